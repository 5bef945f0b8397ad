/*
 * Shows the activity_msg layout; the presenter, view and data hooks are all left empty.
 */
package com.calvolix.fresh.ui.activity;

import android.os.Bundle;

import com.calvolix.fresh.R;
import com.calvolix.fresh.base.BaseAppActivity;

public class MessageActivity extends BaseAppActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_msg;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
