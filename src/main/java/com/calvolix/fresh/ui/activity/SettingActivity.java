/*
 * Runs the settings screen. It shows the app version and current cache size, and handles taps on
 * four rows: a Bugly upgrade check, an about web page, cache clearing through AbTask, and logout
 * behind a confirm dialog. Logout clears stored login and user data and then restarts at
 * MainActivity. Taps on the title bar text are also counted toward a periodic call to
 * BaseUtils.change200.
 */
package com.calvolix.fresh.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.flyco.animation.Attention.Swing;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.tencent.bugly.beta.Beta;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.ApiConstants;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.task.AbTask;
import com.calvolix.fresh.task.AbTaskItem;
import com.calvolix.fresh.task.AbTaskListener;
import com.calvolix.fresh.util.AbAppUtil;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.util.DataCleanManager;

public class SettingActivity extends BaseAppActivity {


    @BindView(R.id.stv_version)
    SuperTextView stvVersion;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.stv_clear_cache)
    SuperTextView stvClearCache;
    @BindView(R.id.stv_about)
    SuperTextView stvAbout;
    /**
     * Counts title taps, but only those made while BaseUtils.check(realm) is true. It is reset to
     * 0 after reaching 3.
     */
    private int count;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initPresenter() {

    }

    @OnClick({R.id.stv_version, R.id.stv_about, R.id.stv_clear_cache, R.id.btn_exit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.stv_version:
                Beta.checkUpgrade();
                break;
            case R.id.stv_about:
                WebActivity.startAction(mContext, ApiConstants.ABOUT_H5, "关于未来优鲜");
                break;
            case R.id.stv_clear_cache:
                // The listener's get clears every cache and update writes the fixed label "0.00K";
                // the size is not recomputed afterwards.
                AbTask mAbTask = AbTask.newInstance();
                AbTaskItem item = new AbTaskItem();
                item.setListener(new AbTaskListener() {
                    @Override
                    public void update() {
                        stvClearCache.setRightString("0.00K");
                    }

                    @Override
                    public void get() {
                        DataCleanManager.clearAllCache(mContext);
                    }
                });
                mAbTask.execute(item);
                break;
            case R.id.btn_exit:
                final MaterialDialog dialog = new MaterialDialog(mActivity);
                // The button texts are cancel then confirm, and the two listeners passed to
                // setOnBtnClickL follow that same order.
                dialog.content("确定退出吗")//
                        .btnText("取消", "确定")//
                        .showAnim(new Swing())//
                        .show();

                dialog.setOnBtnClickL(
                        new OnBtnClickL() {//取消
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },new OnBtnClickL() {//确定
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                                // Blanks uid and type in shared preferences and removes the user
                                // and address records from realm. MainActivity is started only
                                // after every open activity has been finished, so it becomes the
                                // only screen left.
                                SPUtils.setSharedStringData(mContext,"uid","");
                                SPUtils.setSharedStringData(mContext,"type","");
                                BaseUtils.clearUserInfo(realm);
                                BaseUtils.clearAddressInfo(realm);
                                AppManager.getAppManager().finishAllActivity();
                                startActivity(MainActivity.class);
                            }
                        });
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getTotalCacheSize may throw; the error is only printed and the label keeps its default
        // text.
        try {
            stvClearCache.setRightString(DataCleanManager.getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        ntb.setTitleText("设置");
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
        // The version name gets a V prefix, so a versionName of "1.2" is shown as "V1.2".
        stvVersion.setRightString("V" + AbAppUtil.getPackageInfo(mContext).versionName);
        ntb.findViewById(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made while BaseUtils.check is false are neither counted nor reset the
                // count. With the check true, taps one and two do nothing, and tap three calls
                // change200 and starts the count again.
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
}
