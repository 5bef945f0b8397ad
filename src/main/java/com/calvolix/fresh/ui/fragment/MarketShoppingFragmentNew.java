/*
 * Main shopping screen. It asks the presenter for either the market or the express category list.
 * When the list arrives it builds a ViewPager of category pages with a tab strip, plus a popup
 * grid of the same categories that jumps straight to a tab. A new request is made only if the
 * delivery area id read from realm has changed, or if no list has loaded yet. Taps on the "more"
 * button, on the popup's two dismiss areas and on grid items all come back to this fragment, which
 * opens or closes the popup and moves the pager.
 */
package com.calvolix.fresh.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.PagerSlidingTabStrip;
import com.calvolix.fresh.R;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.base.BaseAppFragment;
import com.calvolix.fresh.entity.VMCategory;
import com.calvolix.fresh.ui.adapter.GvCategoryAdapter;
import com.calvolix.fresh.ui.adapter.VPMarketShoppingAdapter;
import com.calvolix.fresh.ui.presenter.MarketShoppingPresenter;
import com.calvolix.fresh.ui.view.IMarketShoppingView;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.widget.CountView;

import java.util.ArrayList;

/**
 * Description:商城主界面
 */
public class MarketShoppingFragmentNew extends BaseAppFragment<MarketShoppingPresenter, BaseModel> implements IMarketShoppingView,
        View.OnClickListener, GvCategoryAdapter.onPopupWindowClickListener {

    /**
     * getVMCategoryList requests the market list only when type equals MARKET; any other value,
     * such as MAIL, requests the express list.
     */
    public static final int MARKET = 0;
    private static final int MAIL = 1;

    public int type;
    private CountView toView;
    /**
     * Result of the latest checkAddress; it is also passed to the pager adapter when the pages are
     * rebuilt.
     */
    private boolean addressIsChange;
    /**
     * Last delivery area seen; it starts null, so on the first check equals returns false and the
     * address counts as changed.
     */
    private String areaId;

    @BindView(R.id.tab_indicator)
    PagerSlidingTabStrip mTabIndicator;
    @BindView(R.id.fl_more)
    FrameLayout mFlMore;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.loadedTip)
    LoadingTip mLoadedTip;
    @BindView(R.id.info)
    LinearLayout mInfo;

    private VPMarketShoppingAdapter rvAdapter;
    private PopupWindow mPopupWindow;
    private GridView gridView;
    private GvCategoryAdapter gvAdapter;
    private ArrayList<VMCategory> mDatas;

    /**
     * type and the count view are set directly on the new instance, not through arguments.
     */
    public static MarketShoppingFragmentNew newInstance(CountView countNum, int type) {
        MarketShoppingFragmentNew fragment = new MarketShoppingFragmentNew();
        fragment.type = type;
        fragment.setToView(countNum);
        return fragment;
    }

    public void setToView(CountView toView) {
        this.toView = toView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_shopping_new;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel, realm);
    }

    @Override
    protected void initView() {
        getVMCategoryList();
        mFlMore.setOnClickListener(this);
        initPopupWindow();
        initTabs(mTabIndicator);
        /**
         * 实现LoadingTip自定义重新加载回调接口
         */
        mLoadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                if (!Constant.isNetWorkConnected){
                    showShortToast(R.string.no_net);
                    return;
                }
                // Goes through the same area check as the first load, so it requests again
                // whenever no list has loaded yet.
                getVMCategoryList();
            }
        });
    }

    /**
     * 配送地址是否改变
     */
    private void checkAddress() {
        String newAreaId = BaseUtils.getAreaId(realm);
        // Example: if the area was "A" and is still "A", nothing is reloaded once a list exists; a
        // switch to "B" stores "B" and forces a reload.
        if (newAreaId.equals(areaId)) {
            addressIsChange = false;
        } else {
            addressIsChange = true;
            areaId = newAreaId;
        }
    }

    public void getVMCategoryList(){
        checkAddress();
        // A request goes out when the area changed or when no successful reply has been stored
        // yet.
        if (addressIsChange || mDatas == null){
            mLoadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
            if (type == MARKET){
                mPresenter.getCategoryList();
            } else{
                mPresenter.getExpressCategoryList();
            }
        }
    }

    @Override
    public void getCategoryList(ArrayList<VMCategory> listBeanList) {
        // A null list is treated as failure: the tab row and "more" button are hidden and the
        // reload tip shows an error.
        if(listBeanList == null) {
            mInfo.setVisibility(View.GONE);
            mFlMore.setVisibility(View.GONE);
            mLoadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            mLoadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        } else{
            // mDatas is only set on success, so after a failure the next call is still allowed to
            // request again.
            mDatas = listBeanList;
            mInfo.setVisibility(View.VISIBLE);
            mFlMore.setVisibility(View.VISIBLE);
            // Fresh pager and grid adapters are built on every successful load, replacing the
            // previous pages.
            rvAdapter = new VPMarketShoppingAdapter(getChildFragmentManager(), listBeanList, type, addressIsChange);
            gvAdapter = new GvCategoryAdapter(getContext(), listBeanList);
            gvAdapter.setOnPopupWindowClickListener(this);

            mVp.setAdapter(rvAdapter);
            mTabIndicator.setViewPager(mVp);
            // The grid was created inside the popup by initPopupWindow.
            gridView.setAdapter(gvAdapter);

            // On success the loading tip is hidden rather than set to finish.
            mLoadedTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_more:
                // The negative y offset lifts the popup by the tab strip's height so it covers the
                // tab row; with a 88 px strip it opens 88 px above the bottom edge of fl_more.
                int measuredHeight = mTabIndicator.getMeasuredHeight();
                mPopupWindow.showAsDropDown(view, 0, -measuredHeight);
                break;
            // Both areas of the popup layout close it.
            case R.id.fl_dismiss:
            case R.id.fl_empty:
                mPopupWindow.dismiss();
                break;
        }
    }

    private void initPopupWindow() {
        mPopupWindow = new PopupWindow(getContext());
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.item_category_more, null));
        // Semi-transparent black backdrop behind the category grid.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        mPopupWindow.setOutsideTouchable(false);
        // A focusable popup takes focus from the window beneath it while it is shown.
        mPopupWindow.setFocusable(true);

        gridView = (GridView) mPopupWindow.getContentView().findViewById(R.id.gv_goods);

        mPopupWindow.getContentView().findViewById(R.id.fl_dismiss).setOnClickListener(this);
        mPopupWindow.getContentView().findViewById(R.id.fl_empty).setOnClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        // The grid and the pager were built from the same list, so the grid position is also the
        // pager index.
        mPopupWindow.dismiss();
        mVp.setCurrentItem(position, true);
    }

    /**
     * Styles the tab strip with sizes and colours from resources: no divider, no underline, and
     * the main colour for the selected text and indicator.
     */
    private void initTabs(PagerSlidingTabStrip tabs){
        tabs.setMiniIndicator();
        tabs.setDividerColor(getResources().getColor(R.color.transparent));
        tabs.setUnderlineHeight(0);
        tabs.setIndicatorHeight((int)getResources().getDimension(R.dimen.y8));
        tabs.setTextSize((int) getResources().getDimension(R.dimen.y28));
        tabs.setTextColor(getResources().getColor(R.color.gray_333333));
        tabs.setSelectedTextColor(getResources().getColor(R.color.main_colors));
        tabs.setIndicatorColor(getResources().getColor(R.color.main_colors));
        tabs.setBackgroundColor(getResources().getColor(R.color.white));
        tabs.setTabPaddingLeftRight((int)getResources().getDimension(R.dimen.x34));
    }
}
