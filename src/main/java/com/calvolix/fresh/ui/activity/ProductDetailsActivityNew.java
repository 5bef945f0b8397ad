/*
 * Shows one product's details screen, opened through actionStart with a product id that initView
 * reads back to request the details, comment data and latest comment from the presenter. Results
 * return through the IProductDetailsView callbacks: getProductInfo fills the banner, texts, price,
 * spec buttons, address and follow icon, while the comment callbacks fill the review preview. The
 * productDetails field is shared state that most click handlers read, so those handlers expect the
 * details to have loaded. The chosen quantity and spec index feed add-to-cart and buy. The long
 * description is a web page loaded only when the slide layout opens.
 */
package com.calvolix.fresh.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.LogUtil;
import com.jaydenxiao.common.commonutils.MoneyUtil;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.imagePager.BigImagePagerActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.ApiConstants;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.db.realm.AddressRealm;
import com.calvolix.fresh.entity.ActivitysBean;
import com.calvolix.fresh.entity.Address;
import com.calvolix.fresh.entity.Comment;
import com.calvolix.fresh.entity.CommentCount;
import com.calvolix.fresh.entity.Coupons;
import com.calvolix.fresh.entity.ProductDetails;
import com.calvolix.fresh.js.JSObject;
import com.calvolix.fresh.ui.adapter.ShopCouponsAdapter;
import com.calvolix.fresh.ui.presenter.ProductDetailsPresenter;
import com.calvolix.fresh.ui.view.IProductDetailsView;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.widget.FlowRadioGroup;
import com.calvolix.fresh.widget.GlideImageLoader;
import com.calvolix.fresh.widget.SlideDetailsLayout;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

public class ProductDetailsActivityNew extends BaseAppActivity<ProductDetailsPresenter, BaseModel>
        implements IProductDetailsView {
    @BindView(R.id.detail_banner)
    Banner mDetailBanner;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_sale_price)
    TextView mTvSalePrice;
    @BindView(R.id.tv_original_price)
    TextView mTvOriginalPrice;
    @BindView(R.id.tv_place)
    TextView mTvPlace;
    @BindView(R.id.rg_format)
    FlowRadioGroup mRgFormat;
    @BindView(R.id.rg_claim)
    FlowRadioGroup mRgClaim;
    @BindView(R.id.iv_call)
    ImageView mIvCall;
    @BindView(R.id.iv_shop)
    ImageView mIvShop;
    @BindView(R.id.iv_attention)
    ImageView mIvAttention;
    @BindView(R.id.llyt_add_shoppingcart)
    LinearLayout mLlytAddShoppingcart;
    @BindView(R.id.ll_pull_up)
    LinearLayout mLlPullUp;
    @BindView(R.id.ll_claim)
    LinearLayout mLlClaim;
    @BindView(R.id.ll_promotion)
    LinearLayout mLlPromotion;
    @BindView(R.id.tv_promotion_desc1)
    TextView mTvPromotionDesc1;
    @BindView(R.id.ll_promotion1)
    LinearLayout mLlPromotion1;
    @BindView(R.id.tv_promotion_desc2)
    TextView mTvPromotionDesc2;
    @BindView(R.id.ll_promotion2)
    LinearLayout mLlPromotion2;
    @BindView(R.id.sv_goods_info)
    ScrollView mSvGoodsInfo;
    @BindView(R.id.sv_switch)
    SlideDetailsLayout mSvSwitch;
    @BindView(R.id.llyt_buy)
    LinearLayout mLlytBuy;
    @BindView(R.id.loadedTip)
    LoadingTip mLoadedTip;
    @BindView(R.id.ll_unit)
    LinearLayout mLlUnit;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.count_subtract)
    FrameLayout mCountSubtract;
    @BindView(R.id.count_add)
    FrameLayout mCountAdd;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.tv_current_address)
    TextView mTvCurrentAddress;
    @BindView(R.id.tv_address_tips)
    TextView mTvAddressTips;
    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;
    @BindView(R.id.line_local)
    View mLineLocal;
    @BindView(R.id.tv_courier_tips)
    TextView mTvCourierTips;
    @BindView(R.id.ll_coupns)
    LinearLayout mLlCoupns;
    @BindView(R.id.ll_presale)
    LinearLayout mLlPresale;
    @BindView(R.id.tv_presale_data)
    TextView mTvPresaleData;
    @BindView(R.id.btn_load_comment)
    Button mBtnLoadComment;
    @BindView(R.id.iv_comment_head)
    ImageView mIvCommentHead;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.tv_comment_date)
    TextView mTvCommentDate;
    @BindView(R.id.good_comment)
    TextView mGoodComment;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.ll_comment_img)
    LinearLayout mLlCommentImg;
    /**
     * Set by getProductInfo and null before it. Share, follow, shop, call, address, add-to-cart
     * and buy all dereference it without a null check.
     */
    private ProductDetails productDetails;
    /**
     * Quantity shown in the counter. subtract and add keep it within 1..999, and it goes back to 1
     * after each add-to-cart or buy request.
     */
    private int goodsNum = 1;
    private ShopCouponsAdapter mAdapter;
    private BottomDialog bottomDialog;
    /**
     * Built in initWebView. shouldOverrideUrlLoading also uses it as the base that link hosts and
     * schemes are compared against.
     */
    private String url;
    /**
     * Index into productDetails.getStandards() of the checked spec button. It starts at 0, which
     * matches the first button that initStandards checks, and the group listener updates it.
     */
    private int standarsPosition;
    private static final int REQUEST_CALL_PHONE = 101;
    /**
     * Stored by getCommentNum and forwarded to LoadCommentActivity. If loadComment runs before the
     * counts arrive, the extra carries null.
     */
    private CommentCount commentCount;
    private String productId;

    /**
     * Entry point for other screens. The id goes under the "productId" extra key, and initView
     * reads it back with that same key.
     */
    public static void actionStart(Context context, String productId) {
        Intent bundle = new Intent(context, ProductDetailsActivityNew.class);
        bundle.putExtra("productId", productId);
        context.startActivity(bundle);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_details_new;
    }

    /**
     * Connects the presenter to this view, the model and the activity's realm, so presenter
     * results come back through the IProductDetailsView methods below.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel, realm);
    }


    @Override
    public void initView() {
        // Starts in the loading state. getProductInfo moves it to finish and fail moves it to
        // error, which makes the reload listener available.
        mLoadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        productId = getIntent().getStringExtra("productId");
        // Three separate requests whose replies can arrive in any order. The comment callbacks
        // therefore do not depend on productDetails.
        mPresenter.getProductDetails(productId);
        mPresenter.getCommentType(productId);
        mPresenter.getCommentInfo(productId);
        initListener();
    }

    private void initListener() {
        mSvSwitch.setOnSlideDetailsListener(new SlideDetailsLayout.OnSlideDetailsListener() {
            @Override
            public void onStatucChanged(SlideDetailsLayout.Status status) {
                // The details page is loaded only when the user opens the lower panel. Every OPEN
                // status runs initWebView again, which reloads the page.
                if (status == SlideDetailsLayout.Status.OPEN) {
                    initWebView();
                }
            }
        });
        mLoadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                // A retry from the error state runs initView only while
                // Constant.isNetWorkConnected is true. Otherwise it shows a toast and stays in the
                // error state.
                if (!Constant.isNetWorkConnected) {
                    showShortToast(R.string.no_net);
                } else {
                    initView();
                }
            }
        });
    }

    @Override
    public void getProductInfo(ProductDetails productDetails) {
        // The field is stored first because every helper called below reads it. initBaseInfo also
        // builds the spec buttons and the follow icon.
        this.productDetails = productDetails;
        mLoadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        setGoodsNum();
        initBanner();
        initBaseInfo();
        initActivitys();
    }


    @OnClick({R.id.iv_back, R.id.iv_share, R.id.llyt_add_shoppingcart, R.id.ll_pull_up, R.id.iv_call, R.id.iv_shop, R.id.iv_attention,
            R.id.llyt_buy, R.id.ll_address, R.id.count_subtract, R.id.count_add,R.id.ll_comment,R.id.btn_load_comment})
    public void onViewClicked(View view) {
        // Each id listed in @OnClick leads to one handler. ll_comment and btn_load_comment both
        // open the full comment list.
        switch (view.getId()) {
            case R.id.iv_share:
                share();
                break;
            case R.id.llyt_add_shoppingcart:
                addShoppoingcart();
                break;
            case R.id.ll_pull_up:
                // Opening the slide layout from code triggers the same listener as a drag, so the
                // web view loads through initListener.
                mSvSwitch.smoothOpen(true);
                break;
            case R.id.iv_call:
                call();
                break;
            case R.id.iv_shop:
                shop();
                break;
            case R.id.iv_attention:
                collect();
                break;
            case R.id.llyt_buy:
                buy();
                break;
            case R.id.ll_address:
                address();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.count_subtract:
                subtract();
                break;
            case R.id.count_add:
                add();
                break;
            case R.id.ll_comment:
            case R.id.btn_load_comment:
                loadComment();
                break;
        }
    }

    private void loadComment() {
        // Passes the product id together with any comment counts received so far, so the list
        // screen can show them.
        Intent intent = new Intent(mContext,LoadCommentActivity.class);
        intent.putExtra("productId",productId);
        intent.putExtra("commentCount",commentCount);
        startActivity(intent);

    }

    private void addShoppoingcart() {
        if (isLogin()) {
            // Sends the current quantity with the id of the checked spec. The counter resets to 1
            // as soon as the request is sent, not when it succeeds. When not logged in, isLogin
            // opens the login screen and nothing is sent.
            mPresenter.addProductToShoppingcart(goodsNum, productId, productDetails.getStandards().get(standarsPosition).getId());
            goodsNum = 1;
            setGoodsNum();
        }
    }

    private void buy() {
        if (isLogin()) {
            mPresenter.addProductToShoppingcart(goodsNum, productId, productDetails.getStandards().get(standarsPosition).getId());
            goodsNum = 1;
            setGoodsNum();
            // Goes to the cart right after sending the add request, without waiting for its
            // result.
            startActivity(ShopCartActivity.class);
        }
    }

    private void address() {
        if (isLogin()) {
            Intent it = new Intent(mContext, AddressActivity.class);
            it.putExtra("from", 1);
            // An address check is asked for unless the product's isExpress is 1, the same rule
            // that setAddress uses before it calls isRightAdress.
            it.putExtra("needCheckAdress", productDetails.getBusinessProduct().getIsExpress() == 1 ? false : true);
            startActivityForResult(it, 0);
        }
    }

    /**
     * Always updates the address text. The delivery check goes to the presenter only for products
     * whose isExpress is not 1 and only with a non-null address; its answer arrives in
     * isRightAddress. In the other cases the tip view keeps its current state.
     */
    public void setAddress(Address address) {
        setCurrentAddress(address);
        if (productDetails.getBusinessProduct().getIsExpress() == 1 || address == null) {

        } else {
            mPresenter.isRightAdress(address.getAreaId());

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the address picker started by address() and returns the chosen address
        // in "currentAddress". A successful result with code 1001 refetches the details, which
        // leads to getProductInfo again.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                Address address = (Address) data.getSerializableExtra("currentAddress");
                setAddress(address);
            } else if (requestCode == 1001) {
                mPresenter.getProductDetails(productId);
            }
        }
    }

    private void subtract() {
        // Example: at 1, the decrement gives 0 and the clamp sets it back to 1, so the counter
        // never goes below 1.
        goodsNum--;
        if (goodsNum <= 1) {
            goodsNum = 1;
        }
        setGoodsNum();
    }


    private void add() {
        // Example: at 999, the increment gives 1000 and the clamp returns it to 999.
        goodsNum++;
        if (goodsNum >= 999) {
            goodsNum = 999;
        }
        setGoodsNum();
    }

    private void collect() {
        // Chooses the request from the current isFocus value. The local flag changes only in
        // collectProductFinish or cancelCollectFinish, so a second tap before the reply sends the
        // same request again.
        if (productDetails.getIsFocus() == 1) {
            mPresenter.cancelCollect(productId);
        } else {
            mPresenter.collectProduct(productId);
        }
    }

    private void shop() {
        Bundle bundle = new Bundle();
        // The shop screen receives the business id under the "businessId" key.
        bundle.putSerializable("businessId", productDetails.getBusiness().getId());
        startActivity(ShopActivity.class, bundle);
    }

    private void call() {
        // With the permission already granted, the call flow starts at once. Otherwise it
        // continues later from startLocationUpdate if the user grants it.
        if (checkCallPermission()) {
            callPhone();
        }
    }


    private boolean checkCallPermission() {
        // Returns false after starting the request so that call() stops here. callback(this) sends
        // the outcome to the annotated methods of this activity.
        if (!AndPermission.hasPermission(mContext, Manifest.permission.CALL_PHONE)) {
            AndPermission.with(mContext)
                    .requestCode(REQUEST_CALL_PHONE)
                    .permission(Manifest.permission.CALL_PHONE)
                    .callback(this)
                    .start();
            return false;
        }
        return true;
    }


    private void callPhone() {
        String tel = productDetails.getBusiness().getTelephone();
        // An empty or null telephone shows a toast instead of the dial dialog.
        if (!TextUtils.isEmpty(tel)) {
            BaseUtils.callServiceDialog(mActivity, tel);
        } else {
            ToastUitl.showShort("商家暂未开通电话");
        }
    }

    /**
     * AndPermission runs this when CALL_PHONE is granted for REQUEST_CALL_PHONE, and it carries on
     * with the call.
     */
    @PermissionYes(REQUEST_CALL_PHONE)
    void startLocationUpdate(@NonNull List<String> grantedPermissions) {
        callPhone();
    }

    /**
     * Runs when CALL_PHONE is denied, and only shows a toast.
     */
    @PermissionNo(REQUEST_CALL_PHONE)
    void stopLocationUpdate(@NonNull List<String> grantedPermissions) {
        ToastUitl.showShort("权限被拒绝,无法拨打电话");
    }

    private void initBanner() {
        // The banner field holds comma-separated image URLs. For example, "a.jpg,b.jpg" gives two
        // slides, and because split drops trailing empty strings, "a.jpg," gives one. An empty or
        // null value leaves the banner unconfigured.
        String banners = productDetails.getBusinessProduct().getBanner();
        if (!TextUtils.isEmpty(banners)) {
            List<String> bannerList = new ArrayList<>();
            String[] bannerArr = banners.split(",");
            for (int i = 0; i < bannerArr.length; i++) {
                bannerList.add(bannerArr[i]);
            }
            mDetailBanner.setImageLoader(new GlideImageLoader());
            mDetailBanner.setBannerStyle(2);
            mDetailBanner.setImages(bannerList);
            //设置轮播时间
            mDetailBanner.setDelayTime(5000);
            //banner设置方法全部调用完毕时最后调用
            mDetailBanner.start();
        }

    }

    private void initBaseInfo() {
        ProductDetails.BusinessProductBean product = productDetails.getBusinessProduct();
        // A logged-in user gets the realm address of type 1, which passes through setAddress and
        // may start the delivery-area check. A logged-out user sees a message instead.
        if (BaseUtils.isLogin(realm)) {
            setAddress(AddressRealm.getInstance().getAddressByType(realm, 1));
        } else {
            mTvCurrentAddress.setText("尚未登录,无法获取收货地址");
        }
        mTvName.setText(product.getName());
        mTvDesc.setText(product.getDescription());
        mTvSalePrice.setText(MoneyUtil.formatRMB(product.getFactPrice()));
        // The platform price appears struck through only when isSpecial is 1. setFlags replaces
        // the paint's existing flags with the strike-through flag.
        if (productDetails.getBusinessProduct().getIsSpecial() == 1) {
            mTvOriginalPrice.setText(MoneyUtil.formatRMB(product.getPlatformPrice()));
            mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mTvOriginalPrice.setVisibility(View.VISIBLE);
        } else {
            mTvOriginalPrice.setVisibility(View.GONE);
        }

        // An empty locality hides the origin row. Otherwise the origin is shown after the "产地:"
        // prefix.
        if (TextUtils.isEmpty(product.getLocality())) {
            mTvPlace.setVisibility(View.GONE);
        } else {
            mTvPlace.setText("产地:" + product.getLocality());
        }
        initStandards();
        setCollectProduct();
    }

    private void initClaim(String claim) {
        if (TextUtils.isEmpty(claim)) {
            mLlClaim.setVisibility(View.GONE);
        } else {
            String[] claims = claim.split("#");
            for (int i = 0; i < claims.length + 1; i++) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_rb, mRgFormat, false);
                if (i == 0) {
                    radioButton.setText("无");
                } else {
                    radioButton.setText(claims[i - 1]);
                }
                mRgClaim.addView(radioButton);
            }
            mRgClaim.check(mRgClaim.getChildAt(0).getId());
        }
    }

    private void initActivitys() {
        // An empty or null list hides the whole promotion section. Otherwise only the first
        // activity's content is shown, in the first row.
        List<ActivitysBean> activitys = productDetails.getActivitys();
        if (activitys == null || activitys.size() == 0) {
            mLlPromotion.setVisibility(View.GONE);
        } else {
            mLlPromotion1.setVisibility(View.VISIBLE);
            ActivitysBean activity1 = activitys.get(0);
            mTvPromotionDesc1.setText(activity1.getContent());
        }

    }

    private void setGoodsNum() {
        // The int is turned into a String first, because setText(int) would treat the number as a
        // resource id.
        mTvCount.setText(goodsNum + "");
    }


    private void initStandards() {
        // Clears old buttons so that a reload through initView does not duplicate the specs.
        mRgFormat.removeAllViews();
        final List<ProductDetails.StandardsBean> standards = productDetails.getStandards();
        for (int i = 0; i < standards.size(); i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_rb, mRgFormat, false);
            ProductDetails.StandardsBean standardsBean = standards.get(i);
            // The label is the weight in grams and the name. For example, weight 500 and name
            // "box" give "500g/box".
            radioButton.setText(standardsBean.getWeight() + "g/" + standardsBean.getName());
            mRgFormat.addView(radioButton);
        }
        // Expects at least one standard. The first button is checked before the listener is
        // attached, so this does not change standarsPosition or the price set by initBaseInfo.
        mRgFormat.check(mRgFormat.getChildAt(0).getId());
        mRgFormat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Uses the index of the checked button rather than the view id i. Example:
                // checking the second button gives index 1, and the price shows standards.get(1)'s
                // fact price.
                standarsPosition = mRgFormat.getCheckedRadioButtonIndex();
                mTvSalePrice.setText(MoneyUtil.formatRMB(standards.get(standarsPosition).getFactPrice()));

            }
        });
    }

    private void initWebView() {
        url = ApiConstants.PRODUCT_DETAIL_URL + productId;
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar hides only at exactly 100. Any lower value shows it again and updates
                // its progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String target) {
                // Only pages on the details page's host stay in this web view; others open outside.
                Uri base = Uri.parse(url);
                // Besides the host, the scheme must match too, so http and https versions of the
                // same host open outside. Hosts are compared without regard to case. Returning
                // false lets the web view load the link itself, and a base without a host sends
                // every link outside.
                Uri next = Uri.parse(target);
                if (base.getHost() != null && base.getHost().equalsIgnoreCase(next.getHost())
                        && TextUtils.equals(base.getScheme(), next.getScheme())) {
                    return false;
                }
                try {
                    // When no app handles the link, the target is only logged. The method still
                    // returns true, so the link does not load here either.
                    startActivity(new Intent(Intent.ACTION_VIEW, next));
                } catch (ActivityNotFoundException e) {
                    LogUtil.e("WEBVIEW", "" + target);
                }
                return true;
            }
        });
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        //允许Dom存储数据
        mWebView.getSettings().setDomStorageEnabled(true);
        //允许数据库
        mWebView.getSettings().setDatabaseEnabled(true);
        //优先使用缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.getSettings().setAppCacheEnabled(true);
        // The chosen cache mode serves a cached copy when one exists, even an old one, and goes to
        // the network only otherwise.
        mWebView.loadUrl(url);
        mWebView.addJavascriptInterface(new JSObject(this, BaseUtils.getAreaId(realm), BaseUtils.readLocalUser(realm).getToken()), "OnClickAndroidListener");

    }

    public void setCollectProduct() {
        // The filled icon stands for isFocus == 1. Any other value shows the outline icon.
        if (productDetails.getIsFocus() == 1) {
            mIvAttention.setImageResource(R.drawable.tab_attention_pre);
        } else {
            mIvAttention.setImageResource(R.drawable.tab_attention);
        }
    }

    @Override
    public void collectProductFinish() {
        ToastUitl.showShort("关注成功");
        // The local flag changes only after the presenter confirms, and then the icon is redrawn
        // from it.
        productDetails.setIsFocus(1);
        setCollectProduct();
    }

    @Override
    public void cancelCollectFinish() {
        ToastUitl.showShort("取消关注成功");
        productDetails.setIsFocus(0);
        setCollectProduct();
    }

    @Override
    public void isRightAddress(boolean isRight) {
        // An area that is not deliverable shows the tip text and dims the address to half opacity.
        mTvAddressTips.setVisibility(isRight ? View.GONE : View.VISIBLE);
        mTvCurrentAddress.setAlpha(isRight ? 1 : 0.5f);
    }

    @Override
    public void getCommemtInfo(Comment comment) {
        // A null comment shows placeholder text and hides the date, content, avatar and image row.
        if (comment == null) {
            mTvUsername.setText("暂无评论");
            mTvCommentDate.setVisibility(View.GONE);
            mTvContent.setVisibility(View.GONE);
            mIvCommentHead.setVisibility(View.GONE);
            mLlCommentImg.setVisibility(View.GONE);
        } else {
            mTvUsername.setText(comment.getUserName());
            // createTime is formatted with TimeUtil.dateFormat. The avatar falls back to
            // comment_head_img both while loading and on error.
            mTvCommentDate.setText(TimeUtil.getStringByFormat(comment.getCreateTime(), TimeUtil.dateFormat));
            mTvContent.setText(comment.getUserContent());
            ImageLoaderUtils.displayRound(mContext, mIvCommentHead, comment.getAvatar(), R.drawable.comment_head_img, R.drawable.comment_head_img);
            setCommentImg(comment);
        }
    }

    private void setCommentImg(Comment comment) {
        if(TextUtils.isEmpty(comment.getImages())){
            mLlCommentImg.setVisibility(View.GONE);
        }else {
            // Keeps at most four image URLs. For example, six comma-separated URLs give four
            // thumbnails, and tapping the third opens the pager at index 2 over those four.
            String[] images = comment.getImages().split(",");
            final ArrayList<String> imgs = new ArrayList<>();
            for (int i = 0; i < images.length && i < 4; i++) {
                imgs.add(images[i]);
            }
            // Removes old thumbnails so that a repeated callback does not add a second set.
            mLlCommentImg.removeAllViews();
            for (int i =0;i<imgs.size();i++) {
                ImageView imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.view_load_comment, mLlCommentImg, false);

                ImageLoaderUtils.display(mContext,imageView,imgs.get(i));
                mLlCommentImg.addView(imageView);
                // Copied into a final local because the anonymous click listener can only capture
                // effectively final variables.
                final int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BigImagePagerActivity.startImagePagerActivity((Activity) mContext, imgs, finalI);
                    }
                });
            }
        }
    }

    @Override
    public void getCommentNum(CommentCount commentCount) {
        this.commentCount = commentCount;
        // Shows the praise count in parentheses. For example, 12 becomes "(12)".
        mGoodComment.setText("("+commentCount.getPraise()+")");
    }

    @Override
    public void fail() {
        // Any failure the presenter reports puts the screen in the error state, from which the
        // reload listener can retry.
        mLoadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
    }

    public void setCurrentAddress(Address address) {
        if (address == null) {
            mTvCurrentAddress.setText("请设置收货地址");
        } else {
            // Joins the POI address and the detailed address with a single space.
            mTvCurrentAddress.setText(address.getPoiAddr() + " " + address.getAddress());
        }
    }

    /**
     * Each final outcome of a share (result, error or cancel) shows a toast and closes the
     * progress dialog. onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            showShortToast("分享成功啦");
            stopProgressDialog();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            stopProgressDialog();
            showShortToast("分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showShortToast("分享取消了");
            stopProgressDialog();
        }
    };

    private void share() {
        // The shared link is the share URL base plus the business product's own id, with its name,
        // description and thumbnail. The panel offers four targets.
        String thumbUrl = productDetails.getBusinessProduct().getThumb();
        //图片
        UMImage thumb = new UMImage(this, thumbUrl);
        //web
        UMWeb web = new UMWeb(ApiConstants.PRODUCT_DETAIL_SHARE_URL + productDetails.getBusinessProduct().getId());
        web.setTitle(productDetails.getBusinessProduct().getName());
        web.setThumb(thumb);
        web.setDescription(productDetails.getBusinessProduct().getDescription());
        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withMedia(web)
                .setCallback(umShareListener)
                .open();
    }


    private void initCoupons() {
        final List<Coupons> coupons = productDetails.getCoupons();
        LogUtil.e("COUPONS", "" + (coupons == null ? 0 : coupons.size()));
        if (coupons == null || coupons.size() == 0) {
            mLlCoupns.setVisibility(View.GONE);
        }
        mLlCoupns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog = BottomDialog.create(getSupportFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                IRecyclerView irc = v.findViewById(R.id.irc);
                                ImageView iv_close_coupons = v.findViewById(R.id.iv_close_coupons);
                                mAdapter = new ShopCouponsAdapter(mContext, 0,R.layout.item_shop_coupons, new ShopCouponsAdapter.OnCouponsGetListener() {
                                    @Override
                                    public void getCoupons(Coupons coupon) {
                                        mPresenter.getCoupon(coupon.getId());
                                    }
                                });
                                irc.setLayoutManager(new LinearLayoutManager(mContext));
                                irc.setAdapter(mAdapter);
                                irc.setLoadMoreEnabled(false);
                                irc.setRefreshEnabled(false);
                                mAdapter.clear();
                                mAdapter.addAll(coupons);
                                iv_close_coupons.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        bottomDialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setLayoutRes(R.layout.dialog_coupons)
                        .setDimAmount(0.1f)
                        .setCancelOutside(false)
                        .setTag("BottomDialog");
                bottomDialog.show();
            }
        });

    }

    /**
     * Returns true only when realm holds a logged-in user. Otherwise it shows a toast, opens the
     * login screen with argument 1 and returns false, so callers do nothing more.
     */
    private boolean isLogin() {
        boolean loggedIn = false;
        if (!BaseUtils.isLogin(realm)) {
            ToastUitl.showShort(mContext.getString(R.string.unlogin));
            LoginActivity.actionStart(this, 1);
        } else{
            loggedIn = true;
        }
        return loggedIn;
    }
}
