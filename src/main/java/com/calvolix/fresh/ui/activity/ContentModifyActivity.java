/*
 * Lets the signed-in user edit their nickname. initView fills the field from the locally stored
 * user and wires the title bar's confirm icon to updateNickName. That method validates the trimmed
 * input locally, then sends it with the stored token to the user host. On a success code it saves
 * the returned user locally, sets RESULT_OK and closes. Any other code shows the server's message
 * and leaves the screen open.
 */
package com.calvolix.fresh.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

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

public class ContentModifyActivity extends BaseAppActivity {


    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * Last trimmed value read from the field; it is overwritten on each confirm tap.
     */
    String nickname;

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_content_modify;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("修改昵称");
        ntb.setRightImagSrc(R.drawable.btn_header_ok);
        ntb.setRightImagVisibility(true);
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
        ntb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateNickName();
            }
        });
        // Assumes a locally stored user exists; the field starts out holding that user's current
        // nickname.
        User user = BaseUtils.readLocalUser(realm);
        etContent.setText(user.getNickname());

    }

    public void updateNickName() {

        // The input is trimmed, so text made only of spaces counts as empty and is rejected below.
        nickname = etContent.getText().toString().trim();
        User user = BaseUtils.readLocalUser(realm);
        String nick = user.getNickname();
        if (TextUtils.isEmpty(nickname)) {
            showShortToast("昵称不能为空");
            return;
        }
        // The exact, case-sensitive comparison runs after trimming. For example, " Bob " against a
        // stored "Bob" is rejected as unchanged.
        if(nickname.equals(nick)){
            showShortToast("新的昵称不能和之前相同");
            return;
        }

        // The dialog is dismissed in both onResponse and onFailure.
        startProgressDialog();
        // The token is read from local storage again at send time.
        Api.getDefault(HostType.USER_HTTP_HOST).updateNickName(BaseUtils.readLocalUser(realm).getToken(),nickname).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                stopProgressDialog();
                try {
                    String str = response.body().string();
                    JSONObject jsonObject = new JSONObject(str);
                    String msg = jsonObject.getString("message");
                    int code = jsonObject.getInt("code");

                    // Only code 0 counts as success. "message" and "code" are both read first, so
                    // if either key is missing the code jumps to the catch.
                    if (code == 0) {
                        String jsonData = jsonObject.getString("jsonData");
                        User userData = JSON.parseObject(jsonData, new TypeReference<User>() {
                        }.getType());
                        // The user returned by the server replaces the local copy, so the caller
                        // sees the new nickname once it gets RESULT_OK.
                        BaseUtils.saveLocalUser(realm, userData);
                        setResult(RESULT_OK);
                        finish();
                    }else{
                        showShortToast(msg);
                    }
                } catch (Exception e) {
                    // Parse errors are logged and reported to the user; the screen stays open.
                    e.printStackTrace();
                    showShortToast("修改失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only dismisses the dialog. No message is shown and the screen
                // stays open.
                stopProgressDialog();
            }
        });
    }

}
