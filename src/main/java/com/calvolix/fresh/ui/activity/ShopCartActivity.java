/*
 * Shows the shopping cart as a standalone screen by placing ShoppingCartFragment inside fl_layout.
 * actionStart can open it from any Context. initData binds the views, then initView makes sure
 * fl_layout holds exactly one cart fragment.
 */
package com.calvolix.fresh.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolix.fresh.R;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.ui.fragment.ShoppingCartFragment;

public class ShopCartActivity extends BaseAppActivity {
    @BindView(R.id.fl_layout)
    FrameLayout flLayout;

    public static void actionStart(Context context) {
        Intent starter = new Intent(context, ShopCartActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Binds flLayout to this activity's layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopcar;
    }

    /**
     * Holds whichever cart fragment sits in fl_layout once initView has run.
     */
    ShoppingCartFragment fragment;

    @Override
    public void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // Reuses a restored fragment; otherwise creates and adds a new instance.
        fragment = (ShoppingCartFragment) fragmentManager.findFragmentById(R.id.fl_layout);
        // After the activity is recreated, the existing fragment is found here, so no second one
        // is stacked on top.
        if (fragment == null) {
            fragment = ShoppingCartFragment.getInstance(true);
            fragmentTransaction.add(R.id.fl_layout, fragment);
        }
        // Committed every time, even when nothing was added and the transaction is empty.
        fragmentTransaction.commit();


    }
}
