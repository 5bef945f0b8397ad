/*
 * Changes the phone number bound to the logged-in account. initView shows the current number from
 * the local user record as read-only. The user enters a new number, asks for an SMS code for it
 * and submits the code with a password. check(index) loads the inputs into fields that sendSms()
 * and bindThirdAccount() then read. On success the returned user replaces the local one, the new
 * number goes into preferences and the screen closes.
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

public class ChangeMobileActivity extends BaseAppActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_old_tel)
    EditText etOldTel;
    @BindView(R.id.et_new_tel)
    EditText etNewTel;
    @BindView(R.id.et_new_validate)
    EditText etNewValidate;
    @BindView(R.id.btn_new_code)
    FancyButton btnNewCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_submit)
    FancyButton btnSubmit;
    /**
     * Filled by check() from the new-number, code and password inputs. The server calls read these
     * fields, not the inputs themselves.
     */
    private String mobile;
    private String code;
    private String password;

    @Override
    public void setLoadingStatus(LoadingTip.LoadStatus loadStatus) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.btn_submit, R.id.btn_new_code})
    public void createClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (check(0)) {
                    bindThirdAccount();
                }
                break;
            case R.id.btn_new_code:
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
        String timestamp = System.currentTimeMillis() + "";//时间戳
        long time = System.currentTimeMillis() + 2017;
        String token = BaseUtils.Md5(String.valueOf(time));

        // The SMS request goes to the new number with "1" as the third argument, where the
        // new-account screen sends "0".
        Api.getDefault(HostType.USER_HTTP_HOST).sendCode(token, mobile, "1", timestamp).enqueue(new Callback<ResponseBody>() {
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
                        new CountDownTimerUtils(btnNewCode, 60000, 1000).start();
                    } else {
                        showShortToast(msg);
                    }
                } catch (Exception e) {
                    // Unlike the bind call, a parse error here only prints the stack trace and
                    // shows no toast.
                    e.printStackTrace();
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
    private boolean check(int index) {
        boolean flag = false;
        // With index 1 only the new number must be non-empty. With index 0 the code and the
        // password must be non-empty too, and the first empty one gets a toast.
        code = etNewValidate.getText().toString();
        mobile = etNewTel.getText().toString();
        password = etPwd.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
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
        return R.layout.activity_change_phone;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("绑定手机号");
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
        // This reads the locally saved user, so a logged-in user must already be stored in realm
        // before this screen opens.
        etOldTel.setText(BaseUtils.readLocalUser(realm).getMobile());
        etOldTel.setEnabled(false);
    }

    /**
     * 修改绑定手机号
     */
    public void bindThirdAccount() {
        startProgressDialog();

        // The request carries the stored user's token, the new number, the password's MD5 digest
        // and the SMS code from check().
        Api.getDefault(HostType.USER_HTTP_HOST).changeBindPhone(BaseUtils.readLocalUser(realm).getToken(), mobile, BaseUtils.Md5(password), code).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                stopProgressDialog();
                try {
                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    String msg = jsonObject.getString("message");
                    int code = jsonObject.getInt("code");

                    if (code == 0) {
                        // Here jsonData itself is the user object, whereas the bind screens read
                        // it from a nested user key.
                        String result = jsonObject.getString("jsonData");
                        User userData = JSON.parseObject(result, new TypeReference<User>() {
                        }.getType());
                        // The new number replaces the stored phone value, and the updated user is
                        // then saved before the screen finishes.
                        SPUtils.setSharedStringData(mContext, "phone", mobile);
                        BaseUtils.saveLocalUser(realm, userData);
                        finish();
                    } else {
                        showShortToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("修改失败，请重试");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                stopProgressDialog();
            }
        });
    }
}
