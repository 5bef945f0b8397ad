/*
 * Shows the locally stored user and opens the editor screens for nickname, mobile and password.
 * Values are filled in onResume rather than initView, so when an editor screen saves a change and
 * closes, this screen shows the new value on return.
 */
package com.calvolix.fresh.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.entity.User;
import com.calvolix.fresh.util.BaseUtils;

/**
 * 个人信息: the local user's avatar, nickname and mobile, with the screens that change the
 * nickname, the bound mobile and the password. Shown again from Realm on every resume.
 */
public class UserSettingActivity extends BaseAppActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.iv_setting_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_setting_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_setting_mobile)
    TextView tvMobile;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("个人信息");
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is read from Realm on every resume and not kept in a field, so edits saved by
        // the other screens show up here.
        User user = BaseUtils.readLocalUser(realm);
        ImageLoaderUtils.displayRound(mContext, ivAvatar, user.getAvatar(),
                R.drawable.me_photo_defualt, R.drawable.me_photo_defualt);
        // A null or empty nickname shows the prompt text instead of a blank row.
        tvNickname.setText(TextUtils.isEmpty(user.getNickname()) ? "请设置昵称" : user.getNickname());
        tvMobile.setText(user.getMobile());
    }

    /**
     * Each row only opens its editor screen; the change is saved there and picked up by onResume.
     */
    @OnClick({R.id.rl_setting_nickname, R.id.rl_setting_mobile, R.id.rl_setting_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_setting_nickname:
                startActivity(ContentModifyActivity.class);
                break;
            case R.id.rl_setting_mobile:
                startActivity(ChangeMobileActivity.class);
                break;
            case R.id.rl_setting_pwd:
                startActivity(ModifyPwdActivity.class);
                break;
        }
    }
}
