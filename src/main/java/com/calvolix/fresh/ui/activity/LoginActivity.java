/*
 * Signs the user in, either by phone and password or through a QQ or WEIXIN authorization, then
 * stores the returned user locally and either opens MainActivity or returns RESULT_OK to the
 * caller. Clicks go through createClick. The login button runs check, which copies the inputs into
 * phone and password, and login then posts them. The platform icons call setLoginType, whose
 * umAuthListener turns the platform profile into a thirdLogin call. Both requests write the login
 * type and related values to shared preferences before parsing the reply. The int extra "tag",
 * read in initData, picks the exit path, and initView must run before setLoginType because it
 * creates mShareAPI.
 */
package com.calvolix.fresh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jaydenxiao.common.commonutils.FormatUtil;
import com.jaydenxiao.common.commonutils.LogUtil;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.entity.User;
import com.calvolix.fresh.util.BaseUtils;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends BaseAppActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.et_tel)
    EditText  etTel;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.keep_pwd)
    CheckBox keepPwd;

    /**
     * Last platform passed to setLoginType; the listener works from its own platform argument
     * instead.
     */
    SHARE_MEDIA platform = null;

    /**
     * Title taps counted while BaseUtils.check(realm) holds; reset to zero on reaching 3.
     */
    private int count;
    private UMShareAPI mShareAPI = null;
    private String phone;
    private String password;
    /**
     * Request code that actionStart uses with startActivityForResult.
     */
    public static final int REQUEST_LOGIN = 1001;
    /**
     * 0 (the default when the extra is absent) sends a successful login to MainActivity; any other
     * value sets RESULT_OK for the caller instead.
     */
    private int tag;


    /**
     * Starts the profile request for the given platform, and the result comes back to
     * umAuthListener. mShareAPI is only created in initView, so this must not run before it.
     */
    public void setLoginType(SHARE_MEDIA platform) {
        this.platform=platform;
        mShareAPI.getPlatformInfo(this, platform, umAuthListener);
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A null profile map ends here with no request and no message.
            if (data != null) {
                final String uid;
                final String type;
                final String nickname;
                final String avatar;
                if (platform == SHARE_MEDIA.QQ) {
                    type = "qq";
                    nickname = data.get("screen_name");
                    avatar = data.get("profile_image_url");
                    uid = data.get("uid");
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    // WEIXIN takes its user id from "openid", where QQ uses "uid".
                    uid = data.get("openid");
                    nickname = data.get("screen_name");
                    avatar = data.get("profile_image_url");
                    type = "wx";
                } else {
                    // For any platform other than QQ and WEIXIN all four values are empty strings,
                    // and thirdLogin is still called with them.
                    uid = "";
                    nickname = "";
                    avatar = "";
                    type = "";
                }
                thirdLogin(uid, type,nickname,avatar);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            showShortToast("登录失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            showShortToast("您已取消登录");
        }
    };

    /**
     * Dispatches by view id; the login button only sends a request once check passes.
     */
    @OnClick({R.id.btn_login, R.id.tv_forget_pwd, R.id.iv_weixin, R.id.iv_qq})
    public void createClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if (check()) {
                    login();
                }
                break;
            case R.id.tv_forget_pwd:
                startActivity(ForgetPwdActivity.class);
                break;
            case R.id.iv_weixin:
                setLoginType(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_qq:
                setLoginType(SHARE_MEDIA.QQ);
                break;
        }
    }

    /**
     * Sends the phone and the BaseUtils.Md5 form of the password, both as read by check, so check
     * must run first. The reply is JSON with "code" and "message", plus a "jsonData" user object
     * when the code is 0.
     */
    public void login() {
        LogUtil.i(TAG, "login");
        startProgressDialog();
        Api.getDefault(HostType.USER_HTTP_HOST).login(phone, BaseUtils.Md5(password)).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The preferences are written before the reply is read, so the phone, the
                    // cleared uid and type "phone" are kept even when login fails. The password is
                    // saved only while the keep-password box is checked and is blanked otherwise.
                    if (keepPwd.isChecked()) {
                        SPUtils.setSharedStringData(mContext, "password", password);
                    } else {
                        SPUtils.setSharedStringData(mContext, "password", "");
                    }
                    SPUtils.setSharedStringData(mContext, "phone", phone);
                    SPUtils.setSharedStringData(mContext, "uid", "");
                    SPUtils.setSharedStringData(mContext, "type", "phone");
                    // For an unsuccessful HTTP status Retrofit leaves body() null, so this throws
                    // and the catch below shows the server-failed message; a missing "message" or
                    // "code" key also ends up there.
                    String responseStr = response.body().string();
                    LogUtil.i(TAG, "login responseStr:" + responseStr);
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    //登录成功
                    if (code == 0) {
                        String result = json.getString("jsonData");

                        stopProgressDialog(true,getString(R.string.login_success));
                        User userData = JSON.parseObject(result, new TypeReference<User>() {
                        }.getType());
                        //存储本地用户信息
                        BaseUtils.saveLocalUser(realm, userData);
                        BaseUtils.getUserDefaultAddress(realm);
                        SPUtils.setSharedBooleanData(mContext, "isExperience", false);

                        // Example: actionStart(activity) with no tag gives tag 0 and opens
                        // MainActivity, while actionStart(activity, 1) gives tag 1 and returns
                        // RESULT_OK to the caller's onActivityResult under REQUEST_LOGIN.
                        if (tag == 0) {
                            startActivity(MainActivity.class);
                        } else {
                            setResult(RESULT_OK);
                        }
                        // finish is posted with an 800 ms delay on the view's queue rather than
                        // called at once, so the success dialog is stopped before the screen
                        // closes.
                        etTel.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 800);
                    } else {
                        // Any nonzero code shows the server's message and leaves the activity
                        // open.
                        stopProgressDialog(false, msg);
                    }

                } catch (Exception e) {
                    LogUtil.i(TAG, "login onFailure:" + e.toString());
                    e.printStackTrace();
                    stopProgressDialog(false,getString(R.string.loading_server_failed));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.i(TAG, "login onFailure:" + t);
                stopProgressDialog(false,getString(R.string.loading_server_failed));
            }
        });
    }

    /**
     * Copies both inputs into the phone and password fields that login reads. It returns true only
     * when the phone is non-empty and passes FormatUtil.isMobileNO and the password is non-empty;
     * otherwise it shows the toast for the first rule that failed. Example: an empty phone field
     * stops at the first test even if the password is also empty.
     */
    private boolean check() {
        phone = etTel.getText().toString();
        password = etPwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUitl.showShort("手机号不能为空");
        }else if (!FormatUtil.isMobileNO(phone)){
            ToastUitl.showShort("手机号格式不正确");
        } else if (TextUtils.isEmpty(password)) {
            ToastUitl.showShort("密码不能为空");
        } else {
            return true;
        }

        return false;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra yields 0.
        tag = getIntent().getIntExtra("tag", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("登录");
        ntb.setRightTitle("新用户注册");
        ntb.setRightTitleVisibility(true);
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
        ntb.setRightTitleColor(mContext.getResources().getColor(R.color.c9dc216));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(RegisterActivity.class);
            }
        });
        // The listener is attached before setChecked, so restoring a checked state writes
        // "keep_pwd" back through onCheckedChanged.
        keepPwd.setOnCheckedChangeListener(this);
        Boolean isKeepPwd = SPUtils.getSharedBooleanData(mContext, "keep_pwd");
        keepPwd.setChecked(isKeepPwd);
        // The saved password is filled in only when "keep_pwd" was stored as true.
        if (isKeepPwd) {
            etPwd.setText(SPUtils.getSharedStringData(mContext, "password"));
        }
        String phone = SPUtils.getSharedStringData(mContext, "phone");
        etTel.setText(phone);
        // Puts the cursor after the restored phone number.
        etTel.setSelection(etTel.getText().length());

        mShareAPI = UMShareAPI.get(this);

        // A tap on the title counts only while BaseUtils.check(realm) is true. On the third
        // counted tap BaseUtils.change200 runs and the count restarts at 0, so counted taps 3, 6
        // and 9 each trigger it.
        ntb.findViewById(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseUtils.check(realm)) {
                    count++;
                    if (count == 3) {
                        BaseUtils.change200();
                        count = 0;
                    }
                }

            }
        });
    }

    /**
     * Sends the platform id, type, nickname and avatar, and stores uid and type before the reply
     * is parsed, whatever the outcome. Code 0 logs the user in, code 1003 opens BindTelActivity1,
     * and any other code shows the server's message.
     */
    private void thirdLogin(final String uid, final String type,final String nickname,final String avatar) {
        startProgressDialog();
        Api.getDefault(HostType.USER_HTTP_HOST).thirdLogin(uid, type, nickname, avatar).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    SPUtils.setSharedStringData(mContext, "uid", uid);
                    SPUtils.setSharedStringData(mContext, "type", type);
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");

                    //登录成功
                    if (code == 0) {
                        stopProgressDialog(true,getString(R.string.login_success));
                        String result = json.getString("jsonData");
                        User userData = JSON.parseObject(result, new TypeReference<User>() {
                        }.getType());
                        //存储本地用户信息
                        BaseUtils.saveLocalUser(realm, userData);
                        BaseUtils.getUserDefaultAddress(realm);
                        SPUtils.setSharedBooleanData(mContext, "isExperience", false);

                        // A user saved without a mobile number is sent to BindTelActivity1, and
                        // this activity is neither finished nor given a result.
                        if (TextUtils.isEmpty(BaseUtils.readLocalUser(realm).getMobile())) {
                            startActivity(BindTelActivity1.class);//进入绑定页面
                        } else {
                            if (tag == 0) {
                                startActivity(MainActivity.class);
                            } else {
                                setResult(RESULT_OK);
                            }
                            etTel.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 800);
                        }

                        // Nickname and avatar are saved for code 0 and code 1003, not for other
                        // codes.
                        SPUtils.setSharedStringData(mContext,"nickname",nickname);
                        SPUtils.setSharedStringData(mContext,"avatar",avatar);
                    }else if (code == 1003){
                        stopProgressDialog(false, msg);
                        SPUtils.setSharedStringData(mContext,"nickname",nickname);
                        SPUtils.setSharedStringData(mContext,"avatar",avatar);
                        startActivity(BindTelActivity1.class);//进入绑定页面
                    } else {
                        stopProgressDialog(false, msg);
                    }
                } catch (Exception e) {
                    stopProgressDialog(false,getString(R.string.loading_server_failed));
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                stopProgressDialog(false,getString(R.string.loading_server_failed));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to mShareAPI, which started the platform authorization in
        // setLoginType.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Persists the checkbox state that initView reads back on the next start.
        SPUtils.setSharedBooleanData(mContext, "keep_pwd", b);
    }

    /**
     * tag is varargs, so callers may leave it out; only the first value is used, and the intent
     * carries no extra when none is given. The activity is always started for a result with
     * REQUEST_LOGIN.
     */
    public static void actionStart(Activity activity, int... tag) {
        Intent intent = new Intent(activity, LoginActivity.class);
        if (tag.length > 0) {
            intent.putExtra("tag", tag[0]);
        }
        activity.startActivityForResult(intent, REQUEST_LOGIN);
    }
}
