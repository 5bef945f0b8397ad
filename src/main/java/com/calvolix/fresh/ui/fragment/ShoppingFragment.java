/*
 * Hosts two MarketShoppingFragmentNew instances behind a two-tab segmented control that swaps them
 * in R.id.fl_change, and opens product search from the search icon.
 */
package com.calvolix.fresh.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.flyco.tablayout.SegmentTabLayout;
import com.jaydenxiao.common.base.BaseFragment;
import com.calvolix.fresh.R;
import com.calvolix.fresh.ui.activity.MainActivity;
import com.calvolix.fresh.ui.activity.SearchProductActivityNew;

import java.util.ArrayList;

public class ShoppingFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.segment_shop_type)
    SegmentTabLayout segmentShopType;
    @BindView(R.id.iv_search)
    ImageView mSearch;

    MarketShoppingFragmentNew csShoppingFragment;
    MarketShoppingFragmentNew vmShoppingFragment;

    private final String[] mTitles = {"菜市场","邮购区"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both get the cart tab count from MainActivity. Titles pair with fragments by position,
        // so the first title shows the instance created with 0 and the second the one created with
        // 1.
        csShoppingFragment = MarketShoppingFragmentNew.newInstance(((MainActivity)mContext).getCartTabCount(), 1);
        vmShoppingFragment = MarketShoppingFragmentNew.newInstance(((MainActivity)mContext).getCartTabCount(), 0);
        mFragments.add(vmShoppingFragment);
        mFragments.add(csShoppingFragment);
        segmentShopType.setTabData(mTitles,(FragmentActivity) mContext, R.id.fl_change,mFragments);

        // A value of -1 means no tab was requested. A requested tab is applied once and then
        // cleared, so a later initData does not apply it again.
        if (MainActivity.currentBuyIndex!=-1){
            setCurrentTab(MainActivity.currentBuyIndex);
            MainActivity.currentBuyIndex = -1;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_category_new;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        mSearch.setOnClickListener(this);
    }

    public void setCurrentTab(int currentTab){
        segmentShopType.setCurrentTab(currentTab);
    }

    /**
     * Reloads the category lists of both tabs; it relies on initData having already created both
     * fragments.
     */
    public void updateShopping(){
        csShoppingFragment.getVMCategoryList();
        vmShoppingFragment.getVMCategoryList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_search:
                startActivity(SearchProductActivityNew.class);
                break;
        }
    }
}
