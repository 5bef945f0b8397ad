/*
 * Runs the home screen: a scrolling list of hot-sale products topped by a header holding a banner,
 * a four-entry grid, an express entry and promotion areas, all filled by a presenter that calls
 * back into the view methods here. Start-up goes from startLoadData through the location
 * permission and a one-shot Tencent location fix, whose coordinates go to the presenter;
 * locatedSuccess then loads the page. getHomePageData issues the banner, hot-sale and promotion
 * requests, and isLoadingFish counts their completions to end a pull-to-refresh. The banner result
 * also drives a once-per-advert popup whose seen ids persist in shared preferences. Scroll events
 * fade the top bar, animate the search box and hide or show a floating back-to-top button.
 */
package com.calvolix.fresh.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.IconRepeatRefreshHeaderView;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.flyco.animation.Attention.Swing;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.basebean.Complete;
import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.jaydenxiao.common.commonutils.LogUtil;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.uuch.adlibrary.AdManager;
import com.uuch.adlibrary.bean.BannerEntity;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.ApiConstants;
import com.calvolix.fresh.app.App;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.base.BaseAppFragment;
import com.calvolix.fresh.entity.ActivitysBean;
import com.calvolix.fresh.entity.Address;
import com.calvolix.fresh.entity.HomeItem;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.entity.PromotionCover;
import com.calvolix.fresh.ui.activity.AddressActivity;
import com.calvolix.fresh.ui.activity.FullCutActivity;
import com.calvolix.fresh.ui.activity.HomeCouponsActivity;
import com.calvolix.fresh.ui.activity.LoginActivity;
import com.calvolix.fresh.ui.activity.MainActivity;
import com.calvolix.fresh.ui.activity.ProductDetailsActivityNew;
import com.calvolix.fresh.ui.activity.SearchProductActivityNew;
import com.calvolix.fresh.ui.activity.SignActivity;
import com.calvolix.fresh.ui.activity.SpecialPriceCSActivity;
import com.calvolix.fresh.ui.activity.WebActivity;
import com.calvolix.fresh.ui.adapter.HomeGridAdapter;
import com.calvolix.fresh.ui.adapter.HomePageAdapter;
import com.calvolix.fresh.ui.custom.ActivityAreaView;
import com.calvolix.fresh.ui.custom.ExpressView;
import com.calvolix.fresh.ui.presenter.HomePagePresenter;
import com.calvolix.fresh.ui.view.IHomePageView;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.util.CartUtils;
import com.calvolix.fresh.widget.CountView;
import com.calvolix.fresh.widget.GlideImageLoader;
import com.calvolix.fresh.widget.banner.DepthPageTransformer;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：首页
 */
public class HomePageFragment extends BaseAppFragment<HomePagePresenter, BaseModel> implements IHomePageView, TencentLocationListener, OnRefreshListener, OnLoadMoreListener, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request code for AddressActivity, used by both the no-address dialog and the location click;
     * onActivityResult only reacts to this code together with RESULT_OK.
     */
    public static final int RQ_ADDRESS = 0;
    @BindView(R.id.fl_home)
    FrameLayout flHome;
    @BindView(R.id.ly_top)
    RelativeLayout searchLocationBar;
    @BindView(R.id.tv_location)
    TextView tvLocation;

    /**
     * Looked up with findViewById in initView rather than bound; the scroll listener hides
     * rlLocation and centres rlSearch once the header has scrolled away.
     */
    RelativeLayout rlLocation, rlSearch;
    private static final int REQUEST_CODE_LOCATION = 300;
    @BindView(R.id.irc)
    IRecyclerView irc;
    ActivityAreaView activityAreaView;
    ExpressView expressView;
    HomePageAdapter mAdapter;
    /**
     * True while the bar is in its scrolled state, so the search-box slide-in plays once per
     * crossing; the unscrolled branch of onScrolled resets it.
     */
    boolean animaFlag = false;
    GridView gvHome;
    private Banner bannerView;
    private HomeGridAdapter mHomeGridAdapter;
    private View llheaderview;
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;
    /**
     * Set to true only by locatedSuccess; once true, startLoadData skips the permission and
     * location steps and goes straight to getHomePageData.
     */
    private boolean isLoacated = false;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    AdManager adManager;
    /**
     * Grows across initAd calls; together with the adManager null check, the advert dialog is
     * built at most once per fragment instance.
     */
    List<BannerEntity> adInfos = new ArrayList<>();
    @BindView(R.id.iv_float_top)
    ImageView ivFloatTop;
    Unbinder unbinder;
    CountView countView;
    private float floatTranX = 0;
    /**
     * Last scroll state written by the scroll listener; hideFloatGoTopBtn and the delayed check in
     * showFloatGoTopBtn read it.
     */
    private int newStateTag = 0;
    /**
     * Reset to 0 by onRefresh and by the offline branch of getHomePageData; isLoadingFish stops
     * the refresh spinner when it reaches 2.
     */
    int loadingCount = 0;//刷新时，加载数据完成个数

    @Override
    public void initPresenter() {
        // Hands the presenter this view, the model and realm; must run before any mPresenter call
        // below.
        mPresenter.setVM(this, mModel, realm);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_new;
    }

    @Override
    protected void initView() {
        // Show animates alpha 0.5 to 1 while sliding from floatTranX back to 0; hide reverses this
        // through floatTranX / 2, both over 500 ms. They are built here because the show and hide
        // methods call isRunning on them.
        floatTranX = getResources().getDimension(R.dimen.x48);
        PropertyValuesHolder pvhAlpha1 = PropertyValuesHolder.ofFloat("alpha", 0.5f, 1);
        PropertyValuesHolder pvhX_H = PropertyValuesHolder.ofFloat("translationX", floatTranX, 0f);
        showObject = ObjectAnimator.ofPropertyValuesHolder(ivFloatTop, pvhAlpha1, pvhX_H).setDuration(500);
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1, 0.5f);
        PropertyValuesHolder pvhX_S = PropertyValuesHolder.ofFloat("translationX", 0f, floatTranX / 2, floatTranX);
        hideObject = ObjectAnimator.ofPropertyValuesHolder(ivFloatTop, pvhAlpha, pvhX_S).setDuration(500);
        loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                if (!Constant.isNetWorkConnected) {
                    //没网络不能点击重试
                    showShortToast(R.string.no_net);
                } else {
                    LogUtil.i(TAG, "重新加载 路线-getHomePageData-");
                    // startLoadData probes the network again and repeats the location-or-data path
                    // from the start.
                    startLoadData();
                }
            }
        });
        // The cast means this fragment must be hosted by MainActivity; the cart badge view is
        // fetched from its tab bar.
        countView = ((MainActivity) mContext).getCartTabCount();

        if (AndPermission.hasPermission(mContext, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
        }
        rlLocation = (RelativeLayout) rootView.findViewById(R.id.rl_location);
        rlSearch = (RelativeLayout) rootView.findViewById(R.id.rl_search);
        tvLocation.setOnClickListener(this);
        rlLocation.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        ivFloatTop.setOnClickListener(this);
        // initListView inflates the header, which creates gvHome, so it must run before the grid
        // adapter is set below.
        initListView();
        mHomeGridAdapter = new HomeGridAdapter(mContext, getDatas());
        gvHome.setAdapter(mHomeGridAdapter);
        gvHome.setOnItemClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Shows the loading state before the network check, the location or the data requests
        // replace it.
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        startLoadData();
    }

    /**
     * 开始加载数据
     */
    public void startLoadData() {
        // An APN type above 0 counts as connected; the result is kept in the shared Constant flag,
        // which reload and getHomePageData read.
        Constant.isNetWorkConnected = NetWorkUtils.getAPNType(App.getAppContext()) > 0;
        LogUtil.i(TAG, "路线-startLoadData 网络:" + Constant.isNetWorkConnected);
        if (Constant.isNetWorkConnected) {

            if (BaseUtils.isLogin(realm)){
                //在APP启动中，用户如果已经登陆，就加载默认地址，用于下订单时，不重新从服务器获取地址
                LogUtil.i(TAG,"路线-startLoadData 用户已登陆 getUserDefaultAddress");
                BaseUtils.getUserDefaultAddress(realm);
            }
            // Only the first successful run locates; after locatedSuccess every later call reloads
            // data with the stored area.
            if (!isLoacated) {
                getLocationPermission();
            } else {
                getHomePageData();
            }
        } else {
            // Offline: the error view appears and its reload listener is the way back in.
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        }
    }

    /**
     * 权限申请
     */
    @Override
    public void getLocationPermission() {
        LogUtil.i(TAG, "路线-getLocationPermission 申请定位权限");
        // With the permission already granted, location starts at once; otherwise callback(this)
        // makes AndPermission call the method here annotated with the matching request code.
        if (AndPermission.hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // 有权限，去获取定位
            startLocation();
        } else {
            // 申请权限
            AndPermission.with(this)
                    .requestCode(REQUEST_CODE_LOCATION)
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .callback(this)
                    .start();
        }
    }

    /**
     * 有权限
     *
     * @param grantedPermissions 已授权的权限。
     */
    @PermissionYes(REQUEST_CODE_LOCATION)
    void startLocationUpdate(@NonNull List<String> grantedPermissions) {
        // The granted path ends in the same startLocation as the already-granted path.
        LogUtil.i(TAG, "路线-PermissionYes 已经有定位权限");
        startLocation();
    }

    /**
     * 权限被拒绝
     *
     * @param grantedPermissions 被拒绝的权限。
     */
    @PermissionNo(REQUEST_CODE_LOCATION)
    void stopLocationUpdate(@NonNull List<String> grantedPermissions) {
        // Refusal still loads the page with whatever area BaseUtils.getAddress holds; isLoacated
        // stays false, so the next startLoadData asks for the permission again.
        LogUtil.i(TAG, "路线-PermissionNo 申请定位权限被拒绝");
        LogUtil.i(TAG, "PermissionNo 路线-getHomePageData-");
        getHomePageData();
    }

    @Override
    public void locatedSuccess() {
        LogUtil.i("HomePageFragment", "locatedSuccess-从服务器获取定位成功");
        // Set before loading, so later refreshes and reloads skip locating.
        isLoacated = true;
        //获取首页数据
        getHomePageData();
    }

    @Override
    public void locatedFailed() {
        LogUtil.i("HomePageFragment", "locatedFailed-从服务器获取定位失败");
        // Leaving the flag false makes a retry run the permission and location steps again.
        isLoacated = false;
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
    }

    /**
     * 显示首页区域数据
     */
    public void getHomePageData() {
        // Online, the three area requests and the express request are fired; offline, the spinner
        // stops and the completion counter resets so a later refresh starts from zero.
        if (Constant.isNetWorkConnected) {
            LogUtil.i(TAG, "路线-getNetData有网络，开始获取首页数据-");
            showAreaLayout();
            //获取快递入口图片
            mPresenter.getExpressDatas();
            // The tip is marked finished as soon as the requests are issued, not when their
            // results arrive.
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        } else {
            LogUtil.i(TAG, "路线-getNetData没有网络，显示重试界面-");
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            irc.setRefreshing(false);
            loadingCount = 0;
        }
    }

    /**
     * 选择区域后的处理
     */
    public void showAreaLayout() {
        // The label shows the area name of the address stored in realm, which the location or the
        // address screen updates.
        tvLocation.setText(BaseUtils.getAddress(realm).getAreaName());
        // Each of the three requests reports completion through isLoadingFish; the shared count
        // decides when a refresh ends.
        mPresenter.getBannerAndAdvertisement(new Complete() {
            @Override
            public void finish() {
                isLoadingFish();
            }
        });
        //热销商品
        mPresenter.getHotSale(true, new Complete() {
            @Override
            public void finish() {
                isLoadingFish();
            }
        });
        //满减，特价促销专区
        mPresenter.getHomePromotionCover(new Complete() {
            @Override
            public void finish() {
                isLoadingFish();
            }
        });
    }

    private View initHeadView() {
        // Inflated without a parent; initListView adds the result to irc as its header view.
        llheaderview = LayoutInflater.from(mContext).inflate(R.layout.layout_fragment_home_header, null);
        bannerView = (Banner) llheaderview.findViewById(R.id.banner_view);
        // Glide loads each banner image with home_banner as the placeholder drawable.
        bannerView.setImageLoader(new GlideImageLoader(R.drawable.home_banner));
        gvHome = (GridView) llheaderview.findViewById(R.id.gv_home);
        expressView = (ExpressView) llheaderview.findViewById(R.id.express_view);
        expressView.setRealm(realm);
        activityAreaView = (ActivityAreaView) llheaderview.findViewById(R.id.promotion_view);

        // The mail image is shared by activityAreaView and expressView, and getExpressDatas
        // toggles its visibility along with the express area.
        ImageView ivMailAcitivtyImg = (ImageView) llheaderview.findViewById(R.id.iv_mail);
        ImageView ivHotSaleAcitivtyImg = (ImageView) llheaderview.findViewById(R.id.iv_hot_sale_more);
        activityAreaView.setMailAreaActivityImg(ivMailAcitivtyImg);
        activityAreaView.setHotSaleAreaActivityImg(ivHotSaleAcitivtyImg);
        expressView.setIvExpressView(ivMailAcitivtyImg);
        ivMailAcitivtyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到商城界面
                ((MainActivity) mContext).setCurrenttab(1, 1);
            }
        });
        //优惠减免，今日特惠区域点击事件
        activityAreaView.setDiscountReduceOnclickListen(this);
        // Clicks on the discount and today-special areas come back to onClick here, keyed by
        // fl_discount_reduce and fl_today_special.
        activityAreaView.setTodaySpecialOnclickListen(this);
        return llheaderview;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // The locating text stays in both the tip and the location label until the area lookup
        // replaces it.
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading, getString(R.string.home_locating));
        tvLocation.setText(getString(R.string.home_locating));
        LogUtil.i(TAG, "路线-startLocation 开始定位");
        locationManager = TencentLocationManager.getInstance(mContext);
        locationRequest = TencentLocationRequest.create();
        // This fragment is the listener, so fixes arrive in onLocationChanged, which removes the
        // updates after the first result.
        locationManager.requestLocationUpdates(locationRequest, this);
        locationRequest.setInterval(500);
    }

    /**
     * 定位结果回调
     *
     * @param location 请求的定位结果，其中包含有当前的位置坐标等信息
     * @param error    请求的错误码
     * @param reason   错误信息
     */
    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // On success lat, lng and address go to shared preferences as strings (31.23 becomes
        // "31.23"), then the presenter maps the coordinates to an area; note longitude is passed
        // first.
        if (error == TencentLocation.ERROR_OK) {
            //定位成功
            SPUtils.setSharedStringData(mContext, "lat", location.getLatitude() + "");
            SPUtils.setSharedStringData(mContext, "lng", location.getLongitude() + "");
            SPUtils.setSharedStringData(mContext, "locationAddress", location.getAddress() + "");
            LogUtil.i(TAG, "gpsbug lat:" + location.getLatitude() + "---lng:" + location.getLongitude() + "--locationAddress:" + location.getAddress());
            //定位成功后，向服务器请求定位返回的区域
            mPresenter.getAreaByLocation(location.getLongitude(), location.getLatitude());
            // 停止定位
            locationManager.removeUpdates(this);
        } else {
            // On error the updates are removed as well, so each startLocation yields a single
            // result, and the error view is shown.
            locationManager.removeUpdates(this);
            locatedFailed();
        }
    }

    /**
     * Order matters: positions 0 to 3 are sign-in, coupons, market and mall, matching the switch
     * in onItemClick; reorder both together.
     */
    private List<HomeItem> getDatas() {
        List<HomeItem> itemList = new ArrayList<>();
        HomeItem item1 = new HomeItem(getString(R.string.home_sign), R.drawable.main1_icon1);
        HomeItem item2 = new HomeItem(getString(R.string.home_coupon), R.drawable.main1_icon2);
        HomeItem item3 = new HomeItem(getString(R.string.home_market), R.drawable.main1_icon3);
        HomeItem item4 = new HomeItem(getString(R.string.home_mail), R.drawable.main1_icon4);
        itemList.add(item1);
        itemList.add(item2);
        itemList.add(item3);
        itemList.add(item4);
        return itemList;
    }

    @Override
    public void settingAddressDialog() {
        //没有设置默认地址，需要先设置默认地址才能获取数据
        showSettingAddressDialog();
    }

    /**
     * 需要对话框来设置默认地址
     */
    public void showSettingAddressDialog() {
        // Cancel only dismisses; confirm opens AddressActivity with from=1 under RQ_ADDRESS, and
        // the chosen address arrives in onActivityResult.
        final MaterialDialog dialog = new MaterialDialog(mActivity);
        dialog.content(getString(R.string.home_no_default_adress))
                .btnText("取消", "确定")
                .showAnim(new Swing())
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                Bundle bundle2 = new Bundle();
                //请选择收货地址跳入
                bundle2.putInt("from", 1);
                //请选择收货地址
                startActivityForResult(AddressActivity.class, bundle2, RQ_ADDRESS);
            }
        });
        dialog.show();
    }

    @Override
    public void getHotSale(ArrayList<ActivitysBean> activityList, ArrayList<ProductBean> list, boolean isRefresh) {
        // The activity list is replaced on both refresh and load-more results.
        mAdapter.setActivityList(activityList);
        // On refresh the list is cleared first, so an empty or null result leaves it empty.
        if (isRefresh) {
            mAdapter.clear();
            if (list == null || list.size() == 0) {
                return;
            }
            mAdapter.addAll(list);
        } else {
            // For load-more, a non-empty page hides the footer and appends; an empty page shows
            // the end footer, so further loading shows no more items.
            if (list.size() > 0) {
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                mAdapter.addAll(list);
            } else {
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        }
    }

    @Override
    public void getHotSaleMoreError() {
        // The error footer lets the user see the load-more failure instead of a spinning footer.
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    /**
     * 首页banner和活动海报
     */
    @Override
    public void showBannerAndAdvance(ArrayList<BannerEntity> bannerEntityList) {
        //广告弹框根据服务器返回的banner数据决定是否显示
        initAd(bannerEntityList);
        // URLs are collected in entity order, so the click index i maps straight back to
        // bannerEntityList.get(i).
        List<String> bannerList = new ArrayList<>();
        for (int i = 0; i < bannerEntityList.size(); i++) {
            bannerList.add(bannerEntityList.get(i).getImage());
        }
        // Style 1 with a 4000 ms delay between pages; start must come after every setter.
        bannerView.setBannerStyle(1);
        bannerView.setDelayTime(4000);
        bannerView.setImages(bannerList);
        bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                BannerEntity banner = bannerEntityList.get(i);
                LogUtil.i("bannerbug", "id:" + banner.getId());
                // The web page URL is ACTIVITY_URL followed by the banner id, with the banner
                // title as the page title.
                WebActivity.startAction(mContext, ApiConstants.ACTIVITY_URL + banner.getId(), banner.getTitle());
            }
        });
        //banner设置方法全部调用完毕时最后调用
        bannerView.start();
    }

    @Override
    public void getHomePromotionCover(ArrayList<PromotionCover> promotionCovers) {
        // Promotion covers are handed whole to activityAreaView, which fills the discount and
        // today-special areas.
        activityAreaView.setDatas(promotionCovers);
    }

    @Override
    public void getExpressDatas(ArrayList<ProductBean> productList) {
        // Hidden when the list is null, empty or starts with a null item; otherwise shown and
        // bound with the cart badge view and this fragment.
        if (CollectionUtils.isNullOrEmpty(productList) || productList.get(0) == null) {
            //没有快递类商品，隐藏掉入口
            expressView.setVisibility(View.GONE);
            expressView.ivExpressView.setVisibility(View.GONE);
        } else {
            expressView.setVisibility(View.VISIBLE);
            expressView.ivExpressView.setVisibility(View.VISIBLE);
            expressView.setDatas(productList, ((MainActivity) mContext).getCartTabCount(), this);
        }
    }

    /**
     * 初始化广告设置
     */
    public void initAd(ArrayList<BannerEntity> bannerEntities) {
        // When MainActivity reports a fresh registration the advert popup is skipped entirely.
        if (((MainActivity) mContext).getIsRegister()) {
            //新用户返回的为true
            //老用户返回的为false
            return;//新用户不显示广告弹窗
        }
        // Seen advert ids are stored as one string like ";12;15". Appending ";" and searching for
        // ";id;" matches whole ids: with ";12;15", id 15 finds ";15;" and is skipped, while id 1
        // finds no ";1;" and is shown.
        String addInfoAgo = SPUtils.getSharedStringData(mContext, "adInfo");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bannerEntities.size(); i++) {
            BannerEntity bannerEntity = bannerEntities.get(i);
            //判断返回的数据中是否有advert广告
            if (bannerEntity.getIsAdvert() == 1 && !(addInfoAgo + ";").contains(";" + bannerEntity.getId() + ";") && !TextUtils.isEmpty(bannerEntity.getAdvertImage())) {
                adInfos.add(bannerEntity);
                sb.append(";").append(bannerEntity.getId());
            }
        }
        // New ids are appended to the stored list before the dialog appears, so each advert pops
        // up only once per stored preferences.
        if (!CollectionUtils.isNullOrEmpty(adInfos) && adManager == null) {
            //将本次显示的广告id加入到已显示过的广告id中
            addInfoAgo += sb.toString();
            SPUtils.setSharedStringData(mContext, "adInfo", addInfoAgo);
            adManager = new AdManager((Activity) mContext, adInfos);
            adManager.setOverScreen(true).setPageTransformer(new DepthPageTransformer());
            adManager.showAdDialog(-11);
            adManager.setOnImageClickListener(new AdManager.OnImageClickListener() {
                @Override
                public void onImageClick(View view, BannerEntity advInfo) {
                    // Advert clicks open the same ACTIVITY_URL-plus-id page as banner clicks.
                    WebActivity.startAction(mContext, ApiConstants.ACTIVITY_URL + advInfo.getId(), advInfo.getTitle());
                }
            });
        }
    }

    /**
     * Counts request completions. After onRefresh resets it to 0, the first completion makes 1 and
     * the second makes 2, which schedules the spinner stop and the vibration; a third completion
     * makes 3 and triggers nothing.
     */
    private void isLoadingFish() {
        loadingCount++;
        LogUtil.i(TAG, "isLoadingFish:" + loadingCount);
        if (loadingCount == 2) {
            LogUtil.i(TAG, "endRefreshing:");
            //延迟两秒再关闭刷新
            irc.postDelayed(new Runnable() {
                @Override
                public void run() {
                    irc.setRefreshing(false);
                    //刷新完毕,震动手机
                    Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                    // The pattern waits 50 ms then vibrates 60 ms; -1 means it plays once without
                    // repeating.
                    long[] patter = {50, 60}; // 停止 开启
                    vibrator.vibrate(patter, -1);
                }
            }, 2000);//延时2000毫秒
        }
    }

    /**
     * Provider status changes are ignored; only onLocationChanged drives the flow.
     */
    @Override
    public void onStatusUpdate(String provider, int status, String reason) {

    }

    @Override
    public void onClick(View v) {
        // The three ids share one branch: logged-in users pick an address for a result, others get
        // a toast and the login screen.
        switch (v.getId()) {
            case R.id.tv_location://切换城市
            case R.id.rl_location:
            case R.id.btn_add_address:
                if (BaseUtils.isLogin(realm)) {
                    Bundle bundle2 = new Bundle();
                    //请选择收货地址跳入
                    bundle2.putInt("from", 1);
                    //请选择收货地址
                    startActivityForResult(AddressActivity.class, bundle2, RQ_ADDRESS);
                } else {
                    ToastUitl.showShort("请注册或登录");
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.rl_search://搜索
                startActivity(SearchProductActivityNew.class);
                break;
            case R.id.iv_float_top:
                // Position 0 is the header, so this jumps back to the banner.
                irc.scrollToPosition(0);
                break;

            //部分点击跳转
            case R.id.fl_discount_reduce:
                Bundle bundle1 = new Bundle();
                // The area's own title is passed under "title" so the opened screen shows the same
                // heading.
                bundle1.putString("title", activityAreaView.getOneTitle());
                startActivity(FullCutActivity.class, bundle1);
                break;

            case R.id.fl_today_special:
                //今日特价
                Bundle bundle = new Bundle();
                bundle.putString("title", activityAreaView.getTwoTitle());
                startActivity(SpecialPriceCSActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("gpsbug", "onActivityResult:" + resultCode);
        LogUtil.i("gpsbug", "requestCode:" + requestCode);
        getActivity();
        // Only RESULT_OK for RQ_ADDRESS is handled; a chosen address with an area id reloads the
        // banner, hot-sale and promotion sections, not the express area or the location.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == RQ_ADDRESS) {
                    //选择地址返回
                    Address address = (Address) data.getSerializableExtra("currentAddress");
                    if (!TextUtils.isEmpty(address.getAreaId())) {
                        showAreaLayout();
                    }
                }
                break;
        }
        LogUtil.i(TAG, "onActivityResult 路线-getHomePageData-");
    }

    @Override
    public void onRefresh() {
        // mAdapter is null until initListView has run, so an early refresh does nothing. Banner
        // autoplay is paused during the refresh; the header's scroll callback turns it back on.
        if (mAdapter != null) {
            bannerView.isAutoPlay(false);
            //进行加载首页数据
            // Reset before the three requests so this refresh counts its own completions from
            // zero.
            loadingCount = 0;
            irc.setRefreshing(true);
            LogUtil.i(TAG, "onRefresh 路线-getHomePageData-");
            getHomePageData();
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Load-more only runs once the list has items; the false flag makes getHotSale append
        // instead of replace.
        if (mAdapter.getSize() > 0) {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            mPresenter.getHotSale(false, new Complete() {
                @Override
                public void finish() {
                    //没什么要做的
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the item order built by getDatas.
        switch (position) {
            case 0:
                //签到
                if (BaseUtils.isLogin(realm)) {
                    startActivity(SignActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case 1:
                //领取优惠券
                startActivity(HomeCouponsActivity.class);
                break;
            case 2:
                //直接进入菜市场界面
                ((MainActivity) mContext).setCurrenttab(1, 0);
                break;
            case 3:
                //直接到商城界面
                ((MainActivity) mContext).setCurrenttab(1, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Built in initView; show and hide call isRunning on them, so they must exist before the first
     * scroll.
     */
    ObjectAnimator showObject, hideObject;


    /**
     * True while the button sits in its hidden, half-transparent position.
     */
    boolean isHide = false;

    public void showFloatGoTopBtn() {
        // The 1500 ms delay plus the recheck of isHide and an idle newStateTag keeps the button
        // hidden if scrolling started again meanwhile.
        if (isHide && !showObject.isRunning()) {
            ivFloatTop.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i("newState", "newState: showFloatGoTopBtn");
                    if (isHide && newStateTag == 0) {
                        isHide = false;
                        showObject.start();
                    }
                }
            }, 1500);
        }
    }

    public void hideFloatGoTopBtn() {
        // Not hidden during SCROLL_STATE_SETTLING or while the hide animation runs; isHide is set
        // right after start so repeated scroll events don't restart it.
        if (!isHide && newStateTag != RecyclerView.SCROLL_STATE_SETTLING && !hideObject.isRunning()) {
            LogUtil.i("newState", "newState: hideFloatGoTopBtn");
            hideObject.start();
            isHide = true;
        }
    }

    private void initListView() {
        // The header goes in first; gvHome and bannerView exist only after initHeadView.
        irc.addHeaderView(initHeadView());
        // mutate keeps the alpha change on this background only; the bar starts fully transparent.
        searchLocationBar.getBackground().mutate().setAlpha(0);
        //自定义头部view
        IconRepeatRefreshHeaderView appRefreshHeaderView = new IconRepeatRefreshHeaderView(mContext);
        // While the refresh header is pulled (move above 0) the top bar is hidden and the banner
        // paused; at 0 both come back.
        appRefreshHeaderView.setMoveValue(new IconRepeatRefreshHeaderView.OnMoveValue() {
            @Override
            public void scroll(int move) {
                searchLocationBar.setVisibility(move > 0 ? View.GONE : View.VISIBLE);
                bannerView.isAutoPlay(move > 0 ? false : true);
                searchLocationBar.getBackground().mutate().setAlpha(0);
            }
        });
        irc.setRefreshHeaderView(appRefreshHeaderView);

        // The scroll listener is attached after a 1000 ms delay, so scroll events before then are
        // not handled.
        irc.postDelayed(new Runnable() {
            @Override
            public void run() {
                irc.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        /**
                         * 已经停止滚动了，newState为SCROLL_STATE_IDLE=0
                         * 手指拖动滚动，newState为SCROLL_STATE_DRAGGING=1
                         * 惯性滑动，newState为SCROLL_STATE_FLING=2
                         */
                        LogUtil.i("newState", "newState:" + newState);
                        // Idle (0) shows the button, dragging (1) and settling (2) hide it;
                        // newStateTag is written afterwards, so hideFloatGoTopBtn sees the
                        // previous state and the delayed show check sees the latest.
                        if (newState == 0) {
                            //已经停止滚动了
                            showFloatGoTopBtn();
                        } else if (newState == 1) {
                            //手指拖动滚动
                            hideFloatGoTopBtn();
                        } else if (newState == 2) {
                            hideFloatGoTopBtn();
                        }
                        newStateTag = newState;
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        hideFloatGoTopBtn();
                        int[] location = new int[2];
                        // Gives the banner's top in window coordinates, which the condition below
                        // compares with -200 and 0.
                        bannerView.getLocationInWindow(location);
                        //获取可见区域的高度-头布局要显示渐变色高度adTitleHeight
                        int scrollY = getScrolledDistance() - llheaderview.getHeight();
                        float alpha = (float) scrollY / (llheaderview.getHeight() / 4);
                        LogUtil.i("onScrolled", "scrollY:" + scrollY);
                        // This reads as (the absolute scrollY above 200 and banner top below -200)
                        // or banner top exactly 0.
                        if (Math.abs(scrollY) > 200 && location[1] < -200 || location[1] == 0) {
                            if (!animaFlag) {
                                // The search box slides in from its own width while scaling X from
                                // 0 to 1, accelerating, over 400 ms.
                                ObjectAnimator anim1 = ObjectAnimator.ofFloat(rlSearch, "translationX", new float[]{rlSearch.getWidth(), 0});
                                anim1.setInterpolator(new AccelerateInterpolator());
                                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rlSearch, "scaleX", new float[]{0.0F, 0.2F, 0.3F, 0.5F, 0.8F, 1.0F});
                                AnimatorSet animSet = new AnimatorSet();
                                animSet.play(anim1).with(objectAnimator);
                                animSet.setDuration(400);
                                animSet.start();
                                animaFlag = true;
                            }
                            int finalAlpha = (int) (254 * alpha);
                            // Values outside 0 to 254 fall back to 254, so a negative alpha also
                            // gives an opaque bar.
                            if (finalAlpha > 0xfe || finalAlpha < 0) {
                                finalAlpha = 254;
                            }
                            LogUtil.i("onScrolled", "finalAlpha:" + finalAlpha);
                            searchLocationBar.getBackground().mutate().setAlpha(finalAlpha);
                            rlLocation.setVisibility(View.GONE);
                            rlSearch.setSelected(true);
                            rlSearch.setGravity(Gravity.CENTER);
                        } else {
                            // Back near the top: the bar is clear, the location shows again, and
                            // the next crossing can replay the animation.
                            searchLocationBar.getBackground().mutate().setAlpha(0);
                            animaFlag = false;
                            rlLocation.setVisibility(View.VISIBLE);
                            rlSearch.setSelected(false);
                            rlSearch.setGravity(Gravity.LEFT);
                        }
                    }
                });
            }
        }, 1000);

        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        // Item taps open the details page by productId; adding to the cart needs login and
        // otherwise plays the fly-to-cart animation before the presenter adds the product.
        mAdapter = new HomePageAdapter(getContext(), R.layout.item_home_recommend, new HomePageAdapter.OnShoppingcartListener() {
            @Override
            public void toDetailsPage(String productId) {
                Intent bundle = new Intent(mContext, ProductDetailsActivityNew.class);
                bundle.putExtra("productId", productId);
                mContext.startActivity(bundle);
            }

            @Override
            public void addProduct(ImageView from, ProductBean bean) {
                if (!BaseUtils.isLogin(realm)) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    ToastUitl.showShort(mContext.getString(R.string.unlogin));
                    mContext.startActivity(intent);
                } else {
                    //后台添加购物车
                    CartUtils.addCarAnimate(getActivity(), from);
                    mPresenter.addProduct(bean.getId());
                }
            }
        });
        irc.setAdapter(mAdapter);
    }

    /**
     * 计算RecycleView滚动的距离，监听事件中并没有包含滚动的距离，需要自己算
     */
    private int getScrolledDistance() {
        // Assumes every item above has the first visible child's height: (position + 1) × height −
        // bottom. For position 2, height 300 and bottom 120 this gives 900 − 120 = 780.
        int itemPosition, itemHeight, firstItemBottom, distance;
        LinearLayoutManager layoutManager = (LinearLayoutManager) irc.getLayoutManager();
        View firstVisibleItem = irc.getChildAt(0);
        itemPosition = layoutManager.findFirstVisibleItemPosition();
        itemHeight = firstVisibleItem.getHeight();
        firstItemBottom = layoutManager.getDecoratedBottom(firstVisibleItem);
        distance = (itemPosition + 1) * itemHeight - firstItemBottom;
        return distance;
    }

    Unbinder unbinder1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds views on the root the base class creates; unbinder1 is released in onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // locationManager is set only by startLocation; removing updates stops callbacks into a
        // destroyed view.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        unbinder1.unbind();
    }
}
