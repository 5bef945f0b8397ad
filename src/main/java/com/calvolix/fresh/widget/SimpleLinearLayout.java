/*
 * Base LinearLayout that keeps the context, calls an overridable initViews hook from both
 * constructors, and holds a Realm that subclasses use for data calls.
 */
package com.calvolix.fresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import io.realm.Realm;

import java.util.concurrent.atomic.AtomicBoolean;

public class SimpleLinearLayout extends LinearLayout {
    protected View contentView;
    protected Context mContext;
    protected AtomicBoolean isPreparingData;

    protected Realm realm;

    public SimpleLinearLayout(Context context) {
        super(context);
        mContext = context;
        isPreparingData = new AtomicBoolean(false);
        // initViews runs inside the constructor, before any subclass field initializers, so an
        // override can rely only on fields set here.
        initViews();
    }

    public SimpleLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        isPreparingData = new AtomicBoolean(false);
        initViews();
    }

    protected void initViews() {

    }

    public View getView() {
        return contentView;
    }


    public void setRealm(Realm realm) {
        this.realm = realm;
    }
}
