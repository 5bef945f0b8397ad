/*
 * Lets the user share a web link to the app through the Umeng share SDK, with the target chosen by
 * one of four buttons. Each button click stores the target in the platform field and then calls
 * shareApp, which builds the link from the locally stored user and starts the share. The QQ button
 * first checks storage permissions and, if they are missing, requests them under
 * REQUEST_CODE_STORAGE; the annotated grant and deny handlers then continue the share. Share
 * outcomes arrive as toasts through umShareListener, and onActivityResult hands returned results
 * to UMShareAPI.
 */
package com.calvolix.fresh.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.ApiConstants;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.util.BaseUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.List;

public class ShareActivity extends BaseAppActivity {

    /**
     * Must be assigned before shareApp runs, since shareApp reads it; for QQ the value stays set
     * while the permission request is pending and is read again in the permission callbacks.
     */
    SHARE_MEDIA platform;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_share_code)
    TextView tv_share_code;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public void initPresenter() {
        // The share code shown is the stored user's mobile number, while the shared link carries
        // the user's id instead.
        tv_share_code.setText(BaseUtils.readLocalUser(realm).getMobile());

    }

    /**
     * 分享
     */
    private void shareApp() {

        UMImage thumb = new UMImage(this, R.drawable.logo);
        // The user id is appended directly to SHARE_H5 with no separator, so an id of 42 gives
        // SHARE_H5 followed by "42".
        String jumpUrl = ApiConstants.SHARE_H5 + BaseUtils.readLocalUser(realm).getId();
        UMWeb web = new UMWeb(jumpUrl);
        web.setTitle("未来优鲜");
        web.setThumb(thumb);  //缩略图
        web.setDescription("分享未来优鲜App,体验便捷生活,您和小伙伴均能获得优惠券哦");//描述
        // The share runs asynchronously; its result comes back only through umShareListener.
        new ShareAction(this)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }

    @OnClick({R.id.tv_wx_friend, R.id.tv_wx, R.id.tv_qq_friend, R.id.tv_qq_zone})
    public void createClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wx_friend:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                shareApp();
                break;
            case R.id.tv_wx:
                platform = SHARE_MEDIA.WEIXIN;
                shareApp();
                break;
            case R.id.tv_qq_friend:
                platform = SHARE_MEDIA.QQ;
                // Only the QQ target checks storage permissions; when both are granted it shares
                // at once, otherwise callback(this) routes the outcome to the method annotated
                // with REQUEST_CODE_STORAGE.
                if (AndPermission.hasPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    shareApp();
                } else {
                    AndPermission.with(mContext)
                            .requestCode(REQUEST_CODE_STORAGE)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .callback(this)
                            .start();
                }
                break;
            case R.id.tv_qq_zone:
                platform = SHARE_MEDIA.QZONE;
                shareApp();
                break;
        }
    }


    /**
     * Links the AndPermission request to startShare and stopShare; the value must match both
     * annotations.
     */
    private static final int REQUEST_CODE_STORAGE = 300;

    @PermissionYes(REQUEST_CODE_STORAGE)
    void startShare(@NonNull List<String> grantedPermissions) {
        shareApp();
    }

    @PermissionNo(REQUEST_CODE_STORAGE)
    void stopShare(@NonNull List<String> grantedPermissions) {
        // When the user has chosen never to be asked again, a dialog pointing to the app settings
        // is shown before the share goes ahead.
        if (AndPermission.hasAlwaysDeniedPermission(this, grantedPermissions))
            AndPermission.defaultSettingDialog(this, 1).show();
        shareApp();
    }

    /**
     * All four outcomes end in a toast; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            showShortToast("分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showShortToast("分享失败啦,请检查是否开启了手机存储权限");
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showShortToast("分享取消了");
        }
    };

    @Override
    public void initView() {
        ntb.setTitleText("分享好友注册");
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes returned activity results to the Umeng SDK so that it can deliver the share
        // outcome to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
