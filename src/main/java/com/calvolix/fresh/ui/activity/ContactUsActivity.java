/*
 * A feedback screen where the user types a suggestion and a contact, and a live count shows the
 * text length. On submit, the input is validated, sent as a form-encoded POST, and the screen
 * reacts to the code in the JSON reply. check stores the typed text in the contacts and content
 * fields, which feedback then reads to build the request body. The network callbacks run off the
 * UI thread, so their view updates are posted back with runOnUiThread.
 */
package com.calvolix.fresh.ui.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvolix.fresh.R;
import com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity;
import com.calvolix.fresh.util.BaseUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsActivity extends AbsBaseSwipeBackActivity {
    @BindView(R.id.et_content)
    EditText et_content;

    @BindView(R.id.et_contact)
    TextView et_contact;

    @BindView(R.id.tv_count)
    TextView tv_count;

    /**
     * Sent unencoded with every submission as the source field, so it must not contain '&' or '='.
     */
    private String source = "0";
    private String contacts;
    private String content;

    /**
     * Reset to true at the start of each check() call, so a failure from an earlier attempt does
     * not carry over.
     */
    private boolean isValidate = true;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void onInitView() {
        initTitle();
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleBar.setImmersive(true);
        titleBar.setTitle("意见反馈");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.nav_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length after every edit: typing "abc" shows 3. The
                // 200-character limit itself is enforced only in check().
                tv_count.setText(s.length() + "");
            }
        });
    }

    /**
     * Runs every check rather than stopping at the first failure, so one attempt can show several
     * messages. It returns false if any check failed.
     */
    private boolean check() {
        isValidate = true;
        contacts = et_contact.getText().toString();
        content = et_content.getText().toString();
        if (contacts.equals("")){
            showMessage("请输入联系方式");
            isValidate = false;
        }


        // A contact passes if either BaseUtils check accepts it, as a phone number or as an email.
        if (!BaseUtils.checkPhoneNumber(contacts)&&!BaseUtils.checkEmail(contacts)){
            showMessage("联系方式格式错误");
            isValidate = false;
        }

        if (BaseUtils.isEmpty(content)){
            showMessage("请输入您的建议");
            isValidate = false;
        }else  if (content.length()>200){
            showMessage("最多只能输入200字符");
            isValidate = false;
        }


        return isValidate;
    }

    // Form values are percent-encoded so that '&' or '=' in user input cannot add fields
    private static String encode(String value) {
        try {
            // For example, "a&b=c" becomes "a%26b%3Dc" and a space becomes '+'. Java requires
            // UTF-8 support, so the raw-value fallback is not reached in practice.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @OnClick(R.id.btn_submit)
    public void feedback(View v) {
        if (check()){
            showProgress("正在加载");

            String parmString = "contacts=" + encode(contacts)
                    + "&content=" + encode(content)
                    + "&source=" + source;
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), parmString);

            final Request request = new Request.Builder()
                    .url("http://203.0.113.10/faceback/save")
                    .post(body)
                    .build();


            Call mCall = client.newCall(request);
            // enqueue returns at once, and the callbacks below run on an OkHttp worker thread.
            mCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            showMessage("提交失败");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    hideProgress();
                    if (response.isSuccessful()) {
                        // string() reads the whole body and closes it, so this branch needs no
                        // explicit close.
                        String jsonStr = response.body().string();
                        try {
                            final JSONObject json = new JSONObject(jsonStr);
                            final int code = json.getInt("code");
                            final String msg = json.getString("message");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Code 0 means the submission was accepted: confirm it and
                                    // close the screen. Any other code shows the server's message
                                    // if there is one, leaving the form open for another try.
                                    if(code == 0){
                                        showMessage("提交成功");
                                        finish();
                                    }else {
                                        if(!BaseUtils.isEmpty(msg)){
                                            showMessage(msg);
                                        }
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            // A reply that is not JSON, or that lacks code or message, ends up
                            // here and is reported as a failed submission.
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showMessage("提交失败");
                                }
                            });
                        }
                    } else {
                        // On a non-2xx reply the body is released unread and no message is shown.
                        response.close();
                    }
                }
            });
        }

    }
}
