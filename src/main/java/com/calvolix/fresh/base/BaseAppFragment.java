/*
 * Base fragment that reuses its host activity's Realm instead of opening its own, so that Realm
 * closes when the activity is destroyed.
 */
package com.calvolix.fresh.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;

import io.realm.Realm;

public abstract class BaseAppFragment<T extends BasePresenter, E extends BaseModel>
        extends BaseFragment<T, E>{

    public Activity mActivity;
    public Realm realm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to extend BaseAppActivity; any other host throws
        // ClassCastException. Both fields are set before super.onCreateView, so code it triggers
        // can use them.
        realm=((BaseAppActivity)getActivity()).realm;
        mActivity=getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
