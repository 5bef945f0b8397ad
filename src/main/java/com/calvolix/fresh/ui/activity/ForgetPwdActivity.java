/*
 * Password reset screen: the user enters a phone number, requests an SMS code, then submits the
 * code with a new password. Both requests return JSON with "code" and "message", where code 0
 * means success and any other code shows the message. check validates the inputs and copies them
 * into fields that both requests read, so it must run before either one. A successful reset clears
 * the stored login data and opens the login screen.
 */
package com.calvolix.fresh.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaydenxiao.common.commonutils.FormatUtil;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.util.CountDownTimerUtils;

import mehdi.sakout.fancybuttons.FancyButton;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPwdActivity extends BaseAppActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.btn_code)
    FancyButton btnCode;
    @BindView(R.id.et_validate)
    EditText etValidate;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    /**
     * Filled by check just before each request.
     */
    private String phone,password,code;

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initPresenter() {
    }

    @OnClick({R.id.btn_submit,R.id.btn_code})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Mode 0 validates phone, code and password; mode 1 stops after the phone.
                if(check(0)) {
                    forgetPwd();
                }
                break;
            case R.id.btn_code:
                if(check(1)) {
                    sendSms();
                }
                break;
        }
    }


    public void sendSms() {
        startProgressDialog();
        String timestamp = "" + System.currentTimeMillis();
        // The token is the MD5 of the current millisecond count plus 2017, written as a decimal
        // string, and the timestamp is sent next to it as text.
        String token = BaseUtils.Md5(String.valueOf(System.currentTimeMillis() + 2017));
        Api.getDefault(HostType.USER_HTTP_HOST).sendCode(token,phone,"1", timestamp).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                stopProgressDialog();
                String responseStr;
                try {
                    // A failed HTTP status leaves body() null; that exception, like a parse error
                    // or a missing key, falls into the catch and shows the generic failure toast.
                    responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    if (code == 0) {
                        showShortToast("短信已发送，请注意查收");
                        // Counts down 60 seconds on the code button, ticking each second.
                        new CountDownTimerUtils(btnCode, 60000, 1000).start();
                    } else {
                        showShortToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("验证码发送失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure this request only closes the dialog, with no message shown.
                stopProgressDialog();
            }
        });
    }

    /**
     * Returns true only if every check for the mode passes; the first failing check shows its
     * toast and leaves the result false. Any index other than 1 also requires the code and the
     * password.
     */
    private boolean check(int index) {
        boolean right = false;
        phone = etTel.getText().toString();
        password = etPwd.getText().toString();
        code = etValidate.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUitl.showShort("手机号不能为空");
        }else if (!FormatUtil.isMobileNO(phone)) {
            ToastUitl.showShort("手机号格式不正确");
        }else  if (index == 1) {
            right = true;
        }else if(TextUtils.isEmpty(code)) {
            ToastUitl.showShort("验证码不能为空");
        }else if(TextUtils.isEmpty(password)) {
            ToastUitl.showShort("密码不能为空");
        } else {
            right = true;
        }
        return right;
    }

    @Override
    public void initView() {
        ntb.setTitleText("忘记密码");
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
    }

    public void forgetPwd() {
        startProgressDialog();
        // The new password is sent as its MD5 hash, along with the phone and the SMS code.
        Api.getDefault(HostType.USER_HTTP_HOST).forgetPwd(phone,BaseUtils.Md5(password),code).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                stopProgressDialog();
                String responseStr;
                try {
                    responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    if (code == 0) {
                        // Empties the saved password, uid and type, so the stored login no longer
                        // holds the old values.
                        SPUtils.setSharedStringData(mContext,"password","");
                        SPUtils.setSharedStringData(mContext,"uid","");
                        SPUtils.setSharedStringData(mContext,"type","");
                        showShortToast("密码修改成功,请重新登录");
                        startActivity(LoginActivity.class);
                        // Removes this screen so going back from login does not return to the
                        // reset form.
                        finish();
                    } else {
                        showShortToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("密码修改失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                stopProgressDialog();
                showShortToast("网络异常，请稍后重试");
            }
        });
    }
}
