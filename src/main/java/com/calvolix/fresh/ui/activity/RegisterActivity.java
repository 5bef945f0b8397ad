/*
 * Registers a new user with a phone number, an SMS code, a password and an optional invite code.
 * Every click goes through createClick. The code button runs check(1), which validates only the
 * phone, then sendSms. The register button runs check(0) for all required fields, then register.
 * The agreement text opens a web page. check copies the inputs into the phone, password, code and
 * shareCode fields that the network calls then send, so it has to run first. After a successful
 * registration the user from jsonData.user is saved through realm, CompleteInfoActivity opens and
 * this screen finishes.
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
import com.jaydenxiao.common.commonutils.FormatUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.api.ApiConstants;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.entity.User;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.util.CountDownTimerUtils;

import mehdi.sakout.fancybuttons.FancyButton;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 注册
 */
public class RegisterActivity extends BaseAppActivity {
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
    @BindView(R.id.btn_register)
    FancyButton btnRegister;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    /**
     * Filled by check from the edit texts; sendSms and register read them instead of the views.
     */
    private String phone;
    private String password;
    private String code;
    private String shareCode;

    @OnClick({R.id.btn_register, R.id.tv_register, R.id.btn_code})
    public void createClick(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
                if (check(1))
                    sendSms();
                break;
            case R.id.btn_register:
                if (check(0))
                    register();
                break;
            case R.id.tv_register:
                WebActivity.startAction(mContext, ApiConstants.REGISTER_H5, "注冊协议");
                break;
        }
    }

    /**
     * 注册获取验证码
     */
    public void sendSms() {
        startProgressDialog();
        // Each of the two currentTimeMillis calls may return a different value. The token is the
        // Md5 of millis plus 2017 as a decimal string, so millis 1000 hashes "3017".
        String version = "" + System.currentTimeMillis();
        String token = BaseUtils.Md5(String.valueOf(System.currentTimeMillis()+2017));
        Api.getDefault(HostType.USER_HTTP_HOST).sendCode(token, phone, "1", version).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                stopProgressDialog();
                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    if (code == 0) {
                        showShortToast("短信已发送，请注意查收");
                        //60s倒计时
                        new CountDownTimerUtils(btnCode, 60000, 1000).start();
                    } else {
                        showShortToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("验证码发送失败，请重试");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                stopProgressDialog();
            }
        });
    }

    public void register() {
        startProgressDialog();
        // The password is sent only as its Md5. shareCode may be an empty string because check
        // never tests the invite code.
        Api.getDefault(HostType.USER_HTTP_HOST).register(phone, BaseUtils.Md5(password), code, shareCode, "user").enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                stopProgressDialog();
                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    // This local code hides the field of the same name for the rest of the
                    // callback.
                    int code = json.getInt("code");
                    if (code == 0) {
                        String result = json.getJSONObject("jsonData").getString("user");
                        // The anonymous TypeReference subclass carries the User type so fastjson
                        // can build the object.
                        User userData = JSON.parseObject(result, new TypeReference<User>() {
                        }.getType());
                        // The user is stored before the next screen starts and this one finishes.
                        BaseUtils.saveLocalUser(realm, userData);
                        startActivity(CompleteInfoActivity.class);
                        finish();
                    } else {
                        showShortToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("注册失败，请重试");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // As in sendSms, a network failure only hides the dialog.
                stopProgressDialog();
            }
        });
    }

    /**
     * 验证用户输入正确
     */
    private boolean check(int isCode) {
        // All four inputs are read on every call, even when only the phone is checked.
        phone = etTel.getText().toString();
        password = etPwd.getText().toString();
        code = etValidate.getText().toString();
        shareCode = etInviteCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUitl.showShort("手机号不能为空");
            return false;
        }
        if (!FormatUtil.isMobileNO(phone)) {
            ToastUitl.showShort("手机号格式不正确");
            return false;
        }
        // With isCode 1 the check stops after the phone; any other value also requires the code
        // and the password.
        if (isCode == 1)
            return true;

        if (TextUtils.isEmpty(code)) {
            ToastUitl.showShort("验证码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUitl.showShort("密码不能为空");
            return false;
        }
        return true;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        ntb.setTitleText("注册");
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
        ntb.setRightTitleColor(mContext.getResources().getColor(R.color.c9dc216));
    }
}
