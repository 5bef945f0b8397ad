/*
 * "My account" screen. It shows the user's avatar, nickname and four order-count badges, plus
 * entries that open account screens; most entries send a logged-out user to login instead.
 * initData shows a one-time guide highlight and requests the counts. onResume redraws the header
 * from the local user record and, once BaseUtils.getUserInfo reports back, requests the counts
 * again through update. The counts come from a JSON reply that sets the badges; a server error
 * code, a parse error or a network failure resets all four to zero.
 */
package com.calvolix.fresh.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaydenxiao.common.basebean.BeanComplete;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.LogUtil;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.api.ApiConstants;
import com.calvolix.fresh.base.BaseAppFragment;
import com.calvolix.fresh.ui.activity.AddressActivity;
import com.calvolix.fresh.ui.activity.AfterSalesActivity;
import com.calvolix.fresh.ui.activity.AttentionActivity;
import com.calvolix.fresh.ui.activity.CoinActivity;
import com.calvolix.fresh.ui.activity.CouponsActivity;
import com.calvolix.fresh.ui.activity.LoginActivity;
import com.calvolix.fresh.ui.activity.MyOrderActivity;
import com.calvolix.fresh.ui.activity.SettingActivity;
import com.calvolix.fresh.ui.activity.ShareActivity;
import com.calvolix.fresh.ui.activity.UserSettingActivity;
import com.calvolix.fresh.ui.activity.WebActivity;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.widget.CountView;
import com.calvolix.fresh.widget.UiScrollView;
import com.zhl.userguideview.UserGuideView;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description:我的
 */
public class MineFragmentNew extends BaseAppFragment {

    @BindView(R.id.rl_msg)
    RelativeLayout mRlMsg;
    @BindView(R.id.count_msg)
    CountView mCountMsg;
    @BindView(R.id.iv_user_avatar)
    ImageView mIvUserAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.user_level)
    TextView mUserLevel;
    @BindView(R.id.count_unpay)
    CountView mCountUnpay;
    @BindView(R.id.count_pay)
    CountView mCountPay;
    @BindView(R.id.count_eval)
    CountView mCountEval;
    @BindView(R.id.ll_unpay)
    LinearLayout mLlUnpay;
    @BindView(R.id.ll_accept)
    LinearLayout mLlAccept;
    @BindView(R.id.ll_evaluate)
    LinearLayout mLlEvaluate;
    @BindView(R.id.ll_coupons)
    LinearLayout mLlCoupons;
    @BindView(R.id.noPackTotal)
    CountView mCountNoPackTotal;
    @BindView(R.id.ll_un_receive)
    LinearLayout mLlUnReceive;
    @BindView(R.id.ll_coin)
    LinearLayout mLlCoin;
    @BindView(R.id.guideView)
    UserGuideView mGuideView;
    @BindView(R.id.ll_share)
    LinearLayout mLlShare;
    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;
    @BindView(R.id.ll_attention)
    LinearLayout mLlAttention;
    @BindView(R.id.ll_instruction)
    LinearLayout mLlInstruction;
    @BindView(R.id.ll_setting)
    LinearLayout mLlSetting;
    @BindView(R.id.slv_user)
    UiScrollView mSlvView;
    @BindView(R.id.ll_after_sales)
    LinearLayout mLlAfterSales;

    /**
     * One handler serves every entry. "currentTabIndex" picks the MyOrderActivity tab: 1 for
     * unpaid, 2 for accept, 3 for un_receive and 4 for evaluate, while "view all" passes none.
     */
    @OnClick({R.id.order_all, R.id.ll_share, R.id.ll_coin, R.id.ll_unpay, R.id.ll_accept, R.id.ll_evaluate, R.id.ll_after_sales,
            R.id.ll_un_receive, R.id.ll_coupons, R.id.ll_address,
            R.id.ll_attention, R.id.ll_instruction, R.id.ll_setting, R.id.iv_user_avatar, R.id.tv_nickname})
    public void click(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()){
            case R.id.ll_share://分享有礼
                startActivity(ShareActivity.class);
                break;
            case R.id.ll_coin://冰币
                // return instead of break, so a logged-out user only gets the login screen and
                // never the target screen.
                if (!BaseUtils.isLogin(realm)) {
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(CoinActivity.class);
                break;
            case R.id.ll_unpay://待支付
                if (!BaseUtils.isLogin(realm)) {
                    startActivity(LoginActivity.class);
                    return;
                }
                bundle.putInt("currentTabIndex", 1);
                startActivity(MyOrderActivity.class, bundle);
                break;
            case R.id.ll_accept://待接单
                if (!BaseUtils.isLogin(realm)) {
                    startActivity(LoginActivity.class);
                    return;
                }
                bundle.putInt("currentTabIndex", 2);
                startActivity(MyOrderActivity.class, bundle);
                break;
            case R.id.ll_evaluate://待评价
                if (!BaseUtils.isLogin(realm)) {
                    startActivity(LoginActivity.class);
                    return;
                }
                bundle.putInt("currentTabIndex", 4);
                startActivity(MyOrderActivity.class, bundle);
                break;
            case R.id.ll_after_sales://售后
                // After-sales, share, instruction and setting open without a login check.
                AfterSalesActivity.actionStart(mActivity);
                break;
            case R.id.order_all://查看全部
                if (!BaseUtils.isLogin(realm)) {
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(MyOrderActivity.class);
                break;
            case R.id.ll_un_receive:
                if (!BaseUtils.isLogin(realm)) {
                    startActivity(LoginActivity.class);
                    return;
                }
                bundle.putInt("currentTabIndex", 3);
                startActivity(MyOrderActivity.class, bundle);
                break;
            case R.id.ll_coupons://我的优惠券
                if (!BaseUtils.isLogin(realm)) {
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(CouponsActivity.class);
                break;
            case R.id.ll_address://收货地址
                if (!BaseUtils.isLogin(realm)) {
                    startActivity(LoginActivity.class);
                    return;
                }
                Bundle bundle1 = new Bundle();
                // "from" 0 is handed to the address screen; the bundle built above is not used for
                // this entry.
                bundle1.putInt("from", 0);
                startActivity(AddressActivity.class, bundle1);
                break;
            case R.id.ll_attention://我的关注
                if (!BaseUtils.isLogin(realm)) {
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(AttentionActivity.class);
                break;
            case R.id.ll_instruction://用户指南
                WebActivity.startAction(mContext, ApiConstants.INSTRUCTION_H5, "用户指南");
                break;
            case R.id.ll_setting://设置
                startActivity(SettingActivity.class);
                break;
            case R.id.iv_user_avatar://个人信息
            // Avatar and nickname share one case and open the profile settings screen.
            case R.id.tv_nickname:
                if (!BaseUtils.isLogin(realm)) {
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(UserSettingActivity.class);
                break;
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The guide is set up before the count request goes out; the counts are requested again on
        // every resume.
        showGuides();
        getOrderNums();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onResume() {
        super.onResume();
        setUserInfo();
        // The returned bean is ignored; the callback only triggers a fresh count request.
        BaseUtils.getUserInfo(mActivity, new BeanComplete() {
            @Override
            public void setBean(Object bean) {
                update();
            }
        });
    }

    /**
     * 显示引导
     */
    private void showGuides() {
        // "tips6" is a stored flag: while it is false the guide highlights the share entry and the
        // flag is set to true, so every later visit hides the guide.
        boolean tips6 = SPUtils.getSharedBooleanData(mContext, "tips6");
        if (!tips6) {
            mGuideView.setHighLightView(mLlShare);
            SPUtils.setSharedBooleanData(mContext, "tips6", true);
        } else {
            mGuideView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置用户信息
     */
    private void setUserInfo() {
        // The avatar is drawn even when logged out, using the default photo as both the
        // placeholder and the error image.
        ImageLoaderUtils.displayRound(mContext, mIvUserAvatar, BaseUtils.readLocalUser(realm).getAvatar(),
                R.drawable.me_photo_defualt, R.drawable.me_photo_defualt);
        // A logged-out user sees the register/login prompt in place of a nickname.
        if (!BaseUtils.isLogin(realm)){
            mTvNickname.setText("注册/登录");
        } else{
            // An empty or null nickname shows a prompt to set one.
            if (!TextUtils.isEmpty(BaseUtils.readLocalUser(realm).getNickname()))
                mTvNickname.setText(BaseUtils.readLocalUser(realm).getNickname());
            else
                mTvNickname.setText("请设置昵称");
        }
    }

    @Override
    protected void initView() {
        // The message row and the user level are always hidden on this screen.
        mRlMsg.setVisibility(View.GONE);
        mUserLevel.setVisibility(View.GONE);
    }

    /**
     * 获取各状态订单数量
     */
    public void getOrderNums() {
        // Sends the stored token; Retrofit's enqueue delivers the callback on the Android main
        // thread, so the views below are updated directly.
        Api.getDefault(HostType.USER_HTTP_HOST).getOrderNums(BaseUtils.readLocalUser(realm).getToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body can be read only once. A null body or malformed JSON throws into
                    // the catch below, which zeroes all badges.
                    String responseStr = response.body().string();
                    LogUtil.i(TAG, "getOrderNums responseStr:"+responseStr);
                    JSONObject json = new JSONObject(responseStr);
                    // "jsonData" is read before the code is checked. An error reply may lack it,
                    // so it is read optionally and the toast still shows the server's message.
                    JSONObject jsonData = json.optJSONObject("jsonData");
                    // message and code are required fields; if either is missing an exception is
                    // thrown and the badges are reset.
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    if (code == 0) {
                        // All four totals are read before any badge changes, so one missing key
                        // leaves every badge untouched until the catch zeroes them.
                        int noPayTotal = jsonData.getInt("noPayTotal");
                        int evalTotal = jsonData.getInt("evalTotal");
                        int payTotal = jsonData.getInt("payTotal");
                        int noPackTotal = jsonData.getInt("noPackTotal");

                        // Only a value of zero or more shows and sets a badge; a negative total
                        // leaves that badge as it was.
                        if (noPayTotal >= 0){
                            mCountUnpay.setVisibility(View.VISIBLE);
                            mCountUnpay.setCount(noPayTotal);
                        }
                        if (payTotal >= 0){
                            mCountPay.setVisibility(View.VISIBLE);
                            mCountPay.setCount(payTotal);
                        }
                        if (evalTotal >= 0){
                            mCountEval.setVisibility(View.VISIBLE);
                            mCountEval.setCount(evalTotal);
                        }

                        if (noPackTotal >= 0){
                            mCountNoPackTotal.setVisibility(View.VISIBLE);
                            mCountNoPackTotal.setCount(noPackTotal);
                        }
                    } else{
                        // A non-zero code shows the server's message and zeroes the badges.
                        showShortToast(msg);
                        clearCount();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.i(TAG, "getOrderNums Exception:"+e);
                    clearCount();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.i(TAG, "getOrderNums onFailure:"+t);
                clearCount();
            }
        });
    }

    /**
     * Called from the user-info callback in onResume; it only repeats the count request.
     */
    public void update() {
        getOrderNums();
    }

    /**
     * Sets all four badges to 0 without changing their visibility.
     */
    private void clearCount() {
        mCountUnpay.setCount(0);
        mCountPay.setCount(0);
        mCountEval.setCount(0);
        mCountNoPackTotal.setCount(0);
    }
}
