/*
 * Lets a newly registered user send a nickname to the user host or skip it, and in both cases
 * opens the home screen. The submit tap checks the trimmed text, shows a progress dialog and
 * queues the update with the token of the user stored in Realm. The callback closes the dialog
 * and, on code 0, replaces the stored user with the returned one before moving on. A network
 * failure, an exception while reading the reply, or any other code leaves the user on this screen
 * with a toast.
 */
package com.calvolix.fresh.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.entity.User;
import com.calvolix.fresh.util.BaseUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shown right after registration: the new user may set a nickname or skip. Either way the home
 * screen opens with isFirstRegister, which shows the new-user coupons.
 */
public class CompleteInfoActivity extends BaseAppActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_complete_nickname)
    EditText etNickname;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_info;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("完善资料");
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
    }

    /**
     * Both bound views come here: submit checks the input and calls the server, while skip goes
     * straight on without saving anything.
     */
    @OnClick({R.id.btn_complete_submit, R.id.tv_complete_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_complete_submit:
                updateNickName();
                break;
            case R.id.tv_complete_skip:
                gotoMainActivity();
                break;
        }
    }

    public void updateNickName() {
        String nickname = etNickname.getText().toString().trim();
        // The input is trimmed first, so whitespace alone, such as "  ", counts as empty and no
        // request is sent.
        if (TextUtils.isEmpty(nickname)) {
            showShortToast("昵称不能为空");
            return;
        }
        startProgressDialog();
        Api.getDefault(HostType.USER_HTTP_HOST).updateNickName(BaseUtils.readLocalUser(realm).getToken(), nickname).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is closed before any parsing, so every outcome below, including an
                // exception, leaves it dismissed.
                stopProgressDialog();
                try {
                    String str = response.body().string();
                    JSONObject jsonObject = new JSONObject(str);
                    // "message" is read before "code", so a reply without it throws here and ends
                    // in the generic failure toast even when code is 0. A null body also ends up
                    // in the catch.
                    String msg = jsonObject.getString("message");
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        String jsonData = jsonObject.getString("jsonData");
                        User userData = JSON.parseObject(jsonData, new TypeReference<User>() {
                        }.getType());
                        // The user parsed from jsonData replaces the locally stored one, so later
                        // screens that read Realm see the new nickname.
                        BaseUtils.saveLocalUser(realm, userData);
                        gotoMainActivity();
                    } else {
                        showShortToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast(getString(R.string.loading_server_failed));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                stopProgressDialog();
                showShortToast(getString(R.string.loading_server_failed));
            }
        });
    }

    /**
     * Finishes this screen after starting the home screen, so Back from the home screen does not
     * return here.
     */
    private void gotoMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isFirstRegister", true);
        startActivity(intent);
        finish();
    }
}
