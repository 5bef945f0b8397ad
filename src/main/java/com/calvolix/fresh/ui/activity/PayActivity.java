/*
 * Lets the user pay an existing order with Alipay or WeChat Pay. initData reads the order id and
 * amount from the launching intent and shows the amount. Tapping a payment row sets payType and
 * calls getPayRequest, which asks the user host for payment parameters for that order. When the
 * reply code is 0, the returned string goes to the Alipay or WXPay wrapper. On a successful
 * payment the user info is refreshed, an order refresh event is posted, MyOrderActivity opens on
 * tab 2 and this screen finishes.
 */
package com.calvolix.fresh.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaydenxiao.common.commonutils.MoneyUtil;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.tsy.pay.alipay.Alipay;
import com.tsy.pay.weixin.WXPay;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.util.BaseUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PayActivity extends BaseAppActivity {


    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_order_fee)
    TextView tvOrderFee;
    @BindView(R.id.llyt_weixin_pay)
    LinearLayout llytWeixinPay;
    @BindView(R.id.llyt_ali_pay)
    LinearLayout llytAliPay;
    @BindView(R.id.llyt_root)
    LinearLayout llytRoot;
    private String orderId;//订单id
    private int payType;//0：阿里 1：微信
    /**
     * Amount string from the intent; initData parses it as a double for display.
     */
    String factMoney;

    @OnClick({R.id.llyt_weixin_pay, R.id.llyt_ali_pay})
    public void action(View view) {
        switch (view.getId()) {
            case R.id.llyt_weixin_pay:
                // onResponse reads this field when the reply arrives rather than a captured copy,
                // so it must be set before the request is sent; it decides which jsonData key is
                // read.
                payType = 1;
                getPayRequest();
                break;
            case R.id.llyt_ali_pay:
                payType = 0;
                getPayRequest();
                break;
        }
    }

    /**
     * 获取支付请求
     */
    public void getPayRequest() {
        startProgressDialog();
        // Sends the stored user's token, payType (0 Alipay, 1 WeChat) and the order id; the
        // progress dialog stays up until one of the two callbacks closes it.
        Api.getDefault(HostType.USER_HTTP_HOST).getPayRequest(BaseUtils.readLocalUser(realm).getToken(), payType, orderId).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                stopProgressDialog();
                try {
                    // A null body, invalid JSON or a missing key throws here or below, and the
                    // catch shows the generic payment error toast.
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    // "message" is read before "code" is checked, so even a success reply without
                    // it falls into the catch.
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    if (code == 0) {
                        if (payType == 0) {
                            // Alipay data comes from jsonData.payInfo, while WeChat data comes
                            // from jsonData.payParam below; the same local name holds both.
                            String payInfo = json.getJSONObject("jsonData").getString("payInfo");
                            doAlipay(payInfo);
                        } else if (payType == 1) {
                            String payInfo = json.getJSONObject("jsonData").getString("payParam");
                            doWXPay(payInfo);
                        }
                    } else {
                        showShortToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("支付错误");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only hides the dialog and shows no message.
                stopProgressDialog();
            }
        });
    }
    /**
     * 支付宝支付请求
     */
    private void doAlipay(String pay_param) {
        new Alipay(this, pay_param, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                stopProgressDialog();
                BaseUtils.getUserInfo(mActivity);
                // Lets order lists listening on this event reload now that the order is paid.
                mRxManager.post("order_fragnment_refresh", "");
                Intent intent = new Intent(PayActivity.this, MyOrderActivity.class);
                intent.putExtra("currentTabIndex", 2);
                startActivity(intent);
                finish();
            }

            @Override
            public void onDealing() {
                showShortToast("支付处理中...");
            }

            @Override
            public void onError(int error_code) {
                // Codes 1 to 3 each get their own message; any other code falls to the generic
                // payment error.
                switch (error_code) {
                    case 1:
                        showShortToast("支付失败:支付结果解析错误");
                        break;
                    case 2:
                        showShortToast("支付错误:支付码支付失败");
                        break;
                    case 3:
                        showShortToast("支付失败:网络连接错误");
                        break;
                    default:
                        showShortToast("支付错误");
                        break;
                }
            }

            @Override
            public void onCancel() {
                stopProgressDialog();
                showShortToast("支付取消");
            }
        }).doPay();
    }

    /**
     * 微信支付请求
     */
    private void doWXPay(String pay_param) {
        String wx_appid = "YOUR_WX_APP_ID";
        WXPay.init(getApplicationContext(), wx_appid);//要在支付前调用
        WXPay.getInstance().doPay(pay_param, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                stopProgressDialog();
                BaseUtils.getUserInfo(mActivity);
                mRxManager.post("order_fragnment_refresh", "");
                Intent intent = new Intent(PayActivity.this, MyOrderActivity.class);
                intent.putExtra("currentTabIndex", 2);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(int error_code) {
                // Only codes 1 to 3 show a toast (WeChat missing or too old, bad parameters,
                // failed payment); any other code shows nothing.
                switch (error_code) {
                    case 1:
                        showShortToast("未安装微信或微信版本过低");
                        break;
                    case 2:
                        showShortToast("参数错误");
                        break;
                    case 3:
                        showShortToast("支付失败");
                        break;
                }
            }

            @Override
            public void onCancel() {
                stopProgressDialog();
                showShortToast("支付取消");
            }
        });
    }
    @Override
    public void initPresenter() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        orderId = getIntent().getStringExtra("orderId");
        factMoney = getIntent().getStringExtra("factMoney");
        // Double.valueOf throws if the factMoney extra is missing or not numeric; for example,
        // "12.5" is formatted by formatRMB(12.5).
        tvOrderFee.setText(MoneyUtil.formatRMB(Double.valueOf(factMoney)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initView() {
        // Refreshes the cached user info when the screen opens, as the success paths also do after
        // paying.
        BaseUtils.getUserInfo(mActivity);
        ntb.setTitleText("支付");
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
    }
}
