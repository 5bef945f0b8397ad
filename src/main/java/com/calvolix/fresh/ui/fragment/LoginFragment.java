/*
 * Login screen that checks the phone number and password typed by the user, then sends the phone
 * and an MD5 hash of the password to the login endpoint through Retrofit. On success it saves the
 * returned user and opens MainActivity in a fresh task. A tap on the login button sets prompt and
 * resets checkUpResult; getData then validates the input, and doLogin sends the request only if
 * checkUpResult is still true. The other buttons start experience mode, open password recovery, or
 * hand SHARE_MEDIA.QQ or SHARE_MEDIA.WEIXIN to the host, which must be a LoginActivity.
 */
package com.calvolix.fresh.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jude.utils.JUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.calvolix.fresh.R;
import com.calvolix.fresh.http.RetrofitHttp;
import com.calvolix.fresh.model.bean.UserDataModel;
import com.calvolix.fresh.ui.activity.CityListActiivty;
import com.calvolix.fresh.ui.activity.FindPasswordActivity;
import com.calvolix.fresh.ui.activity.LoginActivity;
import com.calvolix.fresh.ui.activity.MainActivity;
import com.calvolix.fresh.ui.base.AbsBaseFragment;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.utils.ToastUtil;

import java.lang.reflect.Type;

import mehdi.sakout.fancybuttons.FancyButton;

import net.anumbrella.customedittext.FloatLabelView;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录界面
 */
public class LoginFragment extends AbsBaseFragment {

    @BindView(R.id.login_phone)
    FloatLabelView login_phone;
    @BindView(R.id.login_password)
    FloatLabelView login_password;
    @BindView(R.id.btn_login)
    FancyButton btn_login;
    @BindView(R.id.tv_experience)
    TextView tv_experience;

    private Context mContext;

    /**
     * Trimmed input copied from the views by getData and read later by doLogin and its callback.
     */
    private String phone, password;
    /**
     * prompt lets only the first failing check in getData show a toast; checkUpResult records
     * whether every check passed and decides whether doLogin sends a request.
     */
    private boolean prompt = false, checkUpResult = true;
    /**
     * Value of the startUp intent extra, or null when the launching intent has none; doLogin uses
     * it to choose where to go after a successful login.
     */
    private String startUp;
    /**
     * Sent as the uid argument of the login call; nothing here changes it from empty.
     */
    private String uid = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_login;
    }

    @Override
    protected void onInitView() {
        // Makes the password field mask its characters.
        login_password.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        if (getActivity().getIntent().getStringExtra("startUp") != null) {
            startUp = getActivity().getIntent().getStringExtra("startUp");
        }

        // Kept so the click handler and the login callback can cast it to LoginActivity and pass
        // it to saveLocalUser.
        mContext = getActivity();
    }

    @OnClick({R.id.btn_login,
            R.id.forget_password, R.id.iv_qq, R.id.iv_weixin,
            R.id.tv_experience})
    public void clickBtn(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Each login tap starts with prompt on and checkUpResult reset, so a failure from
                // an earlier tap does not block this one.
                prompt = true;
                if (checkUpResult == false) {
                    checkUpResult = true;
                }
                getData();
                break;
            case R.id.tv_experience:
                // Marks experience mode in shared preferences before opening the city list; a
                // successful login sets the flag back to false.
                JUtils.getSharedPreference().edit().putBoolean("isExperience", true).commit();

                Intent experienceIntent = new Intent();
                experienceIntent.setClass(getActivity(), CityListActiivty.class);
                startActivity(experienceIntent);
                break;
            // The host activity is cast to LoginActivity, so this fragment must live in one; that
            // activity receives the chosen share platform.
            case R.id.iv_qq:
                ((LoginActivity) mContext).setLoginType(SHARE_MEDIA.QQ);
                break;
            case R.id.iv_weixin:
                ((LoginActivity) mContext).setLoginType(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.forget_password:
                Intent intent_forget_password = new Intent();
                intent_forget_password.setClass(getActivity(), FindPasswordActivity.class);
                startActivity(intent_forget_password);
                break;
        }
    }

    /**
     * Checks run in this order: empty phone, phone format, empty password. The first failure shows
     * its toast and clears prompt, which silences the later checks. Example: with both fields
     * empty, only the empty-phone toast appears, checkUpResult becomes false, and doLogin returns
     * without sending a request. doLogin is called in every case and applies this result itself.
     */
    private void getData() {
        phone = login_phone.getEditText().getText().toString().trim();
        password = login_password.getEditText().getText().toString().trim();
        if (phone.equals("")
                && prompt == true) {//不能为空
            Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
            checkUpResult = false;
            prompt = false;
        }
        if (!BaseUtils.checkPhoneNumber(phone)
                && prompt == true) {
            Toast.makeText(getActivity(), "手机号格式不正确", Toast.LENGTH_SHORT).show();
            checkUpResult = false;
            prompt = false;
        }
        if (password.equals("")
                && prompt == true) {
            Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
            checkUpResult = false;
            prompt = false;
        }
        doLogin();
    }

    private void doLogin() {
        if (checkUpResult) {
            // Only the MD5 hash of the password goes into the request, and a new OkHttpClient is
            // built for each attempt.
            String passwordMd5 = BaseUtils.Md5(password);
            showProgress("正在登录");
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            RetrofitHttp.getRetrofit(builder.build()).login("login", phone, passwordMd5, uid)
                    .enqueue(new retrofit2.Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                // These preference writes run for every response before the code
                                // is checked, and they reset uid and type to empty.
                                JUtils.getSharedPreference().edit().putString("password", password).commit();
                                JUtils.getSharedPreference().edit().putString("phone", phone).commit();
                                JUtils.getSharedPreference().edit().putString("uid", "").commit();
                                JUtils.getSharedPreference().edit().putString("type", "").commit();
                                // A null body makes string() throw; the catch below then hides the
                                // progress indicator and shows the generic failure toast.
                                String responseStr = response.body().string();
                                JSONObject json = new JSONObject(responseStr);
                                String msg = json.getString("message");
                                int code = json.getInt("code");
                                hideProgress();
                                // Code 0 means success: data holds the user JSON, which is parsed
                                // into UserDataModel and saved locally. Any other code shows the
                                // server's message.
                                if (code == 0) {
                                    String result = json.getString("data");
                                    Type type = new TypeReference<UserDataModel>() {
                                    }.getType();
                                    UserDataModel userData = JSON.parseObject(result, type);
                                    BaseUtils.saveLocalUser(mContext, userData);
                                    ToastUtil.show("登录成功");

                                    JUtils.getSharedPreference().edit().putBoolean("isExperience", false).commit();
                                    // A startUp of main, of welcome, or null all open MainActivity
                                    // with NEW_TASK and CLEAR_TASK, which removes the existing
                                    // activities so Back does not return to login. Any other
                                    // startUp value starts nothing, but the activity is still
                                    // finished.
                                    if (startUp != null) {
                                        if (startUp.equals("main")) {
                                            Intent intent = new Intent();
                                            intent.setClass(getActivity(), MainActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                        } else if (startUp.equals("welcome")) {
                                            Intent intent = new Intent();
                                            intent.setClass(getActivity(), MainActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                        }
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(getActivity(), MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                    getActivity().finish();
                                } else {
                                    ToastUtil.show(msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                hideProgress();
                                ToastUtil.show("登录失败");
                            }
                        }

                        // A network-level failure only hides the progress indicator and shows a
                        // toast; the fields keep their input for another try.
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            hideProgress();
                            Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
                        }
                    });
        }

    }

    /**
     * Takes no arguments; the startUp value comes from the host activity's intent instead.
     */
    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

}
