/*
 * Order detail screen that shows the first order of the OrderListBean passed in the intent.
 * initView fills in the address, product list, money breakdown, time and code. It then clears
 * every action button and shows only those that match the order's user status, and in status 3 its
 * business status. Button clicks go to the OnOrderActionListener methods, which either start
 * another activity or hand the order id to MyOrderPresenter. refreshOrderList, part of the view
 * interface, broadcasts a refresh event and closes the screen after a short delay.
 */
package com.calvolix.fresh.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.basebean.MsgResult;
import com.jaydenxiao.common.commonutils.MoneyUtil;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.entity.Order;
import com.calvolix.fresh.entity.OrderListBean;
import com.calvolix.fresh.ui.custom.AddressView;
import com.calvolix.fresh.ui.custom.ProductView;
import com.calvolix.fresh.ui.dialog.ReasonDialog;
import com.calvolix.fresh.ui.fragment.MyOrderFragment;
import com.calvolix.fresh.ui.presenter.MyOrderPresenter;
import com.calvolix.fresh.ui.view.IMyOrderView;
import com.calvolix.fresh.util.BaseUtils;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseAppActivity<MyOrderPresenter, BaseModel> implements IMyOrderView, MyOrderFragment.OnOrderActionListener {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.adressview)
    AddressView adressview;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.rl_remark)
    RelativeLayout rlRemark;

    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_business_name)
    TextView tvBusinessName;
    @BindView(R.id.arrow1)
    ImageView arrow1;
    @BindView(R.id.rl_store)
    RelativeLayout rlStore;

    @BindView(R.id.product_view)
    ProductView productView;

    @BindView(R.id.tv_order_options)
    TextView tvOrderOptions;

    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.arrow2)
    ImageView arrow2;
    @BindView(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @BindView(R.id.tv_coupon_money)
    TextView tvCouponMoney;
    @BindView(R.id.tv_full_cut)
    TextView tvFullCut;
    @BindView(R.id.rl_full_cut)
    RelativeLayout rlFullCut;
    @BindView(R.id.tv_coin_money)
    TextView tvCoinMoney;
    @BindView(R.id.rl_coin)
    RelativeLayout rlCoin;
    @BindView(R.id.tv_postage)
    TextView tvPostage;
    @BindView(R.id.rl_send_coin)
    RelativeLayout rlSendCoin;
    @BindView(R.id.tv_total_name)
    TextView tvTotalName;
    @BindView(R.id.tv_final_price)
    TextView tvFinalPrice;

    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;

    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.iv_flower)
    ImageView ivFlower;

    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_logistics)
    TextView tvLogistics;

    @BindView(R.id.tv_return_of_goods)
    TextView tvReturnOfGoods;
    @BindView(R.id.tv_fact_price)
    TextView tvFactPrice;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.rl_bottom)
    LinearLayout rlBottom;
    @BindView(R.id.tv_check_refuns_progress)
    TextView tvCheckRefunsProgress;
    @BindView(R.id.tv_connected_servcie)
    TextView tvConnectedServcie;

    /**
     * Set from the "orderListBean" extra in initView and passed on to logistics and comment
     * screens.
     */
    OrderListBean mOrderListBean;
    /**
     * Tracks whether the product list is expanded; toggled by the ProductView's setExpand
     * callback.
     */
    boolean isExpand = false;
    /**
     * The first entry of mOrderListBean's order list; every button acts on this one order.
     */
    private Order order;
    /**
     * Created lazily on the first return-goods click and reused afterwards.
     */
    ReasonDialog reasonDialog;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    public void initPresenter() {
        // Hands this activity as the view, together with the model and realm, to the presenter so
        // it can call back through IMyOrderView.
        mPresenter.setVM(this, mModel, realm);
    }

    @Override
    public void initView() {
        ntb.setTitleText("订单详情");
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
        ntb.setTvLeftVisiable(true);
        // The extra must be present and its order list non-empty; otherwise the next line throws.
        mOrderListBean = (OrderListBean) getIntent().getSerializableExtra("orderListBean");
        order = mOrderListBean.getOrderList().get(0);
        adressview.setOrderAdress(order.getName(), order.getMobile(), order.getAddress());
        tvRemark.setText(order.getRemarks());

        //订单项
        productView.setProductListData(mOrderListBean, isExpand, new ProductView.ProductViewListener() {
            @Override
            public void toDetails(OrderListBean orderListBean) {
            }

            @Override
            public void toProductDetails(String productId) {
                goProductDetails(productId);
            }

            @Override
            public void setExpand() {
                // Passes the new state before flipping the flag: when collapsed (false), setHeight
                // receives true and isExpand then becomes true.
                productView.setHeight(!isExpand, productView.lyProduct);
                isExpand = !isExpand;
            }
        });

        // Options, coupon row, its arrow and the type icon are hidden because this screen only
        // displays the order.
        tvOrderOptions.setVisibility(View.GONE);
        rlCoupon.setVisibility(View.GONE);
        arrow2.setVisibility(View.GONE);
        ivType.setVisibility(View.GONE);
        tvBusinessName.setText(order.getBusinessName());
        tvCouponMoney.setText("-" + MoneyUtil.formatRMB(order.getCouponValue()));
        tvFullCut.setText("-" + MoneyUtil.formatRMB(order.getActivityValue()));
        // Coin is divided by 100.0 before formatting, so a coin value of 250 is shown as the
        // formatted amount of 2.5 with a minus sign.
        tvCoinMoney.setText("-" + MoneyUtil.formatRMB(order.getCoin() / 100.0));
        tvPostage.setText("+" + MoneyUtil.formatRMB(order.getCourierFare()));
        tvTotalName.setText(getString(R.string.fact_pay_money));
        tvFinalPrice.setText(MoneyUtil.formatRMB(order.getFactMoney()));
        rlSendCoin.setVisibility(View.GONE);//赠送续时币
        tvOrderTime.setText(getString(R.string.order_time) + TimeUtil.getStringByFormat(order.getCreateTime(), TimeUtil.dateFormatYMDHM));
        tvOrderCode.setText(getString(R.string.order_code) + order.getCode());
        // Resets every action button to hidden and the bottom bar to visible, so each status below
        // only turns on its own buttons.
        hideAll();
        // Status 0 offers payment, and statuses 1 and 2 hide the whole bar. In status 3, business
        // status 1 or 2 shows a green return button. Business status 3 or 4 shows a gray return
        // button next to confirm and logistics. Any other business status leaves the bar visible
        // with no buttons.
        switch (order.getUserStatus()) {
            case 0://待付款
                tvPay.setVisibility(View.VISIBLE);
                break;
            case 1://配送中
            case 2://待自取
                rlBottom.setVisibility(View.GONE);
                break;
            case 3:
                if (order.getBusinessStatus() == 1 || order.getBusinessStatus() == 2) {
                    tvReturnOfGoods.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvReturnOfGoods.getLayoutParams();
                    // The right margin keeps the return button apart from the button beside it;
                    // the 3/4 branch below sets it back to 0 because the view keeps its old
                    // params.
                    params.rightMargin = (int) mContext.getResources().getDimension(R.dimen.x30);
                    tvReturnOfGoods.setLayoutParams(params);
                    tvReturnOfGoods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_white_stroke_green));
                    tvReturnOfGoods.setTextColor(mContext.getResources().getColor(R.color.main_colors));
                } else if (order.getBusinessStatus() == 3 || order.getBusinessStatus() == 4) {
                    tvReturnOfGoods.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvReturnOfGoods.getLayoutParams();
                    params.rightMargin = 0;
                    tvReturnOfGoods.setLayoutParams(params);
                    tvReturnOfGoods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_white_stroke_gray));
                    tvReturnOfGoods.setTextColor(mContext.getResources().getColor(R.color.gray_666666));
                    tvConfirm.setVisibility(View.VISIBLE);
                    tvLogistics.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                tvComment.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);

                break;
            case 5://已取消
                tvDelete.setVisibility(View.VISIBLE);
                break;
            default:
                rlBottom.setVisibility(View.GONE);
                break;
        }

        // User statuses 6 through 10 fall to the default branch, which hid the bar; this shows the
        // bar again with refund-progress and customer-service buttons.
        if (order.getUserStatus() > 5 && order.getUserStatus() < 11) {
            tvCheckRefunsProgress.setVisibility(View.VISIBLE);
            tvConnectedServcie.setVisibility(View.VISIBLE);
            rlBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides every status-dependent button and makes the bottom bar visible, giving the switch in
     * initView a known starting state.
     */
    private void hideAll() {
        tvPay.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.GONE);
        tvLogistics.setVisibility(View.GONE);
        tvComment.setVisibility(View.GONE);
        tvDelete.setVisibility(View.GONE);
        rlBottom.setVisibility(View.VISIBLE);
        tvReturnOfGoods.setVisibility(View.GONE);
        tvCheckRefunsProgress.setVisibility(View.GONE);
        tvConnectedServcie.setVisibility(View.GONE);
    }


    @Override
    public void showLoading(String title) {
        startProgressDialog(title);
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void setLoadingStatus(LoadingTip.LoadStatus status) {

    }

    @Override
    public void getOrderByTypeSuccess(List<OrderListBean> productList) {

    }

    @Override
    public void getOrderByTypeFailed() {

    }

    @Override
    public void refreshOrderList() {
        // tvPay is only used as a handler to run the task on the main thread after 1500 ms; the
        // event is posted to RxManager first, and then the screen closes.
        tvPay.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRxManager.post("order_fragnment_refresh", "");
                finish();
            }
        }, 1500);
    }

    //取消订单
    @Override
    public void cancelOrder(String orderId) {
        mPresenter.cancelMyOrder(orderId);
    }

    //删除订单
    @Override
    public void deleteOrder(String orderId) {
        mPresenter.deleteMyOrder(orderId);
    }


    /**
     * factMoney travels as a string built by concatenation, so 12.5 arrives as "12.5".
     */
    @Override
    public void payOrder(String orderId, double factMoney) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("factMoney", "" + factMoney);
        startActivity(PayActivity.class, bundle);//去支付
    }

    @Override
    public void confirmOrder(String orderId) {
        mPresenter.confirmOrder(orderId);
    }

    @Override
    public void getLogistics(OrderListBean orderListBean) {
        // Logistics are shown for the first order in the bean.
        ViewCourierActivity.actionStart(mActivity, orderListBean.getOrderList().get(0));
    }

    @Override
    public void toDetails(OrderListBean orderListBean) {

    }

    @Override
    public void commentProduct(OrderListBean orderListBean, Order product) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderListBean", orderListBean);
        bundle.putSerializable("product", product);
        startActivity(CommentActivity.class, bundle);
    }

    @Override
    public void goProductDetails(String productId) {
        ProductDetailsActivityNew.actionStart(mContext, productId);
    }

    @Override
    public void returnOfGoods(final String orderId) {
        // Because the dialog is built once, its callback keeps the orderId from the first call; on
        // this screen each call passes the same order's id.
        if (reasonDialog == null) {
            reasonDialog = new ReasonDialog((BaseActivity) mActivity, 0, new MsgResult() {
                @Override
                public void setMsg(String msg) {
                    // The reason text entered in the dialog goes to the presenter along with the
                    // order id.
                    mPresenter.refundMyOrder(orderId, msg);
                }
            });
        }
        reasonDialog.show();
    }

    @Override
    public void viewRefundsProgress(Order order) {
        ViewCourierActivity.actionStart(mActivity, order, true);
    }

    /**
     * Routes each bound button to the matching action for the single order shown; the
     * refund-progress case opens the same screen as viewRefundsProgress.
     */
    @OnClick({R.id.tv_pay, R.id.tv_delete, R.id.tv_logistics, R.id.tv_comment, R.id.tv_return_of_goods, R.id.tv_confirm, R.id.tv_check_refuns_progress, R.id.tv_connected_servcie, R.id.tv_business_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                payOrder(order.getOrderId(), order.getFactMoney());
                break;

            case R.id.tv_delete:
                deleteOrder(order.getOrderId());
                break;
            case R.id.tv_logistics:
                getLogistics(mOrderListBean);
                break;
            case R.id.tv_comment:
                commentProduct(mOrderListBean, order);
                break;
            case R.id.tv_return_of_goods://退货
                returnOfGoods(order.getOrderId());
                break;
            case R.id.tv_confirm://确定收货
                confirmOrder(order.getOrderId());
                break;
            case R.id.tv_check_refuns_progress://查看退款
                ViewCourierActivity.actionStart(mActivity, order, true);
                break;
            case R.id.tv_connected_servcie://联系客服
                // The number offered to the user comes from the service_phone string resource.
                BaseUtils.callServiceDialog(mContext, mContext.getString(R.string.service_phone));
                break;
            case R.id.tv_business_name://进入商铺
                // The cast requires mContext to be an Activity instance.
                ShopActivity.actionStart((Activity) mContext, order.getBusinessId());
                break;
            default:
                break;
        }
    }
}
