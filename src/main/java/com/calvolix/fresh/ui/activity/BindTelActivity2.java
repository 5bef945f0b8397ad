/*
 * Lets a user who signed in through a third-party account link it to an existing account by
 * entering a phone number and password. A tap on the login button runs check(), which loads the
 * uid and type from shared preferences and reads both inputs into fields, and then
 * bindThirdAccount() sends them. On a success code, the user, address, sign settings, coin ratio
 * and credentials are saved locally and the main screen opens. Otherwise the server's message or a
 * generic error appears as a toast.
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
import com.calvolix.fresh.db.realm.AddressRealm;
import com.calvolix.fresh.entity.Address;
import com.calvolix.fresh.entity.SignInfo;
import com.calvolix.fresh.entity.User;
import com.calvolix.fresh.util.BaseUtils;

import mehdi.sakout.fancybuttons.FancyButton;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能描述：绑定手机号(绑定已有帐号)
 */
public class BindTelActivity2 extends BaseAppActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_login)
    FancyButton btnLogin;

    /**
     * These four fields are filled by check() and read by bindThirdAccount(), so check() must pass
     * before each request.
     */
    private String type;
    private String uid;
    private String phone;
    private String password;


    @Override
    public void setLoadingStatus(LoadingTip.LoadStatus loadStatus) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    @OnClick({R.id.btn_login})
    public void createClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                if (check()) {
                    bindThirdAccount();
                }
                break;

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_mobile2;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Returns true only when neither the phone nor the password is empty. Otherwise it toasts
     * about the first empty input, checking the phone first. It re-reads every input on each call,
     * so edits made after initView are used.
     */
    public boolean check() {
        boolean flag = false;
        uid = SPUtils.getSharedStringData(mContext, "uid");
        type = SPUtils.getSharedStringData(mContext, "type");
        phone = etTel.getText().toString();
        password = etPwd.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            showShortToast("请输入手机号");
        } else if (TextUtils.isEmpty(password)) {
            showShortToast("请输入密码");
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * 绑定已有帐号
     */
    public void bindThirdAccount() {
        startProgressDialog();
        // The server receives only the MD5 digest. The plain password stays in the field and is
        // written to preferences after a successful bind.
        String md5Password = BaseUtils.Md5(password);

        Api.getDefault(HostType.USER_HTTP_HOST).bindExistAccount(uid, type, phone, md5Password).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is closed before parsing, so it goes away on the success path and on
                // the error path alike.
                stopProgressDialog();
                try {
                    // A null body makes this line throw, and so does a missing key in the lines
                    // below. Both land in the catch, which shows the generic bind-failed toast.
                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    String msg = jsonObject.getString("message");
                    int code = jsonObject.getInt("code");

                    // Code 0 is success. Any other code shows the server's message text as it is.
                    if (code == 0) {
                        JSONObject data = jsonObject.getJSONObject("jsonData");
                        String result = data.getString("user");
                        String resultAddress = data.getString("address");
                        String signInfoStr = data.getString("signSetting");
                        int ratio = data.getInt("orderCoinRatio");
                        BaseUtils.saveCoinRatio(mContext, ratio);

                        User userData = JSON.parseObject(result, new TypeReference<User>() {
                        }.getType());

                        // getString turns a JSON null into the text "null", so that text and an
                        // empty string both skip address parsing. An address is saved only if its
                        // name is non-empty.
                        if (!TextUtils.isEmpty(resultAddress) && !"null".equals(resultAddress)) {
                            Address address = JSON.parseObject(resultAddress, new TypeReference<Address>() {
                            }.getType());

                            if (address.getName() != null && !TextUtils.isEmpty(address.getName())) {
                                AddressRealm.getInstance().saveUserAddress(realm, address);
                            }
                        }
                        SignInfo signInfo = JSON.parseObject(signInfoStr, new TypeReference<SignInfo>() {
                        }.getType());
                        BaseUtils.saveLocalUser(realm, userData);
                        BaseUtils.saveSignInfo(mContext, signInfo);
                        // The isExperience flag is cleared before the phone and password are
                        // stored and the main screen starts.
                        SPUtils.setSharedBooleanData(mContext, "isExperience", false);
                        //保存电话和密码
                        SPUtils.setSharedStringData(mContext, "phone", phone);
                        SPUtils.setSharedStringData(mContext, "password", password);
                        startActivity(MainActivity.class);
                    } else {
                        showShortToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("绑定失败，请稍后重试");
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure only closes the dialog, and no toast is shown.
                stopProgressDialog();
            }
        });
    }

    @Override
    public void initView() {
        ntb.setTitleText("绑定手机号");
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
        // The phone input is prefilled from the intent's phone extra. It stays editable, and
        // check() uses whatever value it holds on submit.
        phone = getIntent().getStringExtra("phone");
        etTel.setText(phone);

    }
}
