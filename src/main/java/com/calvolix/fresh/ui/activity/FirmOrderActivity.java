/*
 * Builds an order-confirmation screen from the shopping-cart groups passed in the launching
 * Intent, with one FirmOrder per group, and keeps each group's final price and the grand total
 * current as coupons, full-cut discounts, postage, coins and the delivery address change. initView
 * builds orderList, both dialogs and the adapter, all of which share that same list; initData then
 * asks the presenter for full-cut amounts, coupons and postage. Those answers come back through
 * the IFirmOrderView callbacks, which write into orderList and call calculateOrder to refresh the
 * rows and the total. Paying hands the list, the address id and the chosen delivery time to the
 * presenter, and its submitOrder callback opens the payment screen.
 */
package com.calvolix.fresh.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.basebean.MsgResult;
import com.jaydenxiao.common.commonutils.LogUtil;
import com.jaydenxiao.common.commonutils.MoneyUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.entity.Address;
import com.calvolix.fresh.entity.Coupons;
import com.calvolix.fresh.entity.FirmOrder;
import com.calvolix.fresh.entity.Order;
import com.calvolix.fresh.entity.Postage;
import com.calvolix.fresh.entity.ShoppingCarItem;
import com.calvolix.fresh.entity.ShoppingcartEntity;
import com.calvolix.fresh.ui.adapter.FirmOrderAdapter;
import com.calvolix.fresh.ui.custom.AddressView;
import com.calvolix.fresh.ui.custom.CoinView;
import com.calvolix.fresh.ui.dialog.CouponDialog;
import com.calvolix.fresh.ui.dialog.SelectExpressTimeDialog;
import com.calvolix.fresh.ui.presenter.FirmOrderPresenter;
import com.calvolix.fresh.ui.view.IFirmOrderView;
import com.calvolix.fresh.util.BaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirmOrderActivity extends BaseAppActivity<FirmOrderPresenter, BaseModel> implements IFirmOrderView {

    public static final int RQ_ADDRESS = 0;

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.lv_order)
    ListView lvOrder;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    /**
     * Header view for the delivery address; its needCheckAdress flag, set while orders are built,
     * decides whether setAddress asks the presenter to verify the delivery area.
     */
    AddressView adressView;
    /**
     * Footer view holding the coin switch and the coin tip text.
     */
    CoinView coinView;
    /**
     * One entry per cart group, in Intent order; positions here match adapter rows, dialog
     * positions and the index-aligned lists the presenter returns.
     */
    List<FirmOrder> orderList = new ArrayList<>();
    FirmOrderAdapter adapter;
    public CouponDialog couponDialog;
    public SelectExpressTimeDialog selectExpressTimeDialog;
    /**
     * Set by setAddress and sent with submitOrder.
     */
    String addressId;//选中的收货地址id

    @Override
    public void initView() {
        ntb.setTitleText(getString(R.string.firm_order));
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
        adressView = new AddressView(mContext);
        coinView = new CoinView(mContext);
        lvOrder.addHeaderView(adressView.getView());
        lvOrder.addFooterView(coinView);
        lvOrder.setFocusable(false);
        // The caller must put a list under "carItemList"; without it the loop below throws.
        List<ShoppingCarItem> carItemList = (List<ShoppingCarItem>) getIntent().getSerializableExtra("carItemList");
        for (ShoppingCarItem item : carItemList) {
            FirmOrder firmOrder = new FirmOrder();
            firmOrder.shoppingCarItem = item;
            // Each group takes its business id from its first product, so every group must hold at
            // least one product; postage is later matched on this id.
            firmOrder.businessId = item.shoppingcarList.get(0).getBusinessId();
            double productMoney = 0;
            for (ShoppingcartEntity product : item.shoppingcarList) {
                // Sums price times quantity, e.g. two items at 12.5 plus one at 5 gives 30.
                productMoney += product.getCurrFactPrice() * product.getNumber();


                // Cart types 0 and 1 are the area-priced ones in getPostageMoney, so one such
                // product is enough to require an address check.
                if ((product.getCartType() == 0 || product.getCartType() == 1)) {
                    adressView.needCheckAdress = true;
                }
            }
            firmOrder.productMoney = productMoney;
            orderList.add(firmOrder);
        }
        // The delivery time does not change any money field, so this callback only redraws rows;
        // the chosen time is read from defaultTime at submit.
        selectExpressTimeDialog = new SelectExpressTimeDialog(this, orderList, 0, new MsgResult() {
            @Override
            public void setMsg(String msg) {
                adapter.notifyDataSetChanged();
            }
        });
        // Stores the picked coupon on the order at the dialog's current position and reprices
        // everything.
        couponDialog = new CouponDialog((BaseActivity) mContext, orderList, new CouponDialog.OncouponListener() {
            @Override
            public void setCoupon(int position, Coupons coupons) {
                orderList.get(position).coupons = coupons;
                orderList.get(position).couponId = coupons.getId();
                orderList.get(position).couponMoney = coupons.getValue();
                calculateOrder();
            }
        });
        // Row actions pass their position to a dialog so it edits the right order; the null checks
        // return 0 for the default time and coupon count if a dialog is missing.
        adapter = new FirmOrderAdapter(FirmOrderActivity.this, lvOrder, orderList, new FirmOrderAdapter.FirmOrderListener() {
            @Override
            public void showSelectExpressTimeDialog(int position) {
                if (selectExpressTimeDialog != null) {
                    selectExpressTimeDialog.setOrderListPosition(position);
                    selectExpressTimeDialog.show();
                }
            }

            @Override
            public void showCouponDialog(int position) {
                if (couponDialog != null) {
                    couponDialog.setOrderListPosition(position);
                    couponDialog.show();
                }
            }

            @Override
            public long getExpressTimeDialogDefaultTime() {
                return selectExpressTimeDialog != null ? selectExpressTimeDialog.defaultTime : 0;
            }

            @Override
            public int getCouponSize(int position) {
                return couponDialog != null ? couponDialog.dealData(position).size() : 0;
            }
        });
        couponDialog.setAdapter(adapter);
        lvOrder.setAdapter(adapter);
        coinView.switchCoin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setCoinCheck(isChecked);
            }
        });
        // Coins start applied; for a user with no coins this only hides the coin row.
        setCoinCheck(true);
    }

    /**
     * Indexes postage by business id, so a later entry for the same id replaces an earlier one; an
     * order whose business is absent keeps its old postage.
     */
    public void calculPostage(List<Postage> postages) {
        Map<String, Postage> postageMap = new HashMap<String, Postage>();
        for (Postage p : postages) {
            postageMap.put(p.getBusinessId(), p);
        }
        for (int k = 0; k < orderList.size(); k++) {
            FirmOrder order = orderList.get(k);
            if (postageMap.containsKey(order.businessId)) {
                Postage postage = postageMap.get(order.businessId);
                orderList.get(k).postage = getPostageMoney(order, postage);
            }
        }
        calculateOrder();
    }

    /**
     * 获取每个订单的运费
     *
     * @param firmOrder
     * @param postage
     */
    public double getPostageMoney(FirmOrder firmOrder, Postage postage) {
        // Types 0 and 1: status 0 gives free postage; otherwise, with no timeout, postage is free
        // once productMoney reaches minMoney, e.g. minMoney 39 with goods at 45 gives 0 but goods
        // at 30 give the base fee; with a timeout the base fee always applies. Type 2 uses the
        // business fee of the first product; any other type keeps the base fee.
        int cartType = firmOrder.shoppingCarItem.cartType;
        double postageMoney = postage.getPostage().getPostage();
        switch (cartType) {
            case 0:
            case 1://按区域算
                int timeout = postage.getIsTimeout();
                int stauts = postage.getPostage().getStatus();
                if (stauts == 0) {//免运费
                    postageMoney = 0;
                } else {
                    if (timeout == 0) {  //不需要加急费
                        if (firmOrder.productMoney >= postage.getPostage().getMinMoney()) {//不低于最小配送金额
                            postageMoney = 0;
                        } else {
                            postageMoney = postage.getPostage().getPostage();
                        }
                    } else {//要加急运费
                        postageMoney = postage.getPostage().getPostage();
                    }
                }
                break;
            case 2://商家固定运费
                postageMoney = firmOrder.shoppingCarItem.shoppingcarList.get(0).getBusinessPostage();
                break;
            default:
                break;
        }

        return postageMoney;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Called with no argument, so the address view picks the stored address itself.
        setAddress();
        //获取订单满减列表
        mPresenter.getOrderFullCut(orderList);
        //获取优惠券列表
        mPresenter.getCouponsList(orderList);
        //获取邮费
        mPresenter.getPostage(orderList);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_firm_order;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel, realm);
    }

    /**
     * 设置地址
     *
     * @param address
     */
    public void setAddress(Address... address) {
        // With an argument the given address is shown, otherwise one is read from realm; either
        // way the returned id becomes addressId.
        addressId = address.length > 0 ? adressView.setAdress(realm, address[0]) : adressView.setAdress(realm);
        //检查配送区域
        if (adressView.needCheckAdress) {
            // The answer arrives in isRightAdress, which can block payment.
            mPresenter.isRightAdress(adressView.getCurrent().getAreaId());
        }
    }

    @Override
    public void showLoading(String title) {
        startProgressDialog("正在加载订单...");
    }

    @Override
    public void setLoadingStatus(LoadingTip.LoadStatus status) {
    }


    @OnClick({R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                // tvPay is selected only when the address check failed, so a click then does
                // nothing.
                if (!tvPay.isSelected()) {
                    mPresenter.submitOrder(orderList, addressId, selectExpressTimeDialog.defaultTime);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("rs", requestCode + "-" + resultCode);
        // Only resultCode is checked, so any child returning RESULT_OK is taken as an address pick
        // and must supply "currentAddress".
        switch (resultCode) {
            case RESULT_OK://重新选择地址
                Address address = (Address) data.getSerializableExtra("currentAddress");
                setAddress(address);
                break;
        }
    }

    /**
     * 设置鲜币滑块
     *
     * @param isChecked
     */
    private void setCoinCheck(boolean isChecked) {
        // Coins apply only to the first order and are worth 1/100 each, capped at 2% of its goods.
        // Example: goods 200 caps at 4.00; 300 coins are worth 3.00, so 3.00 is used and 300 coins
        // are spent; with 1000 coins the value is 10.00, 4.00 is used and 400 coins are spent.
        int coinNum = BaseUtils.readLocalUser(realm).getCoin();
        if (coinNum <= 0) {
            coinView.rlCoinView.setVisibility(View.GONE);
        } else {
            double coinMaxUse = orderList.get(0).productMoney * 0.02;//最多抵用商品价2%

            double coinValue = coinNum / 100.00;//鲜币面额
            double coinFactMoney = Math.min(coinValue, coinMaxUse);//取较小值
            int canUseCoin = (int) Math.min(coinMaxUse * 100, BaseUtils.readLocalUser(realm).getCoin());//可用鲜币数量
            coinView.tvCoinTips.setText("可用" + canUseCoin + "鲜币抵用" + MoneyUtil.formatRMB2(coinFactMoney) + "元");
            if (isChecked) {
                orderList.get(0).coin = canUseCoin;
                orderList.get(0).coinMoney = coinFactMoney;
                calculateOrder();
            } else {
                orderList.get(0).coin = 0;
                orderList.get(0).coinMoney = 0;
                calculateOrder();
            }
        }
    }

    @Override
    public void getOrderFullCut(List<Double> doubles) {
        // Expects at least one value per order, index-aligned with orderList.
        for (int k = 0; k < orderList.size(); k++) {
            orderList.get(k).fullCut = doubles.get(k);
        }
        calculateOrder();
    }

    @Override
    public void submitOrder(String faterhId, ArrayList<Order> orderList) {
        // Joins the created order ids as ",11,12", then drops the leading comma to get "11,12"; a
        // non-empty faterhId is sent instead of the joined ids, and factMoney is the sum over all
        // orders.
        double totalFactMoney = 0;
        StringBuffer ids = new StringBuffer();
        for (int k = 0; k < orderList.size(); k++) {
            Order order = orderList.get(k);
            ids.append("," + order.getId());
            totalFactMoney += order.getFactMoney();
        }
        ids.delete(0, 1);
        String s = TextUtils.isEmpty(faterhId) ? ids.toString() : faterhId;
        Bundle bundle = new Bundle();
        bundle.putString("orderId", s);
        bundle.putString("factMoney", "" + totalFactMoney);
        startActivity(PayActivity.class, bundle);
        finish();
    }

    @Override
    public void isRightAdress(boolean isRight) {
        adressView.isRightAdress(isRight);
        // Selecting tvPay marks payment as blocked for an address outside the delivery area.
        tvPay.setSelected(!isRight);
    }

    @Override
    public void initCoupon(List<Coupons> coupons) {
        // An empty or null list leaves the dialog's current coupons in place.
        if (coupons == null || coupons.size() == 0) return;
        couponDialog.setCouponses(coupons);
    }

    @Override
    public void initPostage(List<Postage> postages) {
        calculPostage(postages);
    }

    /**
     * 计算金额
     */
    public void calculateOrder() {
        double totalPrice = 0;
        for (int k = 0; k < orderList.size(); k++) {
            FirmOrder order = orderList.get(k);
            LogUtil.i("orderfirm", "productMoney:" + order.productMoney);
            LogUtil.i("orderfirm", "coinMoney:" + order.coinMoney);
            LogUtil.i("orderfirm", "couponMoney:" + order.couponMoney);
            LogUtil.i("orderfirm", "fullCut:" + order.fullCut);

            double fee = order.productMoney - order.coinMoney - order.couponMoney - order.fullCut;
            double finalPrice = fee + order.postage;
            if (finalPrice < 0) {
                finalPrice = 0;
            }
            orderList.get(k).finalPrice = finalPrice;
            LogUtil.i(TAG, "pos:" + k + "--finalPrice:" + finalPrice);
            totalPrice += finalPrice;
        }
        adapter.notifyDataSetChanged();
        tvTotalPrice.setText(MoneyUtil.formatRMB(totalPrice));
    }
}
