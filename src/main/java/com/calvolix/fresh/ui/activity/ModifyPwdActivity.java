/*
 * Lets a signed-in user change their password. The button runs check, which requires two
 * non-empty, different entries, then changePwd sends the user token and the MD5 hashes of both
 * passwords. On success it clears the saved password and local user data, opens LoginActivity and
 * finishes, so the user must sign in again. Any other reply or failure shows a message and leaves
 * the screen open.
 */
package com.calvolix.fresh.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.util.BaseUtils;

import mehdi.sakout.fancybuttons.FancyButton;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ModifyPwdActivity extends BaseAppActivity {
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.et_new_pwd)
    EditText mEtNewPwd;
    @BindView(R.id.btn_modify)
    FancyButton mBtnModify;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("修改密码");
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
    @OnClick(R.id.btn_modify)
    public void onViewClicked() {
        check();
    }
    /**
     * "" in either field gives the empty warning. "abc" and "abc" give the same-password warning.
     * Only two distinct non-empty values reach changePwd.
     */
    private void check(){
        String oldPwd = mEtPwd.getText().toString();
        String newPwd = mEtNewPwd.getText().toString();
        if (!TextUtils.isEmpty(oldPwd)&&!TextUtils.isEmpty(newPwd)){
            if (oldPwd.equals(newPwd))showShortToast("新密码不能与原密码相同");
            else changePwd(oldPwd,newPwd);
        }
        else showShortToast("密码不能为空");
    }

    /**
     * 修改密码
     */
    public void changePwd(String prePwd, String newPwd) {

        // The progress dialog is stopped at the start of both callbacks, so it closes whether the
        // call succeeds or fails.
        startProgressDialog();
        Api.getDefault(HostType.USER_HTTP_HOST)
                .changePwd(BaseUtils.readLocalUser(realm).getToken(),
                        BaseUtils.Md5(prePwd),BaseUtils.Md5(newPwd))
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        stopProgressDialog();

                        try {
                            String responseStr = response.body().string();
                            JSONObject json = new JSONObject(responseStr);
                            String msg = json.getString("message");
                            int code = json.getInt("code");

                            // Code 0 means success. Any other code shows the server's message
                            // text.
                            if (code == 0) {
                                // The stored "password" preference is emptied before user info is
                                // cleared, and then the screen hands over to login.
                                SPUtils.setSharedStringData(mContext, "password", "");
                                BaseUtils.clearUserInfo(realm);
                                showShortToast("密码修改成功,请重新登录");
                                startActivity(LoginActivity.class);
                                finish();
                            } else {
                                showShortToast(msg);
                            }

                        } catch (Exception e) {
                            // Covers a null body, unreadable JSON or missing keys, which all show
                            // the same failure toast.
                            e.printStackTrace();
                            showShortToast("修改密码失败");
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                        stopProgressDialog();
                        showShortToast("修改密码失败");
                    }
                });

    }
}
