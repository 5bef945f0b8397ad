/*
 * Hosts the app's bottom tabs. initView builds one tab per UIPager value in a FragmentTabHost,
 * subscribes to RxManager bus events for login timeout, cart badge updates and tab switching,
 * registers for push and fetches startup-page data. onTabChanged looks up the fragment of the
 * shown tab by its tag and asks it to refresh, and onActivityResult forwards results to that same
 * fragment. The cart badge count is kept in Constant.ShopCarCount, which other screens change by
 * posting "refresh_bottom_countview". The push handler calls userSign, which reads the static
 * token, so initView sets token before it starts push registration.
 */
package com.calvolix.fresh.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.flyco.animation.Attention.Flash;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonutils.LogUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.entity.StartUp;
import com.calvolix.fresh.ui.custom.UIPager;
import com.calvolix.fresh.ui.dialog.RegisterCouponsDialog;
import com.calvolix.fresh.ui.fragment.MineFragmentNew;
import com.calvolix.fresh.ui.fragment.ShoppingCartFragment;
import com.calvolix.fresh.ui.fragment.ShoppingFragment;
import com.calvolix.fresh.util.AdPreference;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.widget.CountView;
import com.calvolix.fresh.widget.FragmentTabHost;
import com.calvolix.fresh.widget.TitleBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.functions.Action1;

public class MainActivity extends BaseAppActivity implements TabHost.OnTabChangeListener {


    @BindView(android.R.id.tabhost)
    FragmentTabHost tabhost;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    //双击退出,两次间隔的时间
    private long lastBackTime = 0;
    private Intent intent = null;

    //购物车的数量统计
    private CountView cartTabCount = null;
    /**
     * Static sub-tab index for the BUY page. setCurrenttab(i, tab) sets it, and onTabChanged uses
     * it once when BUY is shown, then resets it to -1, meaning no sub-tab was requested.
     */
    public static int currentBuyIndex = -1;

    //当前显示的fragment
    private Fragment currentFragment = null;
    /*信鸽相关*/
    Message xgMessage = null;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Must be read first, because getIsRegister and initParams read this field rather than
        // calling getIntent().
        intent = getIntent();
        LogUtil.i("srceen", "height:" + DisplayUtil.getScreenHeight(mContext));
        LogUtil.i("srceen", "width:" + DisplayUtil.getScreenWidth(mContext));
        //判断是否是第一次注册，就弹出对话框显示注册优惠券
        if (getIsRegister()) {
            RegisterCouponsDialog sweetAlertDialog = new RegisterCouponsDialog(mActivity);
            sweetAlertDialog.showAnim(new Flash());
            sweetAlertDialog.show();
        }
        initBottomTabAndFragment();
        initParams();

        // Set before initXGPushRegister because the push handler ends in userSign, which sends
        // this static token.
        token = BaseUtils.readLocalUser(realm).getToken();
        LogUtil.i("token", "token loaded");
        // 信鸽推送注册
        initXGPushRegister();

        getStartupPage();

        // On a login-timeout event, the user data is cleared only when isFastClick returns false,
        // so events arriving close together run the logout once. Posting an empty type to the
        // badge bus then redraws the badge with count 0, which hides it.
        mRxManager.on("用户未登录", new Action1<String>() {
            @Override
            public void call(String s) {
                LogUtil.i("userloginbug", "userloginbug bus come:");
                showShortToast(R.string.login_time_out);
                if (!DisplayUtil.isFastClick()) {
                    BaseUtils.clearUserInfo(realm);
                    Constant.ShopCarCount = 0;
                    mRxManager.post("refresh_bottom_countview", "");
                    startActivity(LoginActivity.class);
                }
            }
        });

        // Adjusts the badge after a 400 ms delay. "add_shopping_car" adds 1 and waves the badge
        // 300 ms later, "reduce_shopping_car" subtracts 1, and any other type just redraws the
        // stored count. For example, 2 plus add gives 3 and a visible badge, while 1 plus reduce
        // gives 0 and hides it.
        mRxManager.on("refresh_bottom_countview", new Action1<String>() {
            @Override
            public void call(final String type) {
                LogUtil.i(TAG, "收到更新底部的bus");
                if (cartTabCount != null) {
                    cartTabCount.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int num = Constant.ShopCarCount;
                            if (type.equals("add_shopping_car")) {
                                cartTabCount.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        YoYo.with(Techniques.Wave)
                                                .duration(500)
                                                .playOn(cartTabCount);
                                    }
                                }, 300);
                                num++;
                            } else if (type.equals("reduce_shopping_car")) {
                                num--;
                            }
                            Constant.ShopCarCount = num;

                            LogUtil.i(TAG, "MainActivity car size:" + num);

                            cartTabCount.setCount(num);
                            cartTabCount.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                        }
                    }, 400);
                }
            }
        });

        //先切到第二个tab再切回第一个tab（或intent中指定的tab）
        tabhost.postDelayed(new Runnable() {
            @Override
            public void run() {
                int pagerIndex = intent != null ? intent.getIntExtra("data://curr_frame_pager", -1) : -1;
                setCurrenttab(1);
                setCurrenttab(pagerIndex != -1 ? pagerIndex : 0);
            }
        }, 500);

        // Lets any screen change the bottom tab by posting its index. The index follows UIPager
        // declaration order.
        mRxManager.on("switch_tab", new Action1<Integer>() {
            @Override
            public void call(Integer index) {
                tabhost.setCurrentTab(index);
            }
        });
    }

    /**
     * 初始化底部tab和对应的fragment
     */
    private void initBottomTabAndFragment() {

        // setup must come before any addTab call, and it makes R.id.frameLayout the container for
        // tab fragments.
        tabhost.setup(this, getSupportFragmentManager(), R.id.frameLayout);

        // setShowDividers exists only from API 11 on, so older devices keep their default
        // dividers.
        if (Build.VERSION.SDK_INT > 10) {
            tabhost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }
        tabhost.setOnTabChangedListener(this);
        // Tabs are added in UIPager declaration order, and each tab's tag is the enum name.
        // onTabChanged turns that tag back into a UIPager with getType, and fragments are found by
        // the same tag.
        for (UIPager page : UIPager.values()) {
            View view = page.getTabView(this);
            initTabCountView(page.name(), (CountView) view.findViewById(R.id.count));
            tabhost.addTab(tabhost.newTabSpec(page.name()).setIndicator(view), page.getPager(), null);
        }
    }

    /**
     * 根据intent中传入的下标切换到对应的tab
     */
    private void initParams() {
        // Switches right away when an index is passed in. The delayed runnable in initView sets
        // the same index again later.
        if (intent != null) {
            int pagerIndex = intent.getIntExtra("data://curr_frame_pager", -1);
            if (pagerIndex != -1) {
                tabhost.setCurrentTab(pagerIndex);
            }
        }
    }


    /**
     * Records which BUY sub-tab to open, then switches the tab. If i is not the BUY tab, the value
     * waits until BUY is next shown.
     */
    public void setCurrenttab(int i, int tab) {
        currentBuyIndex = tab;
        tabhost.setCurrentTab(i);
    }

    public void setCurrenttab(int i) {
        tabhost.setCurrentTab(i);
    }


    /**
     * Only the CART tab's count view is kept. The count views of the other tabs are ignored.
     */
    private void initTabCountView(String tag, CountView view) {
        if (UIPager.CART.name().equals(tag)) {
            cartTabCount = view;
        }
    }

    public CountView getCartTabCount() {
        return cartTabCount;
    }

    private TitleBar titleBar = null;

    /**
     * The title bar the old CategorizeFragment names its area in, put above the pages when it is
     * first asked for.
     */
    public TitleBar getTitleBar() {
        // Created on the first call and inserted at position 0 of frameLayout's parent, so it sits
        // above the pages. That parent must be a LinearLayout or the cast fails.
        if (titleBar == null) {
            titleBar = new TitleBar(this);
            ((LinearLayout) frameLayout.getParent()).addView(titleBar, 0);
        }
        return titleBar;
    }

    /**
     * The cart tab, where the old ProductListFragment's add-to-cart animation ends.
     */
    public View getEndAnimView() {
        // Returns the cart count view's parent, which is the cart tab's indicator view.
        return (View) cartTabCount.getParent();
    }

    /**
     * The cart tab's count, which the old ProductListFragment raises.
     */
    public TextView getNumTextView() {
        return cartTabCount;
    }

    @Override
    public void onTabChanged(String tabId) {

        // FragmentTabHost adds each fragment under its tab tag, so this lookup finds the page just
        // selected. When it returns null, the refresh for that tab is skipped.
        currentFragment = getSupportFragmentManager().findFragmentByTag(tabId); // 拿到当前fragment
        UIPager type = UIPager.getType(tabId);
        if (type == UIPager.HOME) {
            if (currentFragment != null) {
            }
        } else if (type == UIPager.CART) {
            // The casts below rely on UIPager binding CART to ShoppingCartFragment, BUY to
            // ShoppingFragment and MINE to MineFragmentNew.
            if (currentFragment != null) {
                LogUtil.i("cartabbug", "updateShoppingcart");
                ((ShoppingCartFragment) currentFragment).startLoadData();
            }
        } else if (type == UIPager.BUY) {
            if (currentFragment != null) {
                ((ShoppingFragment) currentFragment).updateShopping();
                // A requested sub-tab is applied once and then cleared, so later visits keep the
                // user's own choice.
                if (currentBuyIndex != -1) {
                    ((ShoppingFragment) currentFragment).setCurrentTab(currentBuyIndex);
                    currentBuyIndex = -1;
                }
            }
        } else if (type == UIPager.MINE) {
            if (currentFragment != null) {
                ((MineFragmentNew) currentFragment).update();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //把结果转给当前fragment
        if (currentFragment != null) {
            // Only the fragment of the tab currently shown receives the result.
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Exits when two presses come within 2000 ms. For example, with lastBackTime 0, a press at
        // 10000 shows the hint. A press at 11500 (1500 ms later) exits, while one at 12500 (2500
        // ms later) shows the hint again and resets the time.
        long currentBackTime = System.currentTimeMillis();
        if (currentBackTime - lastBackTime > 2000) {
            showShortToast("再按一次返回键退出");
            lastBackTime = currentBackTime;
        } else {
            super.onBackPressed();
            AppManager.getAppManager().AppExit(this, false);
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        BaseUtils.getShoppingcartNum(mContext, realm);
    }


    public boolean getIsRegister() {

        // Defaults to false, so the coupon dialog appears only when the launcher explicitly passes
        // true.
        boolean isFirstRegister = intent.getBooleanExtra("isFirstRegister", false);
        return isFirstRegister;
    }

    /*以下是信鸽推送相关代码*/
    private static class HandlerExtension extends Handler {

        WeakReference<MainActivity> mActivity;

        HandlerExtension(MainActivity activity) {
            mActivity = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity theActivity = mActivity.get();

            if (theActivity == null) {
                return;
            }
            if (msg != null) {
                Log.w("TPush", msg.obj.toString());
                XGPushManager.setTag(theActivity, "user");
                userSign(XGPushConfig.getToken(theActivity));

            }
        }
    }

    /**
     * Registers with the application context, so the callback does not reach the activity
     * directly. Results reach it only through xgMessage and the handler.
     */
    private void initXGPushRegister() {
        final HandlerExtension mainHandler = new HandlerExtension(this);
        xgMessage = mainHandler.obtainMessage();
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.w("TPush", "+++ register push sucess. token:" + data);
                xgMessage.obj = "+++ register push sucess. token:" + data;
                LogUtil.i("whytoken", "XGPushManager token:" + data);
                xgMessage.sendToTarget();

            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.w("TPush", "+++ register push fail. token:" + data + ", errCode:" + errCode
                        + ",msg:"
                        + msg);
                xgMessage.obj = "+++ register push fail. token:" + data + ", errCode:" + errCode
                        + ",msg:"
                        + msg;
                xgMessage.sendToTarget();
                LogUtil.i("whytoken", "XGPushManager register failed");
            }
        });
    }

        /**
         * Static, shared between initView, which sets it, and the static userSign.
         */
        private static String token;
        /**
         * Sends the user token, the push device id and "0" to the userPush endpoint. Exceptions
         * while reading the reply are only printed, and network failures are ignored.
         */
        public static void userSign(String id) {

            retrofit2.Call<ResponseBody> data = Api.getDefault(HostType.USER_HTTP_HOST)
                    .userPush(token, id, "0");
            data.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    try {
                        String responseStr = response.body().string();
                        JSONObject json = new JSONObject(responseStr);
                        String msg = json.getString("message");
                        int code = json.getInt("code");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {

                }
            });
        }


    public void getStartupPage() {
        // The request carries Api.getCacheControl(), so a cached reply may be used. On code 0,
        // jsonData is parsed into a list of StartUp. Type 2 entries are saved as "StartupAdPage",
        // type 0 entries as "StartupPage", and other types are skipped. For example, types [0, 2,
        // 1] give two saves. Any other code shows the server message.
        Api.getDefault(HostType.USER_HTTP_HOST)
                .getStartupPage(Api.getCacheControl()) //读取缓存
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        try {
                            String responseStr = response.body().string();
                            JSONObject json = new JSONObject(responseStr);
                            String msg = json.getString("message");
                            int code = json.getInt("code");
                            if (code == 0) {
                                String result = json.getString("jsonData");
                                ArrayList<StartUp> startUpList = JSON.parseObject(result, new TypeReference<ArrayList<StartUp>>() {
                                });
                                for (int i = 0; i < startUpList.size(); i++) {
                                    StartUp su = startUpList.get(i);
                                    if (su.getType() == 2) {
                                        AdPreference.getInstance().saveStartupAdPage(su, "StartupAdPage");
                                    } else if (su.getType() == 0) {
                                        AdPreference.getInstance().saveStartupAdPage(su, "StartupPage");
                                    }
                                }

                            } else {
                                showShortToast(msg);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

}
