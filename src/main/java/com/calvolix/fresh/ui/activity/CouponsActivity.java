/*
 * Shows coupons in three tabs over a ViewPager, each tab being a CouponsCenterFragment created
 * with type 1, 2 or 3. initData builds the titles and fragments in matching order and hands both
 * to one adapter. It then links the tab strip to the pager, so the tab labels come from the
 * adapter's titles.
 */
package com.calvolix.fresh.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.jaydenxiao.common.base.BaseFragmentAdapter;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.ui.fragment.CouponsCenterFragment;

import java.util.ArrayList;
import java.util.List;

public class CouponsActivity extends BaseAppActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private BaseFragmentAdapter fragmentAdapter;
    /**
     * Titles and fragments are paired by index, so both lists must keep the same length and order.
     */
    private List<String> mTitles = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.common_viewpager;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("优惠券");
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitles.add("未使用");
        mTitles.add("已使用");
        mTitles.add("已过期");

        mFragments.add(CouponsCenterFragment.newInstance(1));
        mFragments.add(CouponsCenterFragment.newInstance(2));
        mFragments.add(CouponsCenterFragment.newInstance(3));

        // An existing adapter is reused and given the new lists rather than replaced by a second
        // adapter.
        if (fragmentAdapter == null) {
            fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        } else {
            fragmentAdapter.setFragments(getSupportFragmentManager(), mFragments, mTitles);
        }
        viewPager.setAdapter(fragmentAdapter);
        // This has to come after setAdapter, because the tabs take their count and labels from the
        // pager's adapter.
        tabs.setupWithViewPager(viewPager);
    }


}
