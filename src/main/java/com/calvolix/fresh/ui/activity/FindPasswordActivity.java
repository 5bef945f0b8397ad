/*
 * A forgot-password screen that takes a phone number, a verification code and a new password. The
 * code button checks the phone, starts a 60-second countdown that locks the button, and requests a
 * code. The update button checks all inputs and submits the change. clickBtn reads the three
 * inputs into fields first, and sendCode and updatePassword then read those fields, so they only
 * work when called after it. Both replies are JSON with code and message, where code 0 means
 * success.
 */
package com.calvolix.fresh.ui.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvolix.fresh.R;
import com.calvolix.fresh.model.LoginDataModel;
import com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity;
import com.calvolix.fresh.util.BaseUtils;

import java.io.IOException;

import mehdi.sakout.fancybuttons.FancyButton;

import net.anumbrella.customedittext.FloatLabelView;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindPasswordActivity extends AbsBaseSwipeBackActivity {

    @BindView(R.id.find_pass_phone)
    FloatLabelView passPhone;

    @BindView(R.id.find_pass_new)
    FloatLabelView passNew;

    @BindView(R.id.register_code)
    FloatLabelView passCode;

    @BindView(R.id.btn_code)
    FancyButton sendCode;


    private String phone;
    private String code;
    private String password;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void onInitView() {
        // Masks the new password while it is typed.
        passNew.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        initTitle();
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleBar.setImmersive(true);
        titleBar.setTitle("忘记密码");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.nav_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from restyling sendCode once the screen is gone.
        timer.cancel();
        super.onDestroy();
    }



    @OnClick({R.id.find_pass_upadate_pass,R.id.btn_code})
    public void clickBtn(View view){
        // The inputs are trimmed, so a field holding only spaces counts as empty.
        phone = passPhone.getEditText().getText().toString().trim();
        code = passCode.getEditText().getText().toString().trim();
        password = passNew.getEditText().getText().toString().trim();
        switch (view.getId()){
            case R.id.btn_code:
                if (BaseUtils.isEmpty(phone)){
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                }else if (!BaseUtils.checkPhoneNumber(phone)) {
                    Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                }else{
                    //发送验证码
                    timer.start();
                    // The countdown starts before the request, so the button stays locked while
                    // the code is requested. sendCode unlocks it early only when the reply cannot
                    // be read.
                    sendCode();
                }
                break;
            case R.id.find_pass_upadate_pass:
                updatePassword();
                break;
        }

    }

    private void sendCode() {
        LoginDataModel.sendCode(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // On a non-2xx reply Retrofit's body() is null, so this line throws, and the
                    // catch below handles it like an unreadable body.
                    String jsonStr = response.body().string();
                    JSONObject json = new JSONObject(jsonStr);
                    int code = json.getInt("code");
                    String msg = json.getString("message");
                    if(code == 0){
                        showMessage("发送成功");
                    }else {
                        if(!BaseUtils.isEmpty(msg)){
                            showMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // cancel alone does not call onFinish, so it is called by hand to unlock and
                    // restore the button at once.
                    timer.cancel();
                    timer.onFinish();
                    showMessage("网络不给力");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        },phone,"1");
    }

    private void updatePassword() {
        // The checks run in this order and stop at the first failure, showing one toast. The
        // request is sent only when all of them pass.
        if (BaseUtils.isEmpty(phone)){
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        }else if (!BaseUtils.checkPhoneNumber(phone)) {
            Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
        }else if (BaseUtils.isEmpty(code)){
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        }else if (BaseUtils.isEmpty(password)){
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        }else{
            showProgress("正在加载");
            LoginDataModel.forgetPwd(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        hideProgress();
                        // A null body, as on a non-2xx reply, is reported as a network problem.
                        // Progress was already hidden above, so the dialog does not stay up.
                        if (response.body() == null) {
                            Toast.makeText(FindPasswordActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String responseStr = response.body().string();
                        JSONObject json = new JSONObject(responseStr);
                        int code = json.getInt("code");
                        String msg = json.getString("message");
                        if(code == 0){
                            showMessage("修改成功");
                            finish();
                        }else {
                            if(!BaseUtils.isEmpty(msg)){
                                // A non-zero code shows the server's message through
                                // showErrorMessage and keeps the screen open for another try.
                                showErrorMessage("",msg);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(FindPasswordActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(FindPasswordActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    hideProgress();
                    Toast.makeText(FindPasswordActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
                }
            },phone,BaseUtils.Md5(password),code);

        }

    }

    /**
     * Counts down 60000 ms in 1000 ms ticks. It is built as a field initializer, so each activity
     * owns one timer, shared by clickBtn, sendCode and onDestroy.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            sendCode.setEnabled(false);
            sendCode.setBackgroundColor(getResources().getColor(R.color.line));
            sendCode.setTextColor(getResources().getColor(R.color.c474747));
            // Integer division truncates: 45800 ms left shows 45.
            sendCode.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {

            // Restores the enabled look so that a new code can be requested.
            sendCode.setEnabled(true);
            sendCode.setText("获取验证码");
            sendCode.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            sendCode.setTextColor(getResources().getColor(R.color.white));
        }
    };
}
