/*
 * Shows the user's coin balance with its money value, over two tabbed CoinFragment pages titled
 * income and expense. initData starts BaseUtils.getUserInfo and builds the pager. It then shows
 * the coin of the locally stored user read through realm. The User delivered to the callback also
 * goes through setCoin, so whichever write comes last is what the screen shows.
 */
package com.calvolix.fresh.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.jaydenxiao.common.base.BaseFragmentAdapter;
import com.jaydenxiao.common.basebean.BeanComplete;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.entity.User;
import com.calvolix.fresh.ui.fragment.CoinFragment;
import com.calvolix.fresh.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class CoinActivity extends BaseAppActivity {
    @BindView(R.id.tv_total_coin)
    TextView tvTotalCoin;
    @BindView(R.id.tv_coin_money)
    TextView tvCoinMoney;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private BaseFragmentAdapter fragmentAdapter;
    /**
     * Parallel lists: the title at index i labels the fragment at index i, so index 0 is income
     * (type 0) and index 1 is expense (type 1).
     */
    private List<String> mTitles = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public void setLoadingStatus(LoadingTip.LoadStatus loadStatus) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        BaseUtils.getUserInfo(mActivity, new BeanComplete() {
            @Override
            public void setBean(Object object) {
                // The callback's object is cast to User, so getUserInfo must deliver a User here.
                User user = (User) object;
                setCoin(user.getCoin());
            }
        });
        mTitles.add("收入");
        mTitles.add("支出");

        mFragments.add(CoinFragment.newInstance(0));
        mFragments.add(CoinFragment.newInstance(1));
        // Reuses an existing adapter and hands it the new lists through setFragments rather than
        // building another.
        if (fragmentAdapter == null) {
            fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        } else {
            fragmentAdapter.setFragments(getSupportFragmentManager(), mFragments, mTitles);
        }
        viewPager.setAdapter(fragmentAdapter);
        // Tabs are built from the pager's adapter and take their labels from mTitles.
        tabs.setupWithViewPager(viewPager);
        setCoin(BaseUtils.readLocalUser(realm).getCoin());
    }

    /**
     * Converts at 100 coins per currency unit: 250 coins shows "250" and "可抵扣2.5元". Dividing by
     * 100.0 keeps the fraction, where coin / 100 would give 2.
     */
    private void setCoin(int coin) {
        tvTotalCoin.setText(coin + "");
        tvCoinMoney.setText("可抵扣" + (coin / 100.0) + "元");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coin;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("鲜币");
        ntb.setRightTitle("使用帮助");
        // The help title is set but hidden here.
        ntb.setRightTitleVisibility(false);
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
        ntb.setRightTitleColor(mContext.getResources().getColor(R.color.c9dc216));
    }
}
