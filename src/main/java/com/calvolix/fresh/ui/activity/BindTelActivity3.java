/*
 * Binds a third-party login to a new account: the user asks for an SMS code, then submits the code
 * and a password. The phone is fixed from the intent, and nickname and avatar come from shared
 * preferences, both in initView. createClick sends each button through check(index): index 1 needs
 * only a phone and leads to sendSms(), while index 0 needs the phone, code and password and leads
 * to bindThirdAccount(). On success the returned user is saved, the main screen starts and this
 * screen closes.
 */
package com.calvolix.fresh.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jaydenxiao.common.commonutils.LogUtil;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.entity.User;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.util.CountDownTimerUtils;

import mehdi.sakout.fancybuttons.FancyButton;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能描述：绑定手机号(新帐号)
 */
public class BindTelActivity3 extends BaseAppActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_validate)
    EditText etValidate;
    @BindView(R.id.btn_code)
    FancyButton btnCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_submit)
    FancyButton btnSubmit;

    private String type;
    private String uid;
    private String phone;
    private String password;
    /**
     * This holds the SMS verification code typed by the user. The callbacks declare a local int
     * also named code, which hides this field inside them.
     */
    private String code;
    private String nickname;
    private String avatar;

    @Override
    public void setLoadingStatus(LoadingTip.LoadStatus loadStatus) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * check() must run before each request because it refreshes uid, type, phone, code and
     * password from preferences and inputs.
     */
    @OnClick({R.id.btn_submit, R.id.btn_code})
    public void createClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (check(0)) {
                    bindThirdAccount();
                }
                break;
            case R.id.btn_code:
                //一分钟计时
                if (check(1)) {
                    sendSms();
                }

                break;
        }

    }

    /**
     * 请求短信验证码
     */
    public void sendSms() {
        startProgressDialog();
        // The timestamp and the token come from two separate clock reads and may differ slightly.
        // If the clock reads 1000, the token is the MD5 of "3017".
        String timestamp = System.currentTimeMillis() + "";//时间戳
        long time = System.currentTimeMillis() + 2017;
        String token = BaseUtils.Md5(String.valueOf(time));

        Api.getDefault(HostType.USER_HTTP_HOST).sendCode(token, phone, "0", timestamp).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                stopProgressDialog();
                try {
                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    String msg = jsonObject.getString("message");
                    int code = jsonObject.getInt("code");

                    if (code == 0) {
                        showShortToast("短信已发送，请注意查收");
                        // The 60-second countdown, stepping each second, starts on the code button
                        // only after the server answers with code 0.
                        new CountDownTimerUtils(btnCode, 60000, 1000).start();
                    } else {
                        showShortToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("短信发送失败，请重试");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                stopProgressDialog();
            }
        });

    }

    /**
     * 条件判断
     */
    public boolean check(int index) {
        // With index 1 (SMS request) only the phone must be non-empty. With index 0 (submit) the
        // code and then the password are also checked, in that order, and the first empty one gets
        // a toast. Every call re-reads all inputs and both preference values, whichever index is
        // given.
        boolean flag = false;
        uid = SPUtils.getSharedStringData(mContext, "uid");
        type = SPUtils.getSharedStringData(mContext, "type");
        code = etValidate.getText().toString();
        phone = etTel.getText().toString();
        password = etPwd.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            showShortToast("请输入手机号");
        } else {
            if (index == 1) {
                flag = true;
            } else {
                if (TextUtils.isEmpty(code)) {
                    showShortToast("请输入验证码");
                } else if (TextUtils.isEmpty(password)) {
                    showShortToast("请输入密码");
                } else {
                    flag = true;
                }
            }
        }
        return flag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_mobile3;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("绑定手机号");
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));

        phone = getIntent().getStringExtra("phone");
        etTel.setText(phone);
        // The phone field is disabled, so the number sent is the one passed in the intent extra.
        etTel.setEnabled(false);
        nickname = SPUtils.getSharedStringData(mContext, "nickname");
        avatar = SPUtils.getSharedStringData(mContext, "avatar");
    }

    /**
     * 绑定新帐号
     */
    public void bindThirdAccount() {
        startProgressDialog();
        String md5Password = BaseUtils.Md5(password);

        // Only the MD5 of the password is sent, together with the code, nickname and avatar loaded
        // in initView.
        Api.getDefault(HostType.USER_HTTP_HOST).bindThirdAccount(uid, type, phone, md5Password, code, nickname, avatar).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                stopProgressDialog();
                try {
                    String json = response.body().string();
                    // The raw response is logged before parsing, which helps when the JSON lacks
                    // the expected keys.
                    LogUtil.i(TAG, "bindThirdAccount:" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    String msg = jsonObject.getString("message");
                    int code = jsonObject.getInt("code");

                    if (code == 0) {
                        JSONObject data = jsonObject.getJSONObject("jsonData");
                        String result = data.getString("user");
                        User userData = JSON.parseObject(result, new TypeReference<User>() {
                        }.getType());
                        BaseUtils.saveLocalUser(realm, userData);
                        startActivity(MainActivity.class);
                        // On success the user is saved before MainActivity starts, and this screen
                        // is then finished.
                        finish();
                    } else {
                        showShortToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("绑定失败，请重试");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                stopProgressDialog();
            }
        });
    }
}
