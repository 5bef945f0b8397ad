/*
 * Shows the user's orders in five swipeable tabs. actionStart clamps the requested tab index and
 * passes it in the intent. initView reads that index, styles the tab strip and subscribes to order
 * refresh events. initData builds the titles and MyOrderFragment pages, binds them to the pager
 * and selects the stored tab, so it relies on initView having run first. A refresh event reloads
 * only the page being shown.
 */
package com.calvolix.fresh.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.jaydenxiao.common.base.BaseFragmentAdapter;
import com.jaydenxiao.common.commonutils.LogUtil;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jaydenxiao.common.commonwidget.PagerSlidingTabStrip;
import com.calvolix.fresh.R;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.ui.fragment.MyOrderFragment;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 我的订单的主界面
 */
public class MyOrderActivity extends BaseAppActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.slide_bar)
    PagerSlidingTabStrip slideBar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private BaseFragmentAdapter fragmentAdapter;
    /**
     * Titles and fragments are matched by position, so both lists must keep the same order and
     * length.
     */
    private List<String> mTitles = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Pager index to select first, read from the "currentTabIndex" extra in initView.
     */
    private int currentTabIndex = 0;

    /**
     * @param context
     * @param index   0.全部;1.待支付;2.待发货;3.待收货;4.待评价
     */
    public static void actionStart(Context context, int index) {
        Intent bundle = new Intent(context, MyOrderActivity.class);
        // Out-of-range values fall back to the all-orders tab. For example, 7 and -1 both become
        // 0, while 3 stays 3.
        index = (index < 0 || index > 4) ? 0 : index;
        bundle.putExtra("currentTabIndex", index);
        context.startActivity(bundle);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ntb.setTitleText("我的订单");
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));

        mTitles.add("全部");
        mTitles.add("待付款");
        mTitles.add("待发货");
        mTitles.add("待收货");
        mTitles.add("待评价");

        // The arguments are not the tab positions: positions 0 to 4 get 111, 0, 4, 1 and 2.
        // Reordering the titles needs the same change here.
        mFragments.add(MyOrderFragment.newInstance(111));  //对应"全部"
        mFragments.add(MyOrderFragment.newInstance(0));
        mFragments.add(MyOrderFragment.newInstance(4));
        mFragments.add(MyOrderFragment.newInstance(1));
        mFragments.add(MyOrderFragment.newInstance(2));

        // Reuses an existing adapter and gives it new lists instead of creating another.
        if (fragmentAdapter == null) {
            fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        } else {
            fragmentAdapter.setFragments(getSupportFragmentManager(), mFragments, mTitles);
        }
        viewPager.setAdapter(fragmentAdapter);
        // The strip is attached after the pager has its adapter, so it can read the titles.
        slideBar.setViewPager(viewPager);
        slideBar.setShouldExpand(true);
        viewPager.setCurrentItem(currentTabIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_viewpager_slide;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Defaults to 0 when the activity is started without actionStart.
        currentTabIndex = getIntent().getIntExtra("currentTabIndex", 0);
        initTabs(slideBar);

        mRxManager.on("order_fragnment_refresh", new Action1<String>() {
            @Override
            public void call(String s) {
                LogUtil.i("orderrefresh", "ORDER_FRAGMENT_REFRESH");
                // The cast assumes every page is a MyOrderFragment. The size check skips the
                // refresh before initData has filled the list.
                if (mFragments.size() > 0) {
                    ((MyOrderFragment) mFragments.get(viewPager.getCurrentItem())).onRefresh();
                }
            }
        });

    }

    /**
     * Dimension resources are truncated to whole pixels. Underline height 0 and transparent
     * dividers leave only the indicator under the selected title.
     */
    private void initTabs(PagerSlidingTabStrip tabs) {
        tabs.setMiniIndicator();
        tabs.setDividerColor(getResources().getColor(R.color.transparent));
        tabs.setUnderlineHeight(0);
        tabs.setIndicatorHeight((int) getResources().getDimension(R.dimen.y8));
        tabs.setTextSize((int) getResources().getDimension(R.dimen.y26));
        tabs.setTextColor(getResources().getColor(R.color.gray_333333));
        tabs.setSelectedTextColor(getResources().getColor(R.color.main_colors));
        tabs.setIndicatorColor(getResources().getColor(R.color.main_colors));
        tabs.setBackgroundColor(getResources().getColor(R.color.white));
        tabs.setTabPaddingLeftRight((int) getResources().getDimension(R.dimen.x40));
    }
}
