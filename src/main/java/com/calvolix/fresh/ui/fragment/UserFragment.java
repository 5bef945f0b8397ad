/*
 * Shows the user's profile page: a pull-to-zoom scroll view whose header holds avatar, name, level
 * and a sign-in button, and whose content holds coin and activity buttons, order shortcuts with
 * count badges, and two setting lists that open other screens. onCreateView inflates or reuses the
 * root, binds scrollView, builds the content once through initView and loadViewForCode, and
 * attaches the list listeners. onResume refreshes labels from the locally stored user record and
 * requests order counts. Taps on header and content views go through onClick. Sign-in posts a
 * request, saves the returned user and shows a reward popup with the coin gain, a flake animation
 * and a sound.
 */
package com.calvolix.fresh.ui.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.Holder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.calvolix.fresh.R;
import com.calvolix.fresh.model.OrderAllDataModel;
import com.calvolix.fresh.model.bean.Grade;
import com.calvolix.fresh.model.bean.UserDataModel;
import com.calvolix.fresh.ui.activity.ActiveValueActivity;
import com.calvolix.fresh.ui.activity.AddressActivity;
import com.calvolix.fresh.ui.activity.AllOrderActivity;
import com.calvolix.fresh.ui.activity.BaseWebActivity;
import com.calvolix.fresh.ui.activity.CoinActivity;
import com.calvolix.fresh.ui.activity.CollectActivity;
import com.calvolix.fresh.ui.activity.ContactUsActivity;
import com.calvolix.fresh.ui.activity.LoginActivity;
import com.calvolix.fresh.ui.activity.ShareAppActivity;
import com.calvolix.fresh.ui.activity.SystemSettingActivity;
import com.calvolix.fresh.ui.activity.UserSettingActivity;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.utils.ToastUtil;
import com.calvolix.fresh.widget.flake.FlakeView;
import com.calvolix.fresh.widget.settingview.lib.SettingView;
import com.calvolix.fresh.widget.settingview.lib.entity.SettingData;
import com.calvolix.fresh.widget.settingview.lib.entity.SettingViewItemData;
import com.calvolix.fresh.widget.settingview.lib.item.BasicItemViewH;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the shared click listener for the avatar, sign-in button, coin and activity buttons, and
 * the five order entries; the setting lists and the user detail row have their own listeners.
 */
public class UserFragment extends Fragment implements View.OnClickListener {

    /**
     * These views are found in loadViewForCode from the inflated head and content layouts, so they
     * stay null until initView has run; only scrollView is filled by the binder.
     */
    FrameLayout pay_layout, deliver_layout, comment_layout, finish_layout;
    SimpleDraweeView userDetailIcon;
    RelativeLayout user_look_all_order;
    TextView tv_user_name, pay_order_num, deliver_order_num, comment_order_num;
    LinearLayout userDetail;
    FancyButton user_coin, hot_value, btn_sign;
    ImageView userLevel;

    /**
     * Scratch holders reused while initView builds each settings row; afterwards they point at the
     * last row built.
     */
    private SettingData mItemData = null;
    private SettingViewItemData mItemViewData = null;

    /**
     * Item list for both setting views: initView fills it with the first group, passes it to
     * mSettingView1, clears it and refills it with the second group. Because it is left holding
     * two items, its being non-empty keeps initView from building a second time.
     */
    private List<SettingViewItemData> mListData = new ArrayList<SettingViewItemData>();

    SettingView mSettingView1,mSettingView2;
    /**
     * Record read from local storage once in onCreate; sign() takes its token from here, while
     * other methods reread storage on each use.
     */
    private UserDataModel userInfo;
    private Context mContext;
    @BindView(R.id.scroll_view)
    PullToZoomScrollViewEx scrollView;

    /**
     * Root view held weakly, so onCreateView can return the same view again while that view is
     * still reachable.
     */
    protected WeakReference<View> mRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        userInfo = BaseUtils.readLocalUser(mContext);
    }

    /**
     * 签到赠送菜币
     */
    public void sign() {
        // Sends the sign-in request with the token of the user loaded in onCreate. Both callbacks
        // re-enable btn_sign, which onClick disabled so that repeated taps cannot start a second
        // request while one is pending.
        OrderAllDataModel.signCoin(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Re-enabled before any early return, so a null body or a parse error still leaves
                // the button usable.
                btn_sign.setEnabled(true);
                // Reading the body can throw IOException, and malformed JSON or a missing key
                // throws JSONException; both are only printed, and the view is left as it was.
                try {
                    if (response.body() == null) {
                        return;
                    }
                    // The coin count is read from storage before the response is applied, so the
                    // old count can be compared with the new one.
                    int oldCoin = BaseUtils.readLocalUser(getActivity()).getUser().getCoin();
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    int code = json.getInt("code");
                    String msg = json.getString("message");

                    // Code 0 means success, and data then holds a user object. Example: 120 stored
                    // coins and 125 returned give addCoin 5, which the popup shows as "5个".
                    if (code == 0) {
                        String data = json.getString("data");
                        UserDataModel.UserBean userInfo = JSON.parseObject(data,UserDataModel.UserBean.class);
                            int newCoin = userInfo.getCoin();
                            int addCoin = newCoin - oldCoin;

                        showPopWindows(user_coin,addCoin+"",false);

                        // The stored record is reread and only its user part is replaced, so other
                        // parts such as the grade are kept. The record is then saved and the coin
                        // label updated.
                        UserDataModel userData = BaseUtils.readLocalUser(mContext);
                        userData.setUser(userInfo);
                        BaseUtils.saveLocalUser(mContext, userData);
                        user_coin.setText("菜币 " +userInfo.getCoin());
                    } else {
                        if (!BaseUtils.isEmpty(msg)) {
                            ToastUtil.show(msg);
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
                btn_sign.setEnabled(true);
            }
        }, userInfo.getUser().getToken());
    }

    /**
     * 初始化布局
     */
    private void loadViewForCode() {
        // Profile Head view
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.profile_head_view, null, false);
        // The head view holds the detail row, level image, name, sign-in button and avatar.
        userDetail = (LinearLayout) headView.findViewById(R.id.user_detail);
        userDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throughout this class, checkLogin returning false is the signed-in case: the row
                // then opens system settings, and otherwise it opens the login screen.
                if (!BaseUtils.checkLogin(mContext, true)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, SystemSettingActivity.class);
                    startActivity(intent);
                } else  {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        userLevel = (ImageView) headView.findViewById(R.id.user_level);
        tv_user_name = (TextView) headView.findViewById(R.id.tv_user_name);
        btn_sign = (FancyButton) headView.findViewById(R.id.btn_sign);
        userDetailIcon = (SimpleDraweeView) headView.findViewById(R.id.user_detail_icon);

        // Profile Zoom view
        View mZoomView = LayoutInflater.from(getActivity()).inflate(R.layout.profile_zoom_view, null, false);
        // Profile Content view
        View mContentView = LayoutInflater.from(getActivity()).inflate(R.layout.profile_content_view, null, false);

        // The content view holds the two setting lists, the coin and activity buttons, the
        // all-orders row and the four order-state entries; finish_layout has no count badge.
        mSettingView1 = (SettingView) mContentView.findViewById(R.id.ios_style_setting_view_01);
        mSettingView2 = (SettingView) mContentView.findViewById(R.id.ios_style_setting_view_02);
        user_coin = (FancyButton) mContentView.findViewById(R.id.user_coin);
        hot_value = (FancyButton) mContentView.findViewById(R.id.hot_value);
        user_look_all_order = (RelativeLayout) mContentView.findViewById(R.id.user_look_all_order);
        pay_order_num = (TextView) mContentView.findViewById(R.id.pay_order_num);
        deliver_order_num = (TextView) mContentView.findViewById(R.id.deliver_order_num);
        comment_order_num = (TextView) mContentView.findViewById(R.id.comment_order_num);
        pay_layout = (FrameLayout) mContentView.findViewById(R.id.pay_layout);
        deliver_layout = (FrameLayout) mContentView.findViewById(R.id.deliver_layout);
        comment_layout = (FrameLayout) mContentView.findViewById(R.id.comment_layout);
        finish_layout = (FrameLayout) mContentView.findViewById(R.id.finish_layout);

        // scrollView must already be bound, which onCreateView does before it calls initView.
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(mZoomView);
        scrollView.setScrollContentView(mContentView);

        scrollView.setParallax(true);
        scrollView.setZoomEnabled(true);

        // All of these views share this fragment's onClick, which dispatches on the view id.
        userDetailIcon.setOnClickListener(this);
        btn_sign.setOnClickListener(this);
        user_coin.setOnClickListener(this);
        hot_value.setOnClickListener(this);
        user_look_all_order.setOnClickListener(this);
        pay_layout.setOnClickListener(this);
        deliver_layout.setOnClickListener(this);
        comment_layout.setOnClickListener(this);
        finish_layout.setOnClickListener(this);
    }


    /**
     * Fetches the counts of orders awaiting payment, receipt and evaluation, using a token read
     * fresh from storage, and shows each count as a badge.
     */
    public void countOrder() {
        OrderAllDataModel.countOrder(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) {
                        return;
                    }
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    int code = json.getInt("code");
                    String msg = json.getString("message");

                    // All three integer keys are read before any badge is set, so if one key is
                    // missing getInt throws and no badge changes.
                    if (code == 0) {
                        JSONObject jsonObject = json.getJSONObject("data");
                        int noPayCount = jsonObject.getInt("noPayCount");
                        int evaluateCount = jsonObject.getInt("evaluateCount");
                        int receiptCount = jsonObject.getInt("receiptCount");

                        // A badge shows only for a positive count. For example, noPayCount 3 shows
                        // "3", while 0 sets GONE so the badge takes no space.
                        if (noPayCount > 0) {
                            pay_order_num.setText(noPayCount + "");
                            pay_order_num.setVisibility(View.VISIBLE);
                        } else {
                            pay_order_num.setVisibility(View.GONE);
                        }

                        if (evaluateCount > 0) {
                            comment_order_num.setText(evaluateCount + "");
                            comment_order_num.setVisibility(View.VISIBLE);
                        } else {
                            comment_order_num.setVisibility(View.GONE);
                        }

                        // receiptCount feeds the deliver badge, just as evaluateCount feeds the
                        // comment badge.
                        if (receiptCount > 0) {
                            deliver_order_num.setText(receiptCount + "");
                            deliver_order_num.setVisibility(View.VISIBLE);
                        } else {
                            deliver_order_num.setVisibility(View.GONE);
                        }
                    } else {
                        if (!BaseUtils.isEmpty(msg)) {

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

            }
        }, BaseUtils.readLocalUser(mContext).getUser().getToken());
    }

    /**
     * Builds the page only while mListData is empty, which holds only on the first call; later
     * calls leave the existing views as they are.
     */
    private void initView(){
        if(BaseUtils.isEmpty(mListData)){
            loadViewForCode();

            // Each row is a SettingData with a title and icon, wrapped in a BasicItemViewH. The
            // order in which rows are added fixes the indices tested by the click listeners in
            // onCreateView, so reordering rows means changing those indices too.
            mItemViewData = new SettingViewItemData();
            mItemData = new SettingData();
            mItemData.setTitle("收藏");
            mItemData.setDrawable(getResources().getDrawable(R.mipmap.list_menu_collect));
            mItemViewData.setData(mItemData);
            mItemViewData.setItemView(new BasicItemViewH(getActivity()));
            mListData.add(mItemViewData);

            mItemViewData = new SettingViewItemData();
            mItemData = new SettingData();
            mItemData.setTitle("地址管理");
            mItemData.setDrawable(getResources().getDrawable(R.mipmap.list_menu_dizhi));
            mItemViewData.setData(mItemData);
            mItemViewData.setItemView(new BasicItemViewH(getActivity()));
            mListData.add(mItemViewData);

            mItemViewData = new SettingViewItemData();
            mItemData = new SettingData();
            mItemData.setTitle("意见反馈");
            mItemData.setDrawable(getResources().getDrawable(R.mipmap.list_menu_yijian));
            mItemViewData.setData(mItemData);
            mItemViewData.setItemView(new BasicItemViewH(getActivity()));
            mListData.add(mItemViewData);

            mItemViewData = new SettingViewItemData();
            mItemData = new SettingData();
            mItemData.setTitle("联系客服");
            mItemData.setDrawable(getResources().getDrawable(R.mipmap.list_menu_kefu));
            mItemViewData.setData(mItemData);
            mItemViewData.setItemView(new BasicItemViewH(getActivity()));
            mListData.add(mItemViewData);

            mItemViewData = new SettingViewItemData();
            mItemData = new SettingData();
            mItemData.setTitle("申请退换货");
            mItemData.setDrawable(getResources().getDrawable(R.mipmap.list_menu_tuihuanhuo));
            mItemViewData.setData(mItemData);
            mItemViewData.setItemView(new BasicItemViewH(getActivity()));
            mListData.add(mItemViewData);

            // The first group is favorites, address management, feedback, customer service and
            // return/exchange request, at indices 0 to 4.
            mSettingView1.setAdapter(mListData);

            // The list is cleared and refilled for the second group, share and settings, at
            // indices 0 and 1.
            mListData.clear();

            mItemViewData = new SettingViewItemData();
            mItemData = new SettingData();
            mItemData.setTitle("分享应用");
            mItemData.setDrawable(getResources().getDrawable(R.mipmap.list_menu_share));
            mItemViewData.setData(mItemData);
            mItemViewData.setItemView(new BasicItemViewH(getActivity()));
            mListData.add(mItemViewData);

            mItemViewData = new SettingViewItemData();
            mItemData = new SettingData();
            mItemData.setTitle("设置");
            mItemData.setDrawable(getResources().getDrawable(R.mipmap.list_menu_set));
            mItemViewData.setData(mItemData);
            mItemViewData.setItemView(new BasicItemViewH(getActivity()));
            mListData.add(mItemViewData);

            mSettingView2.setAdapter(mListData);
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
            int mScreenHeight = localDisplayMetrics.heightPixels;
            int mScreenWidth = localDisplayMetrics.widthPixels;
            // The header is given full screen width and a height of 9/20 of that width; a
            // 1080-pixel-wide screen gives 9 * (1080 / 20) = 486 pixels.
            LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(mScreenWidth,(int) (9.0F * (mScreenWidth / 20.0F)));
            scrollView.setHeaderLayoutParams(localObject);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A root is inflated and bound only when none is cached or the cached one has been
        // collected. Otherwise the cached root is detached from its old parent, because a view
        // that has a parent cannot be added to another container.
        if (mRootView == null || mRootView.get() == null) {
            View view = inflater.inflate(R.layout.fragment_user, null);
            mRootView = new WeakReference<View>(view);
            ButterKnife.bind(this, mRootView.get());
        } else {
            ViewGroup parent = (ViewGroup) mRootView.get().getParent();
            if (parent != null) {
                parent.removeView(mRootView.get());
            }
        }
        // Must run after binding, because loadViewForCode uses scrollView.
        initView();
        // A new FlakeView is created on every call, and showPopWindows adds it to each popup it
        // opens.
        flakeView = new FlakeView(getActivity());

        // Listeners are set again on each call, and their indices follow the row order built in
        // initView.
        mSettingView2.setOnSettingViewItemClickListener(new SettingView.onSettingViewItemClickListener() {
            @Override
            public void onItemClick(int index) {
                if(index == 0){
                    Intent intent = new Intent();
                    intent.setClass(mContext,ShareAppActivity.class);
                    startActivity(intent);
                }else if (index == 1){
                    Intent intent = new Intent();
                    intent.setClass(mContext, SystemSettingActivity.class);
                    startActivity(intent);
                }
            }
        });
        mSettingView1.setOnSettingViewItemClickListener(new SettingView.onSettingViewItemClickListener() {
            @Override
            public void onItemClick(int index) {
                if(index == 0){
                    // Favorites and addresses open only in the signed-in case.
                    if(!BaseUtils.checkLogin(mContext,true)) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, CollectActivity.class);
                        startActivity(intent);
                    }
                }else if (index == 1){
                    if(!BaseUtils.checkLogin(mContext,true)) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, AddressActivity.class);
                        startActivity(intent);
                    }
                }else if(index == 2){
                    Intent intent = new Intent();
                    intent.setClass(mContext,ContactUsActivity.class);
                    startActivity(intent);

                }else if(index == 3){
                    // Opens the dialer prefilled with the service number from the stored record;
                    // ACTION_DIAL places no call and needs no call permission.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + BaseUtils.readLocalUser(mContext).getServiceNumber());
                    intent.setData(data);
                    startActivity(intent);
                }else if(index == 4){
                    // Return/exchange opens a web page in BaseWebActivity, passing its address and
                    // title as extras.
                    Intent intent = new Intent(getActivity(),BaseWebActivity.class);
                    intent.putExtra("BUNDLE_KEY_URL", "http://203.0.113.10/h5/rejected");
                    intent.putExtra("BUNDLE_KEY_TITLE","申请退换货");
                    startActivity(intent);
                }
            }
        });

        return mRootView.get();
    }

    /**
     * When the stored avatar is empty, the image already shown is kept.
     */
    private void updateUserIcon(){
        String img = BaseUtils.readLocalUser(mContext).getUser().getAvatar();
        if (!BaseUtils.isEmpty(img)){
            userDetailIcon.setImageURI(Uri.parse(img));
        }
    }
    private void updateUserName(){
        String name = BaseUtils.readLocalUser(mContext).getUser().getNickname();
        // When the stored nickname is empty, the name already shown is kept.
        if (!BaseUtils.isEmpty(name)){
            tv_user_name.setText(name);
        }
    }

    @Override
    public void onResume() {
        // Rereads the stored record on every resume, so changes saved by other screens or by
        // sign() appear here. In the signed-out case the register/login text is shown and the
        // level image is hidden.
        if (!BaseUtils.checkLogin(mContext, false)) {
            updateUserIcon();
            updateUserName();
            countOrder();
            user_coin.setText("菜币 " + BaseUtils.readLocalUser(getActivity()).getUser().getCoin());
            hot_value.setText("活跃值 " + BaseUtils.readLocalUser(getActivity()).getUser().getScore());
            // The stored grade value is used directly as an index into Grade.res, so it must lie
            // within that array's bounds.
            userLevel.setImageResource(Grade.res[BaseUtils.readLocalUser(getActivity()).getGrade().getGrade()]);
            userLevel.setVisibility(View.VISIBLE);
        } else {
            tv_user_name.setText("注册/登录");
            userLevel.setVisibility(View.GONE);
        }
        super.onResume();
    }

    /**
     * Latest popup opened by showPopWindows; its button listener dismisses whatever this field
     * holds at the time of the tap.
     */
    private PopupWindow pop;
    private FlakeView flakeView;

    /**
     * Shows a full-screen reward popup centred over v, with moneyStr followed by "个", a flake
     * animation and a sound, and returns the popup. When show is false, a background thread clears
     * the animation after two seconds; sign() always passes false.
     */
    private PopupWindow showPopWindows(final View v, String moneyStr,boolean show) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.view_login_reward, null);

        TextView money = (TextView) view.findViewById(R.id.tv_money);

        money.setText(moneyStr+"个");

        final LinearLayout container = (LinearLayout) view.findViewById(R.id.container);
        // A view can have only one parent, so flakeView must have been removed from the previous
        // popup's container, by the button or the timer, before this add; otherwise addView throws
        // IllegalStateException.
        container.addView(flakeView);
        getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));
        flakeView.addFlakes(8);
        flakeView.setLayerType(View.LAYER_TYPE_NONE, null);

        // The button removes the animation, dismisses the popup and refreshes the coin label from
        // the stored record.
        view.findViewById(R.id.btn_ikow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (container != null) {
                    container.removeAllViews();
                }
                pop.dismiss();

                    UserDataModel userData = BaseUtils.readLocalUser(mContext);
                    user_coin.setText("菜币 " +userData.getUser().getCoin());

            }
        });

        pop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.half_color));
        pop.setBackgroundDrawable(dw);
        //设置弹出窗体外部可点击
        pop.setOutsideTouchable(true);
        // Being focusable lets the popup take key input, so with a background set, back dismisses
        // it, just as an outside tap does.
        pop.setFocusable(true);


        pop.showAtLocation(v, Gravity.CENTER, 0, 0);
        // The thread sleeps 2000 ms and then posts the removal to container so that the view
        // change runs on the UI thread. The popup itself stays open until it is dismissed.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            container.removeAllViews();
                        }
                    });

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        if(!show) {
            thread.start();
        }
        MediaPlayer player = MediaPlayer.create(getActivity(), R.raw.shake);
        // The player releases itself once playback completes.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });

        player.start();
        return pop;
    }


    @TargetApi(16)
    private void showDialogUserIcon(String img) {

        View viewLayout = LayoutInflater.from(mContext).inflate(R.layout.show_dialog_user_icon, null);
        SimpleDraweeView userImg = (SimpleDraweeView) viewLayout.findViewById(R.id.show_dialog_user_icon);
        userImg.setImageURI(Uri.parse(img));
        Holder holder = new ViewHolder(viewLayout);
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                dialog.dismiss();
            }
        };

        DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(holder)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setOnClickListener(clickListener)
                .create();
        dialogPlus.show();
    }

    @Override
    public void onClick(View view) {

        // Nothing happens here unless checkLogin returns false.
        if (!BaseUtils.checkLogin(mContext, true)) {

            String type = null;
            switch (view.getId()) {

                case R.id.user_detail_icon:

                    Intent done_order = new Intent();
                    done_order.setClass(mContext, UserSettingActivity.class);
                    startActivity(done_order);
                    break;

                case R.id.user_coin:
                    Intent coin = new Intent();
                    coin.setClass(mContext,CoinActivity.class);
                    startActivity(coin);
                    break;
                case R.id.hot_value:
                    Intent activeIntent = new Intent();
                    activeIntent.setClass(mContext,ActiveValueActivity.class);
                    startActivity(activeIntent);
                    break;
                // The order entries differ only in the type string passed to AllOrderActivity:
                // all, pay, deliver, comment or done.
                case R.id.user_look_all_order:
                    type = "all";
                    startOrderActivity(type);
                    break;
                case R.id.pay_layout:
                    type = "pay";
                    startOrderActivity(type);
                    break;
                case R.id.deliver_layout:
                    type = "deliver";
                    startOrderActivity(type);
                    break;
                case R.id.comment_layout:
                    type = "comment";
                    startOrderActivity(type);
                    break;
                case R.id.finish_layout:
                    type = "done";
                    startOrderActivity(type);
                    break;
                case R.id.btn_sign:
                    // The button is disabled before the request, and sign's callbacks turn it back
                    // on.
                    btn_sign.setEnabled(false);
                    sign();

                    break;
            }
        }
    }

    private void startOrderActivity(String type) {
        Intent pay_order = new Intent();
        // AllOrderActivity receives the type under the extra key item_info_order_type.
        pay_order.putExtra("item_info_order_type", type);
        pay_order.setClass(mContext, AllOrderActivity.class);
        startActivity(pay_order);
    }


}
