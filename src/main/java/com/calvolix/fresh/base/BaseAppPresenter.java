/*
 * Presenter base whose setVM stores the view, model and Realm, then calls onStart, so onStart can
 * already use all three.
 */
package com.calvolix.fresh.base;

import com.jaydenxiao.common.base.BasePresenter;

import io.realm.Realm;

public abstract class BaseAppPresenter<T,E> extends BasePresenter<T,E>{
    public Realm realm;

    public void setVM(T v, E m, Realm realm) {
        this.mView=v;
        this.mModel=m;
        this.realm=realm;
        onStart();
    }
}
