/*
 * Base activity that opens one Realm on Constant.shopcartConfig in onCreate and closes it in
 * onDestroy; fragments built on BaseAppFragment borrow this same instance.
 */
package com.calvolix.fresh.base;

import android.app.Activity;
import android.os.Bundle;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.commonutils.StatusbarColorUtils;
import com.calvolix.fresh.app.App;
import com.calvolix.fresh.app.Constant;

import io.realm.Realm;

public abstract class BaseAppActivity<T extends BasePresenter, E extends BaseModel>
        extends BaseActivity<T,E> {

    public Activity mActivity;
    public Realm realm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Opened before super.onCreate, so realm is already set while the superclass setup runs.
        realm = Realm.getInstance(Constant.shopcartConfig);
        mContext = App.getContext();
        mActivity=this;

        super.onCreate(savedInstanceState);
        StatusbarColorUtils.setStatusBarDarkIcon(this,true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed after super.onDestroy; after this, realm and any managed objects read from it can
        // no longer be used.
        realm.close();
    }
}
