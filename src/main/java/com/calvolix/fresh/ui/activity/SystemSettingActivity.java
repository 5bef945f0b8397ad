/*
 * Settings screen that fills a SettingView with five rows and reacts to row taps, switch toggles
 * and a log-out button. onInitView sets up the title bar, calls initView to build mListData,
 * attaches the click and switch listeners, then starts an update check that reports to myHandler.
 * On RQ_UPDATE, the handler sets hasUpdate and rebuilds the rows so the version row shows its
 * indicator. initView rebuilds every row from scratch, reading the saved "shouldPush" preference
 * and the current cache size each time. Logging out blanks the stored credentials and restarts at
 * the login screen in a fresh task.
 */
package com.calvolix.fresh.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jude.utils.JUtils;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.calvolix.fresh.R;
import com.calvolix.fresh.model.UserSettingModel;
import com.calvolix.fresh.model.bean.AreaDataModel;
import com.calvolix.fresh.model.bean.UserDataModel;
import com.calvolix.fresh.task.AbTask;
import com.calvolix.fresh.task.AbTaskItem;
import com.calvolix.fresh.task.AbTaskListener;
import com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.util.DataCleanManager;
import com.calvolix.fresh.utils.UpdateUtils;
import com.calvolix.fresh.widget.settingview.lib.SettingView;
import com.calvolix.fresh.widget.settingview.lib.entity.SettingData;
import com.calvolix.fresh.widget.settingview.lib.entity.SettingViewItemData;
import com.calvolix.fresh.widget.settingview.lib.item.BasicItemViewH;
import com.calvolix.fresh.widget.settingview.lib.item.SwitchItemView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @描述 系统设置
 */

public class SystemSettingActivity extends AbsBaseSwipeBackActivity {

    /**
     * Obtained at the start of onInitView, before the switch listener that enables or disables
     * push through it is registered.
     */
    private PushAgent mPushAgent;

    @BindView(R.id.ios_style_setting_view_01)
    SettingView mSettingView1;

    /**
     * Scratch holders reused by initView while building each row; after a rebuild they point at
     * the last row added.
     */
    private SettingData mItemData = null;
    private SettingViewItemData mItemViewData = null;
    /**
     * Row order matters: 0 push switch, 1 clear cache, 2 version update, 3 delivery info, 4 about.
     * The click listener and initView's version-row logic address rows by these positions.
     */
    private List<SettingViewItemData> mListData = new ArrayList<SettingViewItemData>();
    /**
     * Kept as a field so initView can detach it while applying the saved switch state and reattach
     * it afterwards.
     */
    private SettingView.onSettingViewItemSwitchListener mSwitchListener;

    /**
     * Sends the push flag ("1" means on, anything else off) with the token. Only a response code
     * of 0 shows a toast and persists "shouldPush"; any other code shows the server message if it
     * is non-empty. A missing body returns silently, and IO or JSON errors are only printed.
     */
    private void setPush(final String isPush) {
        UserSettingModel.setPush(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) return;
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    int code = json.getInt("code");
                    String msg = json.getString("message");
                    if (code == 0) {
                        if (isPush.equals("1")) {
                            JUtils.Toast("已开启消息推送功能");
                            JUtils.getSharedPreference().edit().putBoolean("shouldPush", true).commit();
                        } else {
                            JUtils.Toast("已关闭消息推送功能");
                            JUtils.getSharedPreference().edit().putBoolean("shouldPush", false).commit();
                        }
                    } else {
                        if (!BaseUtils.isEmpty(msg)) {
                            showErrorMessage("", msg);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.getMessage();
            }
        }, isPush, token);
    }

    /**
     * 回调标志
     */
    public static final int RQ_UPDATE = 0;

    /**
     * Once true, initView shows the version row's right image instead of the "V" version subtitle.
     */
    private boolean hasUpdate=false;

    /**
     * Passed to UpdateUtils.getAppInfo; RQ_UPDATE marks hasUpdate and rebuilds the list, and other
     * message codes are ignored.
     */
    Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case RQ_UPDATE:
                    mSettingView1.removeAllViews();
                    hasUpdate=true;
                    // hasUpdate must be set before initView so that row 2 is built with its
                    // indicator visible.
                    initView();
                    mSettingView1.removeAllViews();
                    mSettingView1.setAdapter2(mListData);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_system_setting;
    }
    @Override
    protected void onInitView() {
        mPushAgent = PushAgent.getInstance(this);
        initTitle();
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleBar.setTitle("设置");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.nav_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Rows must exist before the click listener is attached; taps arrive as indices matching
        // mListData order.
        initView();
        mSettingView1.setOnSettingViewItemClickListener(new SettingView.onSettingViewItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Index 0 is the push switch row; its changes go through mSwitchListener instead.
                if(index==0){

                }else if(index==1){
                    // get() clears all cached data, and update() shows a toast, blanks the row's
                    // subtitle and rebuilds the rows.
                    AbTask mAbTask = AbTask.newInstance();
                    AbTaskItem item = new AbTaskItem();
                    item.setListener(new AbTaskListener() {
                        @Override
                        public void update() {
                            Toast.makeText(SystemSettingActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
                            // index is 1 here, the clear-cache row; the initView call that follows
                            // reads the cache size again for the rebuilt row.
                            mListData.get(index).getData().setSubTitle("0.00K");
                            mSettingView1.removeAllViews();
                            initView();
                        }

                        @Override
                        public void get() {
                            DataCleanManager.clearAllCache(SystemSettingActivity.this);
                        }
                    });
                    mAbTask.execute(item);
                }else if(index==2){
                    // Same update check as at the end of onInitView but with the second flag set
                    // to true; results come back through myHandler.
                    UpdateUtils.init(SystemSettingActivity.this).getAppInfo(true, true, myHandler);
                }else if(index==3){
                    // Rows 3 and 4 open the same web activity and differ only in the URL and title
                    // extras.
                    Intent intent = new Intent(SystemSettingActivity.this, BaseWebActivity.class);
                    intent.putExtra("BUNDLE_KEY_URL","http://203.0.113.10/h5/dispatching");
                    intent.putExtra("BUNDLE_KEY_TITLE","配送说明");
                    startActivity(intent);
                }else if(index==4){
                    Intent intent = new Intent(SystemSettingActivity.this, BaseWebActivity.class);
                    intent.putExtra("BUNDLE_KEY_URL","http://203.0.113.10/h5/about");
                    intent.putExtra("BUNDLE_KEY_TITLE","关于示例商店");
                    startActivity(intent);
                }
            }
        });
        /** switch状态改变监听 */
        mSwitchListener = new SettingView.onSettingViewItemSwitchListener() {
            @Override
            public void onSwitchChanged(int index, boolean isChecked) {
                if(isTips){
                    if(!isChecked){
                        // The stored "shouldPush" flag changes only in onSuccess. If the call
                        // fails, the preference keeps its old value, and the next rebuild shows
                        // the old switch state.
                        mPushAgent.disable(new IUmengCallback() {

                            @Override
                            public void onSuccess() {
                                JUtils.getSharedPreference().edit().putBoolean("shouldPush",false).commit();
                            }

                            @Override
                            public void onFailure(String s, String s1) {

                            }
                        });
                    }else{
                        mPushAgent.enable(new IUmengCallback() {

                            @Override
                            public void onSuccess() {
                                JUtils.getSharedPreference().edit().putBoolean("shouldPush",true).commit();
                            }

                            @Override
                            public void onFailure(String s, String s1) {

                            }
                        });
                    }
                }
            }
        };
        // initView also reattaches this listener each time it finishes applying the saved switch
        // state.
        mSettingView1.setOnSettingViewItemSwitchListener(mSwitchListener);
        // Automatic update check when the screen opens; the second flag is false here, unlike the
        // manual check from row 2.
        UpdateUtils.init(this).getAppInfo(true, false, myHandler);
    }

    /**
     * Rebuilds all five rows in mListData and hands them to the SettingView. The switch listener
     * is detached first and reattached at the end, so applying the saved checked state cannot
     * reach mSwitchListener and call the push agent.
     */
    private void initView() {
        // Clearing first keeps repeated calls from appending duplicate rows.
        mListData.clear();
        // --消息推送
        mItemViewData = new SettingViewItemData();
        mItemData = new SettingData();
        mItemData.setTitle("消息推送");

        mSettingView1.setOnSettingViewItemSwitchListener(null);
        // Defaults to true when nothing is stored, so push shows as on until the user turns it
        // off.
        boolean openPush=JUtils.getSharedPreference().getBoolean("shouldPush",true);
        if(openPush){
            mItemData.setChecked(true);
        }else{
            mItemData.setChecked(false);
        }
        mItemViewData.setData(mItemData);
        mItemViewData.setItemView(new SwitchItemView(this));
        mListData.add(mItemViewData);
        // --清除缓存
        mItemViewData = new SettingViewItemData();
        mItemData = new SettingData();
        mItemData.setTitle("清除缓存");
        try {
            // If getTotalCacheSize throws, this row has no subtitle and the rest of the list still
            // builds.
            mItemData.setSubTitle(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mItemViewData.setData(mItemData);
        mItemViewData.setItemView(new BasicItemViewH(this));
        mListData.add(mItemViewData);
        // --版本更新
        mItemViewData = new SettingViewItemData();
        mItemData = new SettingData();
        mItemData.setTitle("版本更新");
        mItemViewData.setData(mItemData);
        mItemViewData.setItemView(new BasicItemViewH(this));
        mListData.add(mItemViewData);
        // --配送说明
        mItemViewData = new SettingViewItemData();
        mItemData = new SettingData();
        mItemData.setTitle("配送说明");
        mItemViewData.setData(mItemData);
        mItemViewData.setItemView(new BasicItemViewH(this));
        mListData.add(mItemViewData);
        // Index 2 is the version row added just above. With an update pending it only shows the
        // right image; otherwise it shows "V" followed by the app's version name.
        if(hasUpdate){
            mListData.get(2).getData().setRightImgVisiable(true);
        }else{
            mListData.get(2).getData().setRightImgVisiable(false);
            mListData.get(2).getData().setSubTitle("V"+JUtils.getAppVersionName());
        }
        // --关于
         mItemViewData = new SettingViewItemData();
         mItemData = new SettingData();
         mItemData.setTitle("关于示例商店");
         mItemViewData.setData(mItemData);
         mItemViewData.setItemView(new BasicItemViewH(this));
         mListData.add(mItemViewData);

        mSettingView1.setAdapter2(mListData);
        mSettingView1.setOnSettingViewItemSwitchListener(mSwitchListener);
    }

    boolean isTips=true;
    public Handler handler = new Handler();
    /**
     * Log-out blanks the stored phone, password, uid and type and overwrites the saved user and
     * area with empty models. It then starts LoginActivity with NEW_TASK and CLEAR_TASK, which
     * removes the existing task, including this screen.
     */
    @OnClick(R.id.btn_exit)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                JUtils.getSharedPreference().edit().putString("phone", "").commit();
                JUtils.getSharedPreference().edit().putString("password", "").commit();
                JUtils.getSharedPreference().edit().putString("uid", "").commit();
                JUtils.getSharedPreference().edit().putString("type", "").commit();
                UserDataModel data = new UserDataModel();
                BaseUtils.saveLocalUser(this, data);
                AreaDataModel areaDataModel=new AreaDataModel();
                BaseUtils.saveCurrentArea(this, areaDataModel);
                Intent intent = new Intent(SystemSettingActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

        }
    }
}
