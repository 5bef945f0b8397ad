/*
 * Collects a phone number, asks the user service whether it is already bound, and opens the next
 * binding step based on the reply. createClick first runs check, which copies the text into phone,
 * and only then calls mobileIsUsed, which sends that stored value. A reply with code 0 and status
 * 0 opens BindTelActivity3, status 1 opens BindTelActivity2, and each carries the number. A
 * non-zero code shows the server's message.
 */
package com.calvolix.fresh.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppActivity;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 绑定手机号1
 */
public class BindTelActivity1 extends BaseAppActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_tel)
    EditText etTel;

    /**
     * Written by check, then read by mobileIsUsed and its callback.
     */
    String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_mobile1;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("绑定手机号");
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void setLoadingStatus(LoadingTip.LoadStatus status) {

    }

    @OnClick({R.id.btn_submit})
    public void createClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (check()) {
                    mobileIsUsed();
                }

                break;
        }
    }


    public boolean check() {
        // Only emptiness is tested; any non-empty text, such as "123", is sent as entered.
        phone = etTel.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showShortToast("请输入手机号");
            return false;
        }
        return true;
    }


    /**
     * 判断是否被绑定
     */
    public void mobileIsUsed() {
        // The progress dialog is stopped at the start of both callbacks, so it closes on success,
        // server error and network failure alike.
        startProgressDialog();
        Api.getDefault(HostType.USER_HTTP_HOST).mobileIsUsed(phone).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                stopProgressDialog();
                try {
                    String str = response.body().string();
                    JSONObject json = new JSONObject(str);
                    String message = json.getString("message");
                    JSONObject jsonData = json.getJSONObject("jsonData");
                    int status = jsonData.getInt("status");
                    int code = json.getInt("code");
                    // Code 0 marks a successful call; status then chooses the next screen, and a
                    // status other than 0 or 1 leaves the user on this one.
                    if (code == 0) {
                        if (status == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("phone", phone);
                            startActivity(BindTelActivity3.class, bundle);

                        } else if (status == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("phone", phone);
                            startActivity(BindTelActivity2.class, bundle);
                        }
                    } else {
                        showShortToast(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the progress dialog; no message is shown.
                stopProgressDialog();
            }
        });

    }
}
