/*
 * Nickname editing screen. The field is prefilled from the "setting" extra, and the title bar's
 * save action checks the trimmed text. It posts the nickname as a URL-encoded form to the user
 * update endpoint. On response code 0, the returned user is parsed into userInfo, and an AbTask
 * writes it into the locally saved user data, then shows a toast and finishes.
 */
package com.calvolix.fresh.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.jude.utils.JUtils;
import com.umeng.message.PushAgent;
import com.calvolix.fresh.R;
import com.calvolix.fresh.model.bean.UserDataModel;
import com.calvolix.fresh.task.AbTask;
import com.calvolix.fresh.task.AbTaskItem;
import com.calvolix.fresh.task.AbTaskListener;
import com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.widget.TitleBar;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.anumbrella.customedittext.MyEditText;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述     修改昵称
 */
public class UserNameSettingActivity extends AbsBaseSwipeBackActivity {

    /**
     * Set from the trimmed input by modifyInfo; updateValue reads it, so modifyInfo must run
     * first.
     */
    private String nickname = "";
    private String sex = "";
    private String birthday = "";

    @BindView(R.id.edit_name_text)
    MyEditText editText;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_user_name_setting;
    }

    @Override
    protected void onInitView() {
        PushAgent.getInstance(this).onAppStart();
        initTitle();
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleBar.setImmersive(true);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.nav_back);
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addAction(new TitleBar.TextAction("保存") {
            @Override
            public void performAction(View view) {
                modifyInfo();
            }
        });
        titleBar.setTitle("修改昵称");
        // Without the extra, the field is left as the layout created it.
        if(getIntent().getStringExtra("setting") != null) {
            editText.setText(getIntent().getStringExtra("setting"));
        }
        // Puts the cursor after the last character, e.g. position 4 for a four-character nickname.
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * There are three outcomes: empty input shows an error, a nickname equal to the saved one
     * shows a toast, and anything else goes to updateValue. The comparison uses the trimmed text,
     * so "Tom " against a saved "Tom" counts as unchanged.
     */
    public void modifyInfo() {
        nickname = editText.getText().toString().trim();
        String userName = BaseUtils.readLocalUser(this).getUser().getNickname();
        if (BaseUtils.isEmpty(nickname)) {
            showMessage("昵称不能为空");
        } else if(!nickname.equals(userName)){
            updateValue();
        }else{
            JUtils.Toast("新的昵称不能和之前相同");
        }
    }

    private void updateValue() {
        showProgress("请稍等");
        // 昵称需经过URL编码，避免特殊字符破坏表单参数
        String encodedNickname;
        try {
            // Every Java platform must support UTF-8, so the catch only satisfies the checked
            // exception.
            encodedNickname = URLEncoder.encode(nickname, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedNickname = nickname;
        }
        // Only the nickname is encoded; the token is appended as read from the saved user. For
        // example, "a b&c" becomes nickname=a+b%26c&token=...
        String params = "nickname=" + encodedNickname + "&token=" + BaseUtils.readLocalUser(this).getUser().getToken();//post的参数
        if (nickname != null) {
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), params);    //新建一个RequestBody，和Post形式的请求表单相同，传递一个String
            Request request = new Request.Builder().url("http://203.0.113.10/user/update").post(body).build();//创建Request，设置URL和请求体body
            // enqueue runs these callbacks on an OkHttp background thread, which is why the error
            // message is posted back with runOnUiThread.
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {// 请求失败回调方法
                    hideProgress();
                }
                @Override
                public void onResponse(okhttp3.Call call, Response response) throws IOException {// 收到响应后 回调 方法
                    hideProgress();
                    // Non-2xx responses end here, after the progress indicator is hidden.
                    if (response.isSuccessful()) {
                        String jsonStr = response.body().string();
                        try {
                            JSONObject json = new JSONObject(jsonStr);
                            int code = json.getInt("code");
                            String msg = json.getString("message");

                            if (code == 0) {
                                // The data object is parsed as a UserBean and kept in userInfo so
                                // the task's get() can put it into the saved user.
                                String data = json.getString("data");
                                userInfo=JSON.parseObject(data,UserDataModel.UserBean.class);
                                AbTask mAbTask = AbTask.newInstance();
                                AbTaskItem item = new AbTaskItem();
                                item.setListener(new AbTaskListener() {
                                    @Override
                                    public void update() {
                                        Toast.makeText(UserNameSettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }

                                    @Override
                                    public void get() {
                                        try {
                                            // Replaces only the user part of the saved model and
                                            // keeps its other fields; any exception here is
                                            // swallowed.
                                            UserDataModel userData= BaseUtils.readLocalUser(UserNameSettingActivity.this);
                                            userData.setUser(userInfo);
                                            BaseUtils.saveLocalUser(UserNameSettingActivity.this,userData);
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                                mAbTask.execute(item);

                            }else{
                                if(!BaseUtils.isEmpty(msg)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showMessage(msg);
                                        }
                                    });
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }
    }
    /**
     * Null until a response with code 0 sets it in updateValue, before the save task runs.
     */
    UserDataModel.UserBean userInfo=null;
}
