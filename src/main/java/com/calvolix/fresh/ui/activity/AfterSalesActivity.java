/*
 * Lists the user's orders of one fixed type in a pull-to-refresh, load-more list, and routes each
 * order action from the list to a dialog, a presenter call or another screen. loadData asks the
 * presenter for orders, and the presenter answers through getOrderByTypeSuccess or
 * getOrderByTypeFailed. onRefresh or onLoadMore sets the refresh flag on the adapter's page bean
 * before loading. That flag then decides whether a reply replaces the list or is appended. Every
 * refresh resets the presenter's mStartPage to 1.
 */
package com.calvolix.fresh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.entity.Order;
import com.calvolix.fresh.entity.OrderListBean;
import com.calvolix.fresh.ui.adapter.MyOrderAdapter;
import com.calvolix.fresh.ui.fragment.MyOrderFragment;
import com.calvolix.fresh.ui.presenter.MyOrderPresenter;
import com.calvolix.fresh.ui.view.IMyOrderView;

import java.util.List;

/**
 * 售后
 */
public class AfterSalesActivity extends BaseAppActivity<MyOrderPresenter, BaseModel> implements IMyOrderView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * Order type sent to the presenter, handed to the adapter and passed to the details screen;
     * all three use this same value.
     */
    private int type = 3;
    /**
     * Null until initView runs, which is why onRefresh checks it.
     */
    private MyOrderAdapter mAdapter = null;

    public static void actionStart(Activity activity) {
        Intent it = new Intent(activity, AfterSalesActivity.class);
        activity.startActivity(it);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh_recyleview_header;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view, the model and realm, so its results come back to the
        // callbacks below.
        mPresenter.setVM(this, mModel, realm);
    }

    @Override
    public void initView() {
        ntb.setTitleText(getString(R.string.after_sales));
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));

        loadedTip.setNoDataTips(getString(R.string.no_order));
        loadedTip.setNoDataDrawable(R.drawable.nodatapage_order);
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        // A retry from the error or empty tip goes through the list's refresh, so it follows the
        // same reset-to-page-one path as a pull.
        loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                irc.setRefreshing(true);
            }
        });

        // One listener handles every order action the adapter exposes; cancel, delete and confirm
        // first ask through a two-button dialog.
        mAdapter = new MyOrderAdapter(mActivity, type, new MyOrderFragment.OnOrderActionListener() {
            @Override
            public void cancelOrder(final String orderId) {
                final MaterialDialog dialog = new MaterialDialog(mActivity);
                dialog.content(getString(R.string.confirm_cancel_order))
                        .btnText(getString(R.string.cancel), getString(R.string.confirm))
                        .show();
                // The first listener belongs to the first button text (cancel) and only closes the
                // dialog; the second (confirm) closes it and then calls the presenter with the
                // captured orderId.
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        mPresenter.cancelMyOrder(orderId);
                    }
                });
                dialog.show();
            }

            @Override
            public void deleteOrder(final String orderId) {
                final MaterialDialog dialog = new MaterialDialog(mActivity);
                dialog.content(getString(R.string.confirm_delete_order))
                        .btnText(getString(R.string.cancel), getString(R.string.confirm))
                        .show();
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        mPresenter.deleteMyOrder(orderId);
                    }
                });
                dialog.show();
            }

            @Override
            public void payOrder(String orderId, double factMoney) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                // The amount goes as a string: 12.5 becomes "12.5" and 10 becomes "10.0", so the
                // pay screen reads it as a string.
                bundle.putString("factMoney", "" + factMoney);
                startActivity(PayActivity.class, bundle);
            }

            @Override
            public void confirmOrder(final String orderId) {
                final MaterialDialog dialog = new MaterialDialog(mActivity);
                dialog.content(getString(R.string.confirm_order))
                        .btnText(getString(R.string.cancel), getString(R.string.confirm))
                        .show();
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        mPresenter.confirmOrder(orderId);
                    }
                });
                dialog.show();

            }

            @Override
            public void getLogistics(OrderListBean orderListBean) {
                // Only the first order in the bean is passed to the courier screen.
                ViewCourierActivity.actionStart(mActivity, orderListBean.getOrderList().get(0));
            }

            @Override
            public void toDetails(OrderListBean orderListBean) {
                Bundle bundle = new Bundle();
                // The details screen gets the same order type this list uses, plus the whole bean,
                // under request code 0.
                bundle.putInt("orderType", type);
                bundle.putSerializable("orderListBean", orderListBean);
                startActivityForResult(OrderDetailsActivity.class, bundle, 0);
            }

            @Override
            public void goProductDetails(String productId) {
                ProductDetailsActivityNew.actionStart(mContext, productId);
            }

            @Override
            public void commentProduct(OrderListBean orderListBean, Order product) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderListBean", orderListBean);
                bundle.putSerializable("product", product);
                startActivity(CommentActivity.class, bundle);
            }

            @Override
            public void returnOfGoods(String orderId) {

            }

            @Override
            public void viewRefundsProgress(Order product) {
                // Opens the same courier screen as getLogistics, but for a single product and with
                // the true flag.
                ViewCourierActivity.actionStart(mActivity, product, true);
            }
        });
        irc.setLayoutManager(new LinearLayoutManager(mContext));
        irc.setAdapter(mAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        // On first entry the adapter is empty, so the page is reset to 1 and the refresh indicator
        // is switched on to start the first load.
        if (mAdapter.getSize() <= 0) {
            //第一次进入触发自动刷新
            mPresenter.mStartPage = 1;
            irc.setRefreshing(true);
        }

    }


    /**
     * 获取订单列表
     */
    @Override
    public void getOrderByTypeSuccess(List<OrderListBean> productList) {
        // onRefresh or onLoadMore set this flag before the request, so it tells which kind of
        // request this reply answers.
        if (mAdapter.getPageBean().isRefresh()) {
            irc.setRefreshing(false);
            // A refresh replaces the list: it is cleared first, then shows either the empty tip
            // (for null or zero items) or the new items with the tip finished.
            mAdapter.clear();
            if (productList == null || productList.size() == 0) {
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
            } else {
                mAdapter.addAll(productList);
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            }
        } else {
            // On load-more, a non-empty page is appended and the footer hidden; a page of 0 items
            // shows the THE_END footer instead.
            if (productList.size() > 0) {
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                mAdapter.addAll(productList);
            } else {
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        }
    }

    @Override
    public void getOrderByTypeFailed() {
        // A failed refresh shows the error tip, whose reload starts a new refresh; a failed
        // load-more only shows the footer error and keeps the items already listed.
        if (mAdapter.getPageBean().isRefresh()) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            irc.setRefreshing(false);
        } else {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void refreshOrderList() {
        // Reloads from page one along the same path as a pull to refresh.
        onRefresh();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onRefresh() {
        // Ignored while the adapter does not yet exist.
        if (mAdapter != null) {
            mAdapter.getPageBean().setRefresh(true);
            mPresenter.mStartPage = 1;
            loadData();
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Load-more is skipped while the list is empty, so it cannot run before a refresh has
        // filled it; unlike onRefresh it leaves mStartPage unchanged here.
        if (mAdapter.getSize() > 0) {
            mAdapter.getPageBean().setRefresh(false);
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            loadData();
        }
    }

    public void loadData() {
        // Refresh and load-more both end here; they differ only in the page bean flag and
        // mStartPage set beforehand.
        mPresenter.getOrderByType(type);
    }

}
