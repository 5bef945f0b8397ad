/*
 * Runs the sign-up form: a phone number, an SMS code and a password are read from three
 * floating-label inputs and checked before registering. The code button checks the phone, starts a
 * sixty-second countdown that greys out the button, and requests a code. The next button validates
 * all three fields and registers. On success the returned user is saved locally, and after one
 * second the completion screen opens with the phone and password.
 */
package com.calvolix.fresh.ui.fragment;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calvolix.fresh.R;
import com.calvolix.fresh.model.LoginDataModel;
import com.calvolix.fresh.model.bean.UserDataModel;
import com.calvolix.fresh.ui.activity.BaseWebActivity;
import com.calvolix.fresh.ui.activity.CompleteUserActivity;
import com.calvolix.fresh.ui.base.AbsBaseFragment;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.utils.DialogManager;
import com.calvolix.fresh.utils.ToastUtil;

import mehdi.sakout.fancybuttons.FancyButton;

import net.anumbrella.customedittext.FloatLabelView;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册fragment.
 */
public class RegisterFragment extends AbsBaseFragment {

    @BindView(R.id.register_phone)
    FloatLabelView register_phone;

    @BindView(R.id.register_code)
    FloatLabelView register_code;

    @BindView(R.id.register_pwd)
    FloatLabelView register_pwd;

    @BindView(R.id.btn_code)
    FancyButton btn_code;

    /**
     * Trimmed input values, re-read from the fields on each button press and used later by the
     * network callbacks.
     */
    private String phone;
    private String code;
    private String password;

    int grayTextColor;  // 按钮变灰时候的颜色
    /**
     * Filled in onInitView and read by the countdown timer, so the timer must not tick before
     * onInitView has run.
     */
    int grayBgColor;
    int normalTextColor; // 按钮原来的颜色
    int normalBgColor;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_register;
    }

    @Override
    protected void onInitView() {

        // mContext comes from the parent class and is used when the registered user is saved.
        mContext = getActivity();

        // Combining the text class with the password variation masks what is typed.
        register_pwd.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        //初始化按钮颜色跟其他内容
        grayTextColor = getResources().getColor(R.color.c474747);

        grayBgColor = getResources().getColor(R.color.line);
        normalTextColor = getResources().getColor(R.color.white);
        normalBgColor = getResources().getColor(R.color.colorPrimary);
    }


    @OnClick({R.id.btn_next, R.id.btn_code,R.id.tv_aggrement_content})
    public void clickBtn(View view) {

        switch (view.getId()) {
            case R.id.btn_next:
                registerUser();
                break;
            case R.id.btn_code:
                // The phone is read again here so that sendCode sends the number currently in the
                // field.
                phone = register_phone.getEditText().getText().toString().trim();
                if (BaseUtils.isEmpty(phone)) {
                    Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (BaseUtils.checkPhoneNumber(phone)) {
                        // The countdown starts before the request is sent and runs to the end
                        // whatever the request's outcome.
                        timer.start();
                        sendCode();
                    } else {
                        Toast.makeText(getActivity(), "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.tv_aggrement_content:

            Intent intent = new Intent(getActivity(), BaseWebActivity.class);
            intent.putExtra("BUNDLE_KEY_URL", "http://203.0.113.10/h5/protocol");
            intent.putExtra("BUNDLE_KEY_TITLE", "用户注册协议");
            startActivity(intent);

                break;

        }
    }

    /**
     * Checks in a fixed order, phone present, phone format, code present and password present, and
     * toasts only the first failure. For example, a valid phone with an empty code and password
     * reports only the missing code. doRegister runs only when all checks pass.
     */
    private void registerUser() {
        //获取输入的手机号 验证码 和密码
        phone = register_phone.getEditText().getText().toString().trim();
        password = register_pwd.getEditText().getText().toString().trim();
        code = register_code.getEditText().getText().toString().trim();
        if (BaseUtils.isEmpty(phone)) {
            Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else {
            if (BaseUtils.checkPhoneNumber(phone)) {
                if (BaseUtils.isEmpty(code)) {
                    Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (BaseUtils.isEmpty(password)) {
                        Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        doRegister();
                    }
                }
            } else {
                Toast.makeText(getActivity(), "手机号格式不正确", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // A reply code of 0 shows a sent message; otherwise any server message is shown.
        // Exceptions while reading the reply are only logged.
        LoginDataModel.sendCode(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String jsonStr = response.body().string();
                    JSONObject json = new JSONObject(jsonStr);
                    int code = json.getInt("code");
                    String msg = json.getString("message");
                    if (code == 0) {
                        showMessage("发送成功");
                    } else {
                        if (!BaseUtils.isEmpty(msg)) {
                            showMessage(msg);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        }, phone, "0");
    }

    /**
     * 执行注册操作
     */
    private void doRegister() {
        // The dialog is hidden on every path: success, error code, exception and network failure.
        DialogManager.showProgressDialog(getActivity(), "请稍后");
        LoginDataModel.registerUser(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    // message is read before code, so a reply without message throws and ends in
                    // the generic failure toast, even when code is 0.
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    hideProgress();
                    if (code == 0) {
                        String result = json.getString("data");
                        UserDataModel userData = JSON.parseObject(result,
                                new TypeReference<UserDataModel>() {
                                }.getType());
                        BaseUtils.saveLocalUser(mContext, userData);

                        // Holds the next screen for one second. The Handler binds to the
                        // callback's thread, which Retrofit on Android delivers on the main
                        // thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                                showMessage("注册成功");
                                Intent intent = new Intent();
                                // The password is passed on as typed, while the request carried
                                // only its Md5.
                                intent.putExtra("phone", phone);
                                intent.putExtra("password", password);
                                intent.setClass(getActivity(), CompleteUserActivity.class);
                                startActivity(intent);
                            }
                        }, 1000);
                    } else {
                        ToastUtil.show(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgress();
                    ToastUtil.show("注册失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideProgress();
                ToastUtil.show("网络不给力");
            }
        }, phone, BaseUtils.Md5(password), code);
    }

    /**
     * 注册倒计时
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        // Ticks once a second for 60 seconds and shows the whole seconds left; for example, 59500
        // ms remaining shows 59.
        @Override
        public void onTick(long millisUntilFinished) {
            btn_code.setEnabled(false);
            btn_code.setBackgroundColor(grayBgColor);
            btn_code.setTextColor(grayTextColor);
            btn_code.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            // After the minute the button is enabled again with its original label and colours.
            btn_code.setEnabled(true);
            btn_code.setText("获取验证码");
            btn_code.setBackgroundColor(normalBgColor);
            btn_code.setTextColor(normalTextColor);
        }
    };

    /**
     * 返回一个注册的fragment.
     *
     * @return
     */
    public static RegisterFragment newInstance() {
        RegisterFragment fragment = new RegisterFragment();
        return fragment;
    }

}
