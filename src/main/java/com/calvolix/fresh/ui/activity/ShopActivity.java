/*
 * Shows one shop's page: a header with name, follower count, opening hours and star rating, and
 * three tabs for all products, hot products and coupons under a sticky header. initData reads
 * businessId, categoryId and productId from the intent and requests the shop detail; when the
 * reply has code 0, the "jsonData" part becomes shopDetail and initShopInfo fills the header and
 * builds the tabs. shopDetail is the shared state that the follow and unfollow requests read and
 * update, together with the follower text. The cart badge is refreshed from Constant.ShopCarCount
 * in initData and on every resume.
 */
package com.calvolix.fresh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jaydenxiao.common.base.BaseFragmentAdapter;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.LogUtil;
import com.sys.blackcat.stickheaderlayout.IpmlScrollChangListener;
import com.sys.blackcat.stickheaderlayout.StickHeaderLayout;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.entity.ShopDetail;
import com.calvolix.fresh.ui.fragment.AllShopProductFragment;
import com.calvolix.fresh.ui.fragment.ShopCouponsFragment;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.util.UIUtils;
import com.calvolix.fresh.widget.CountView;
import com.calvolix.fresh.widget.RatingBarView;

import io.realm.RealmChangeListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopActivity extends BaseAppActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_shoppingcart)
    ImageView ivShoppingcart;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.image_shop)
    ImageView imageShop;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_attention_people)
    TextView tvAttentionPeople;
    @BindView(R.id.tv_work_time)
    TextView tvWorkTime;
    @BindView(R.id.star_count)
    RatingBarView starCount;
    @BindView(R.id.sl_root)
    StickHeaderLayout slRoot;
    @BindView(R.id.count_num)
    CountView countNum;
    /**
     * Created on the first initShopInfo call and given new lists through setFragments after that.
     */
    private BaseFragmentAdapter fragmentAdapter;


    @BindView(R.id.tabs)
    TabLayout tabs;


    @BindView(R.id.view_pager)
    ViewPager viewPager;


    /**
     * Filled in parallel with mFragments, so the title at index i labels the fragment at index i.
     */
    private List<String> mTitles = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Replaced in initData by the intent extra, which is null when the extra is absent.
     */
    String id = "";
    String categoryId = "";
    String productId = "";

    /**
     * Null until the detail request succeeds; the shop image click and attentionShop both check it
     * first.
     */
    private ShopDetail shopDetail;

    /**
     * Only businessId is set, so categoryId and productId arrive as null through this entry point.
     */
    public static void actionStart(Activity activity, String keId) {
        Intent intent = new Intent(activity, ShopActivity.class);
        intent.putExtra("businessId", keId);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume lets the badge reflect cart changes made on other screens.
        setCount();
    }

    RealmChangeListener listener;

    @OnClick({R.id.iv_shoppingcart, R.id.image_shop, R.id.et_search, R.id.iv_back})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_shoppingcart:
                startActivity(ShopCartActivity.class);
                break;
            case R.id.image_shop:
                // Taps on the shop image do nothing until the detail has loaded.
                if (shopDetail != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shopDetail", shopDetail);
                    startActivity(ShopDetailActivity.class, bundle);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_search:
                startActivity(SearchProductActivityNew.class);
                // The shop page closes after opening search, so back does not return to it.
                finish();
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("businessId");
        categoryId = getIntent().getStringExtra("categoryId");
        productId = getIntent().getStringExtra("productId");
        getBusinessDetails();
        setCount();
    }

    public void setCount() {
        // With a count of 0 the badge is hidden; with 3 it shows 3.
        if (countNum != null) {
            int num = Constant.ShopCarCount;

            countNum.setCount(num);
            countNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    public void initView() {
        // Kept disabled until initShopInfo enables it and attaches the follow click listener.
        tvAttentionPeople.setEnabled(false);


    }


    public void getBusinessDetails() {
        // Both onResponse and onFailure stop the dialog.
        startProgressDialog();
        LogUtil.i("bean", "shop activity params:" + id);
        Api.getDefault(HostType.USER_HTTP_HOST)
                .getBusinessDetails(BaseUtils.readLocalUser(realm).getToken(), id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            stopProgressDialog();
                            // response.body() is null for an unsuccessful HTTP reply; the
                            // resulting exception lands in the catch and shows the load-failure
                            // toast.
                            String string = response.body().string();

                            JSONObject jsonObject = new JSONObject(string);
                            // A missing "jsonData", "message" or "code" key throws JSONException,
                            // which also ends in the catch.
                            String jsonData = jsonObject.getString("jsonData");

                            LogUtil.i("bean", "shop activity :" + jsonData);
                            String message = jsonObject.getString("message");
                            int code = jsonObject.getInt("code");
                            // Code 0 means success; any other code shows the server's message.
                            if (code == 0) {
                                shopDetail = JSON.parseObject(jsonData, new TypeReference<ShopDetail>() {
                                }.getType());
                                initShopInfo();
                            } else {
                                showShortToast(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showShortToast("加载失败");
                        }
                    }

                    // A network failure only closes the dialog and shows no message.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        stopProgressDialog();
                    }
                });
    }


    private void initShopInfo() {
        String name = shopDetail.getBusiness().getName();
        int shopType = shopDetail.getBusiness().getShopType();
        String beginTime = shopDetail.getBusiness().getBeginTime();
        String endTime = shopDetail.getBusiness().getEndTime();
        // Used whenever the begin or end time is empty.
        String workTime = "营业时间：09:00~18:00";
        if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
            // Drops the part after the last colon, so "09:30:00" becomes "09:30"; a time with no
            // colon gives an index of -1 and throws, which the caller's catch reports as a load
            // failure.
            String start = beginTime.substring(0, beginTime.lastIndexOf(":"));
            String end = endTime.substring(0, endTime.lastIndexOf(":"));
            workTime = "营业时间：" + start + "~" + end;
        }
        String logo = shopDetail.getBusiness().getLogo();
        tvShopName.setText(name);
        tvAttentionPeople.setEnabled(true);

        tvAttentionPeople.setText(shopDetail.getBusiness().getCollectCount() + "人");
        tvWorkTime.setText(workTime);
        // A total of 0 is shown as five stars; a total of 3 shows three.
        starCount.setStar(shopDetail.getBusiness().getEvalTotal() == 0 ? 5 : shopDetail.getBusiness().getEvalTotal());

        ImageLoaderUtils.display(mContext, imageShop, logo, R.drawable.shop_photo_default, R.drawable.shop_photo_default);
        // isFocus 1 means the user already follows the shop, shown by the highlighted icon.
        if (shopDetail.getIsFocus() == 1) {
            tvAttentionPeople.setCompoundDrawables(UIUtils.getCompoundDrawable(mContext, R.drawable.attention_icon_pre), null, null, null);
        } else {
            tvAttentionPeople.setCompoundDrawables(UIUtils.getCompoundDrawable(mContext, R.drawable.attention_icon), null, null, null);
        }
        mTitles.add("全部商品");
        mTitles.add("热销");
        mTitles.add("优惠券");
        // The product fragments get the same cart icon and badge views as the header.
        AllShopProductFragment fragment = AllShopProductFragment.newInstance(id, ivShoppingcart, countNum, productId, categoryId, shopType);
        ShopHotProductFragment hotProductFragment = ShopHotProductFragment.newInstance(id, ivShoppingcart, countNum, shopType);
        ShopCouponsFragment shopCouponsFragment = ShopCouponsFragment.newInstance(id);
        mFragments.add(fragment);
        mFragments.add(hotProductFragment);
        mFragments.add(shopCouponsFragment);
        if (fragmentAdapter == null) {
            fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        } else {
            fragmentAdapter.setFragments(getSupportFragmentManager(), mFragments, mTitles);
        }
        viewPager.setAdapter(fragmentAdapter);
        // Tab titles come from the adapter, so this runs after setAdapter.
        tabs.setupWithViewPager(viewPager);
        slRoot.setScroll(new IpmlScrollChangListener() {
            @Override
            public boolean isReadyForPull() {
                // The sticky header lets a pull through only when the pager's first child is level
                // with the pager's top.
                return isOnTop(viewPager);
            }

            @Override
            public void onStartScroll() {

            }

            @Override
            public void onStopScroll() {

            }

            @Override
            public void onScrollChange(int disY, int totalDisY) {

            }
        });

        tvAttentionPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following requires a logged-in user; otherwise a toast is shown and no request
                // is sent.
                if (BaseUtils.isLogin(realm)) {
                    attentionShop();
                } else {
                    showShortToast(mContext.getString(R.string.unlogin));
                }
            }
        });

    }

    private void attentionShop() {
        if (shopDetail != null) {

            // isFocus 0 sends a follow request; any other value sends an unfollow.
            if (shopDetail.getIsFocus() == 0) {
                LogUtil.i("collect", "collectShop（）");
                collectShop();
            } else {
                LogUtil.i("collect", "unCollectShop（）");
                unCollectShop();
            }
        }

    }


    public void collectShop() {
        startProgressDialog();
        // The follow request sends token, area id and business id, while unCollectShop sends the
        // business id before the token.
        Api.getDefault(HostType.USER_HTTP_HOST).collectShop(BaseUtils.readLocalUser(realm).getToken()
                , BaseUtils.getAreaId(realm), shopDetail.getBusiness().getId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                stopProgressDialog();
                try {
                    String result = response.body().string();
                    LogUtil.i("collect", "collectShop:" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.getString("message");
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        tvAttentionPeople.setCompoundDrawables(UIUtils.getCompoundDrawable(mContext, R.drawable.attention_icon_pre), null, null, null);
                        // The follower count is stored as a string: "12" becomes 13 and the text
                        // reads "13人"; a non-numeric count throws, and the catch only logs it.
                        int num = Integer.valueOf(shopDetail.getBusiness().getCollectCount()) + 1;
                        shopDetail.getBusiness().setCollectCount(num + "");
                        tvAttentionPeople.setText(num + "人");
                        // Flipping isFocus makes the next tap send the opposite request.
                        shopDetail.setIsFocus(1);
                        showShortToast("关注成功");
                    } else {
                        showShortToast(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                stopProgressDialog();

            }
        });

    }

    public void unCollectShop() {
        startProgressDialog();
        Api.getDefault(HostType.USER_HTTP_HOST).unCollectShop(shopDetail.getBusiness().getId(),
                BaseUtils.readLocalUser(realm).getToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                stopProgressDialog();
                try {
                    String result = response.body().string();
                    LogUtil.i("collect", "unCollectShop:" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.getString("message");
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        tvAttentionPeople.setCompoundDrawables(UIUtils.getCompoundDrawable(mContext, R.drawable.attention_icon), null, null, null);

                        // Same parsing as when following, decreasing by one: "13" becomes 12.
                        int num = Integer.valueOf(shopDetail.getBusiness().getCollectCount()) - 1;
                        shopDetail.getBusiness().setCollectCount(num + "");
                        tvAttentionPeople.setText(num + "人");
                        shopDetail.setIsFocus(0);
                        showShortToast("取消关注成功");
                    } else {
                        showShortToast(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.i("collect", "unCollectShop:" + t);
                stopProgressDialog();
            }
        });
    }


    public static boolean isOnTop(ViewGroup targetView) {
        // Compares the screen y of the group and of its first child; equal values mean that child
        // starts at the group's top, and a group with no children returns false.
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        int[] location2 = new int[2];
        boolean onTop = false;
        if (targetView.getChildAt(0) != null) {
            targetView.getChildAt(0).getLocationOnScreen(location2);
            onTop = location[1] == location2[1];
        }
        return onTop;
    }


}
