/*
 * Shows one category of the user's orders in a pull-to-refresh, load-more list and turns row
 * actions into presenter calls or screen launches. The category integer comes from newInstance
 * through the arguments bundle. initView reads it, builds the adapter with an
 * OnOrderActionListener and starts the first refresh. Refresh and load-more both call loadData,
 * and the presenter answers through getOrderByTypeSuccess or getOrderByTypeFailed. The adapter's
 * page bean carries a refresh flag, set before each request, that decides whether results replace
 * the list or are appended. Cancel, delete and confirm wait for a confirmation dialog, and returns
 * go through a shared reason dialog.
 */
package com.calvolix.fresh.ui.fragment;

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
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.basebean.MsgResult;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.calvolix.fresh.R;
import com.calvolix.fresh.base.BaseAppFragment;
import com.calvolix.fresh.entity.Order;
import com.calvolix.fresh.entity.OrderListBean;
import com.calvolix.fresh.ui.activity.CommentActivity;
import com.calvolix.fresh.ui.activity.OrderDetailsActivity;
import com.calvolix.fresh.ui.activity.PayActivity;
import com.calvolix.fresh.ui.activity.ProductDetailsActivityNew;
import com.calvolix.fresh.ui.activity.ViewCourierActivity;
import com.calvolix.fresh.ui.adapter.MyOrderAdapter;
import com.calvolix.fresh.ui.dialog.ReasonDialog;
import com.calvolix.fresh.ui.presenter.MyOrderPresenter;
import com.calvolix.fresh.ui.view.IMyOrderView;

import java.util.List;

/**
 * 我的订单-订单列表-子订单列表fregment
 */
public class MyOrderFragment extends BaseAppFragment<MyOrderPresenter, BaseModel> implements IMyOrderView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    private MyOrderAdapter mAdapter = null;
    /**
     * Overwritten from the arguments in initView; the value is then passed to the adapter and to
     * the details screen.
     */
    private int type = 111;
    /**
     * Created on the first return request and reused afterwards, so its callback reads
     * returnOrderId instead of capturing an order id.
     */
    ReasonDialog reasonDialog;
    // order the shared reason dialog currently applies to
    private String returnOrderId;

    /**
     * Puts type in the arguments bundle under "type", where initView reads it back; arguments are
     * restored when the system re-creates the fragment.
     */
    public static MyOrderFragment newInstance(int type) {
        MyOrderFragment myOrderFragment = new MyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        myOrderFragment.setArguments(bundle);
        return myOrderFragment;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    public void loadData() {
        // No page number is passed here; the presenter keeps its own mStartPage, which onRefresh
        // and initView reset to 1.
        mPresenter.getOrderByType(type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_refresh_recyleview;
    }

    @Override
    public void initPresenter() {
        // Registers this fragment as the presenter's view, so results come back through the
        // IMyOrderView callbacks below.
        mPresenter.setVM(this, mModel, realm);
    }

    @Override
    public void onRefresh() {
        // Sends nothing while the adapter is null, since the refresh flag lives in its page bean.
        if(mAdapter != null){
            // With the flag set, getOrderByTypeSuccess clears the list, and the presenter's page
            // counter restarts at the first page.
            mAdapter.getPageBean().setRefresh(true);
            mPresenter.mStartPage = 1;
            loadData();
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Load-more sends a request only when at least one order is shown; on an empty list the
        // footer is left as it is.
        if(mAdapter.getSize() > 0){
            mAdapter.getPageBean().setRefresh(false);
            // The footer stays in LOADING until the success or failure callback sets it to GONE,
            // THE_END or ERROR.
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            loadData();
        }
    }

    @Override
    protected void initView() {
        // Bundle.getInt returns 0 when the key is absent, so a fragment built without newInstance
        // would get type 0.
        type = getArguments().getInt("type");
        loadedTip.setNoDataTips(getString(R.string.no_order));
        loadedTip.setNoDataDrawable(R.drawable.nodatapage_order);
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                // Retries through the list's refresh state, the same way initView starts the first
                // load, rather than by calling loadData directly.
                irc.setRefreshing(true);
            }
        });
        mAdapter = new MyOrderAdapter(mActivity, type, new OnOrderActionListener() {

            @Override
            public void cancelOrder(String orderId) {
                final MaterialDialog dialog = new MaterialDialog(mActivity);
                dialog.content(getString(R.string.confirm_cancel_order)).btnText(getString(R.string.cancel), getString(R.string.confirm)).show();
                // The left button only dismisses; the right button dismisses and then asks the
                // presenter to cancel this order.
                dialog.setOnBtnClickL(
                        new OnBtnClickL() {//left btn click listener
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {//right btn click listener
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                                mPresenter.cancelMyOrder(orderId);
                            }
                        });
                dialog.show();
            }

            @Override
            public void deleteOrder(String orderId) {
                final MaterialDialog dialog = new MaterialDialog(mActivity);
                dialog.content(getString(R.string.confirm_delete_order)).btnText(getString(R.string.cancel), getString(R.string.confirm)).show();
                // This uses the same two-button pattern as cancelOrder, and only the right button
                // sends the delete request.
                dialog.setOnBtnClickL(
                        new OnBtnClickL() {//left btn click listener
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {//right btn click listener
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
                // The amount travels as a string built by concatenation, so 12.5 becomes "12.5"
                // and PayActivity has to read it with getString.
                bundle.putString("factMoney", factMoney + "");
                startActivity(PayActivity.class, bundle);
            }

            @Override
            public void confirmOrder(String orderId) {
                final MaterialDialog dialog = new MaterialDialog(mActivity);
                dialog.content(getString(R.string.confirm_order)).btnText(getString(R.string.cancel), getString(R.string.confirm)).show();
                // Only the right button sends the confirm request; the left one just closes the
                // dialog.
                dialog.setOnBtnClickL(
                        new OnBtnClickL() {//left btn click listener
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {//right btn click listener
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
                // Only the first Order in the bean's list is passed to the courier screen.
                ViewCourierActivity.actionStart(mActivity, orderListBean.getOrderList().get(0));
            }

            @Override
            public void toDetails(OrderListBean orderListBean) {
                Bundle bundle = new Bundle();
                bundle.putInt("orderType", type);
                bundle.putSerializable("orderListBean", orderListBean);
                // Started for a result with request code 0, and carries the current type as
                // orderType next to the whole bean.
                startActivityForResult(OrderDetailsActivity.class,bundle,0);
            }

            @Override
            public void commentProduct(OrderListBean orderListBean,Order product) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderListBean", orderListBean);
                bundle.putSerializable("product", product);
                startActivity(CommentActivity.class, bundle);
            }

            @Override
            public void goProductDetails(String productId) {
                ProductDetailsActivityNew.actionStart(mContext,productId);
            }

            @Override
            public void returnOfGoods(final String orderId) {
                // Stored before the dialog is shown, so the reused dialog refunds the order picked
                // most recently and not the one it was first created for.
                returnOrderId = orderId;
                if(reasonDialog == null){
                    reasonDialog = new ReasonDialog(((BaseActivity)mActivity), 0, new MsgResult() {
                        @Override
                        public void setMsg(String returnOfGoodsReason) {
                            // The dialog calls this with the entered reason, and the refund
                            // request uses whatever returnOrderId holds at that moment.
                            mPresenter.refundMyOrder(returnOrderId,returnOfGoodsReason);
                        }
                    });
                }
                reasonDialog.show();
            }

            @Override
            public void viewRefundsProgress(Order order) {
                // Opens the same courier screen as getLogistics, but with a single Order and a
                // third argument of true.
                ViewCourierActivity.actionStart(mActivity,order,true);
            }
        });
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        irc.setAdapter(mAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);

        // A newly built adapter is empty, so this starts the first load: the page is reset to 1
        // and the list is put into its refreshing state.
        if(mAdapter.getSize() <= 0){
            mPresenter.mStartPage = 1;
            irc.setRefreshing(true);
        }
    }

    @Override
    public void getOrderByTypeSuccess(List<OrderListBean> productList) {
        // The refresh flag set by onRefresh or onLoadMore decides whether the list is replaced or
        // extended.
        if(mAdapter.getPageBean().isRefresh()){
            irc.setRefreshing(false);
            mAdapter.clear();
            if (productList == null || productList.size() == 0) {
                // An empty first page shows the no-order text and drawable that initView set on
                // the tip.
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
            } else {
                mAdapter.addAll(productList);
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            }
        }else{
            // On load-more, a non-empty page hides the footer and is appended; an empty page shows
            // THE_END, for example a fourth request returning 0 orders.
            if (productList.size() > 0)
            {
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                mAdapter.addAll(productList);

            } else
            {
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        }
    }

    @Override
    public void getOrderByTypeFailed() {
        // A failed refresh shows the error tip, whose reload listener retries; a failed load-more
        // only sets the footer to ERROR and keeps the loaded rows.
        if(mAdapter.getPageBean().isRefresh()){
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            irc.setRefreshing(false);
        }else{
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void refreshOrderList() {
        // Reloads from the first page through onRefresh, so it does nothing while the adapter is
        // null.
        onRefresh();
    }

    /**
     * Callbacks the adapter calls for row actions; each implementation in initView either shows a
     * dialog or opens another screen.
     */
    public interface OnOrderActionListener {
        public void cancelOrder(String orderId);

        public void deleteOrder(String orderId);

        public void payOrder(String orderId, double factMoney);

        public void confirmOrder(String orderId);

        public void getLogistics(OrderListBean orderId);

        public void toDetails(OrderListBean orderId);

        public void commentProduct(OrderListBean orderListBean,Order product);

        public void goProductDetails(String productId);

        public void returnOfGoods(String orderId);

        public void viewRefundsProgress(Order order);

    }

}
