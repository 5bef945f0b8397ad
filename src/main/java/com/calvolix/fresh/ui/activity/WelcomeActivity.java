/*
 * Launch screen that decides where the user goes. On first launch it hands off to the guide
 * screen. Otherwise it shows a background image, waits one second, plays a two-second zoom, and
 * then tries an automatic login from credentials saved in shared preferences. A saved uid and type
 * pick the third-party login, a saved phone and password pick the regular login, and with neither
 * the user goes to the login screen. Each successful login blanks the other kind of saved
 * credentials and opens the main screen in a new task. Failures end at the login screen or close
 * this activity.
 */
package com.calvolix.fresh.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jude.utils.JUtils;
import com.calvolix.fresh.R;
import com.calvolix.fresh.http.RetrofitHttp;
import com.calvolix.fresh.model.bean.UserDataModel;
import com.calvolix.fresh.task.AbTask;
import com.calvolix.fresh.task.AbTaskItem;
import com.calvolix.fresh.task.AbTaskListener;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.utils.DialogManager;
import com.calvolix.fresh.utils.ToastUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WelcomeActivity extends Activity {


    /**
     * Stays null on the first-launch path, because the layout is inflated and bound only in
     * onCreate's else branch.
     */
    @BindView(R.id.iv_entry)
    ImageView mIVEntry;
    private static final int ANIM_TIME = 2000;// 开场动画时长2秒钟

    // 开场动画放大倍数
    private static final float SCALE_END = 1.15F;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //判断是否第一次开启app,如果是就跳转到指导页
        boolean isFirstOpen = JUtils.getSharedPreference().getBoolean("isFirst", true);
        // isFirst defaults to true, so with no stored value the guide screen is shown; nothing in
        // this activity writes the flag.
        if (isFirstOpen) {
            Intent intent = new Intent(this, WelcomeGuideActivity.class);
            startActivity(intent);
            // Finishing here means Back from the guide screen does not return to this activity.
            finish();
        } else {
            setContentView(R.layout.activity_welcome);
            ButterKnife.bind(this);
            startMainActivity();
        }
    }

    /**
     * 开启主视图
     */
    private void startMainActivity() {
        // 初始化欢迎页背景图
        mIVEntry.setImageResource(R.mipmap.img_qidongye);
        // 延时后开始开场动画
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    // observeOn moves the timer's emission onto the main thread, because startAnim
                    // creates and starts view animators.
                    @Override
                    public void call(Long aLong) {
                        startAnim();

                    }
                });
    }

    private void startAnim() {
        // Both axes grow from 1 to 1.15 at the same time, so the image zooms evenly by 15 percent.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mIVEntry,
                "scaleX", 1, SCALE_END);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mIVEntry,
                "scaleY", 1, SCALE_END);
        //组合动画
        AnimatorSet animSet = new AnimatorSet();
        // The duration is set on the set, so both animators run for 2000 ms together.
        animSet.setDuration(ANIM_TIME).play(scaleX).with(scaleY);
        animSet.start();
        // The listener is added after start(), but the set runs asynchronously for two seconds, so
        // it is in place before the end fires.
        animSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Missing keys read as empty strings, so with nothing saved the final else branch
                // opens the login screen.
                String phone = JUtils.getSharedPreference().getString("phone", "");
                String password = JUtils.getSharedPreference().getString("password", "");
                String uid = JUtils.getSharedPreference().getString("uid", "");
                String type = JUtils.getSharedPreference().getString("type", "");
                // Third-party credentials are checked first, so if both kinds are saved,
                // thirdLogin is the path taken.
                if (!BaseUtils.isEmpty(uid) && !BaseUtils.isEmpty(type)) {
                    // Nickname and avatar are sent empty on this automatic login.
                    thirdLogin(uid, type, "", "");
                } else if (!BaseUtils.isEmpty(phone) && !BaseUtils.isEmpty(password)) {
                    doLogin(phone,password);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(WelcomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed, so the user cannot leave while the animation and auto-login are
        // running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //第三方登录
    public void thirdLogin(final String uid, final String type, final String nickname, final String avatar){
        // The progress dialog shown here is hidden by onResponse, onFailure or goToLogin.
        DialogManager.showProgressDialog(this,"正在登录");
        // The form body is joined by hand, e.g. uid 42 and type 1 give
        // uid=42&type=1&nickname=&avatar=.
        String params = "uid=" + uid + "&type=" + type + "&nickname=" + nickname + "&avatar=" + avatar;
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), params);
        Request request = new Request.Builder().url("http://203.0.113.10/user/third")
                .post(requestBody).build();
        Call call = client.newCall(request);
        // enqueue returns at once, and OkHttp calls back on a background thread, which is why UI
        // work in onFailure is posted with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                WelcomeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.hideProgressDialog();
                        ToastUtil.show("服务器连接失败，请稍后再试");
                        // On a connection failure the activity simply closes instead of falling
                        // back to the login screen.
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DialogManager.hideProgressDialog();
                if (response.isSuccessful()) {
                    final String jsonStr = response.body().string();
                    try {
                        JSONObject json = new JSONObject(jsonStr);
                        // The user object is expected under "data"; if the key is missing,
                        // getString throws JSONException and the catch below sends the user to
                        // login.
                        String result = json.getString("data");
                        final UserDataModel userData = JSON.parseObject(result, new TypeReference<UserDataModel>(){}.getType());

                        // The item's listener pairs get(), which saves the parsed user locally,
                        // with update(), which stores credentials and navigates; AbTask decides
                        // when each one runs.
                        AbTask mAbTask = AbTask.newInstance();
                        AbTaskItem item = new AbTaskItem();
                        item.setListener(new AbTaskListener() {

                            public void update() {
                                // Blanking phone and password leaves only the third-party
                                // credentials saved, so the next launch takes the same branch in
                                // onAnimationEnd.
                                JUtils.getSharedPreference().edit().putString("phone", "").commit();
                                JUtils.getSharedPreference().edit().putString("password", "").commit();
                                JUtils.getSharedPreference().edit().putString("uid", uid).commit();
                                JUtils.getSharedPreference().edit().putString("type", type).commit();
                                ToastUtil.show("登录成功");
                                JUtils.getSharedPreference().edit().putBoolean("isExperience", false).commit();
                                Intent intent = new Intent();
                                intent.setClass(WelcomeActivity.this, MainActivity.class);
                                // NEW_TASK together with CLEAR_TASK empties the task before the
                                // main screen opens, so Back from it does not return to the
                                // welcome or login screens.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();

                            }

                            public void get() {
                                try {
                                    BaseUtils.saveLocalUser(WelcomeActivity.this, userData);
                                } catch (Exception e) {
                                }
                            }
                        });
                        mAbTask.execute(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        goToLogin();
                    }
                } else {
                    // A non-2xx response is closed unread and treated as a failed login.
                    response.close();
                    goToLogin();
                }
            }
        });
    }

    /**
     * Regular login through the Retrofit service, with the saved password passed through
     * BaseUtils.Md5 before it is sent.
     */
    private void doLogin(final String phone , final String password) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        retrofit2.Call<ResponseBody> bodyCall = RetrofitHttp.getRetrofit(builder.build()).login("login", phone, BaseUtils.Md5(password), "");
        bodyCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    // For a non-2xx response body() is null, so this line throws and the catch
                    // below routes to the login screen.
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    // Code 0 means success; any other code shows the server's message and opens
                    // the login screen.
                    if (code == 0) {
                        // Blanking uid and type matters because the third-party branch is checked
                        // first on the next launch and would otherwise win.
                        JUtils.getSharedPreference().edit().putString("uid", "").commit();
                        JUtils.getSharedPreference().edit().putString("type", "").commit();
                        JUtils.getSharedPreference().edit().putString("password", password).commit();
                        JUtils.getSharedPreference().edit().putString("phone", phone).commit();
                        String result = json.getString("data");
                        final UserDataModel userData = JSON.parseObject(result, new TypeReference<UserDataModel>(){}.getType());
                        BaseUtils.saveLocalUser(WelcomeActivity.this, userData);
                        ToastUtil.show("登录成功");
                        JUtils.getSharedPreference().edit().putBoolean("isExperience", false).commit();
                        Intent intent = new Intent();
                        intent.setClass(WelcomeActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.show(msg);
                        Intent intent = new Intent();
                        intent.setClass(WelcomeActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure here, such as a missing body, malformed JSON or a missing key,
                    // falls back to the login screen.
                    goToLogin();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                WelcomeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.hideProgressDialog();
                        ToastUtil.show("服务器连接失败，请稍后再试");
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Posts to the UI thread because it is also called from OkHttp's background callbacks; it also
     * hides the dialog that thirdLogin shows.
     */
    private void goToLogin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogManager.hideProgressDialog();
                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                finish();
            }
        });
    }
}
