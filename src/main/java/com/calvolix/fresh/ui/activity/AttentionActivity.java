/*
 * Shows the user's saved shops and products as two tabs, switching the fragment inside fl_change
 * when a segment is picked; the back control closes the screen.
 */
package com.calvolix.fresh.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.calvolix.fresh.R;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.ui.fragment.AttentionProductFragment;
import com.calvolix.fresh.ui.fragment.AttentionShopFragment;

import java.util.ArrayList;

/**
 * 收藏
 */
public class AttentionActivity extends BaseAppActivity {

    @BindView(R.id.segment_view)
    SegmentTabLayout segmentShopType;

    @BindView(R.id.fl_change)
    FrameLayout flChange;

    /**
     * Paired with mTitles by index: entry 0 is the shop tab and entry 1 the product tab, so both
     * arrays must keep the same order and length.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {
            "店铺",
            "商品"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_attention;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        AttentionShopFragment shopFragment = new AttentionShopFragment();
        AttentionProductFragment productFragment = new AttentionProductFragment();

        mFragments.add(shopFragment);
        mFragments.add(productFragment);
        // Casting mContext to FragmentActivity assumes it is this activity; the tab layout then
        // swaps the listed fragments inside the fl_change container.
        segmentShopType.setTabData(mTitles, (FragmentActivity) mContext, R.id.fl_change, mFragments);
    }

    @Override
    public void setLoadingStatus(LoadingTip.LoadStatus status) {

    }

    @OnClick({R.id.tv_back})
    public void click(View view) {
        // Only tv_back is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
