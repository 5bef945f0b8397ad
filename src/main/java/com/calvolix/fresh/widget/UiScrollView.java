/*
 * A ScrollView subclass that adds no behaviour of its own; both constructors only pass their
 * arguments to ScrollView.
 */
package com.calvolix.fresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling body of the Mine tab.
 */
public class UiScrollView extends ScrollView {

    public UiScrollView(Context context) {
        super(context);
    }

    public UiScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
