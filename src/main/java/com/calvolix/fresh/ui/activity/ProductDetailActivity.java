/*
 * Shows one product and lets the user change a quantity, add it to the cart, buy it directly or
 * collect it. onInitView reads the product id, starts a cached-banner load and the detail request,
 * and fetches the cart count in parallel. When the detail arrives, the price labels, banner (also
 * written to the cache folder), collect state and a two-page pager of description and comment
 * fragments are filled in. Every click goes through click, which first checks login and then
 * dispatches. Shared state: productDetail gates the cached banner, isCollectFlag and collectId
 * pass between click and the collect callbacks, and the dialog_product_sum text is the quantity
 * read by add, buy and setAll.
 */
package com.calvolix.fresh.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.gxz.PagerSlidingTabStrip;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.jude.utils.JFileManager;
import com.calvolix.fresh.R;
import com.calvolix.fresh.adapter.ImageLoopAdapter;
import com.calvolix.fresh.api.Result;
import com.calvolix.fresh.app.App;
import com.calvolix.fresh.model.ProductModel;
import com.calvolix.fresh.model.ShoppingcartModel;
import com.calvolix.fresh.model.bean.ProductDetailDataModel;
import com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity;
import com.calvolix.fresh.ui.fragment.CommentFragment;
import com.calvolix.fresh.ui.fragment.MyFragmentPagerAdapter;
import com.calvolix.fresh.ui.fragment.ProductDescFragment;
import com.calvolix.fresh.ui.fragment.ScrollAbleFragment;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.utils.DialogManager;
import com.calvolix.fresh.utils.GoodsAnimUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;

public class ProductDetailActivity extends AbsBaseSwipeBackActivity {

    /**
     * Static, so the list outlives this activity and is shared by every instance; the cache thread
     * assigns it.
     */
    private static List<String> banners;
    @BindView(R.id.roll_banner)
    RollPagerView mLoopViewPager;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.dialog_product_sum_sub)
    LinearLayout dialog_product_sum_sub;
    @BindView(R.id.dialog_product_sum_add)
    LinearLayout dialog_product_sum_add;
    @BindView(R.id.sl_root)
    ScrollableLayout sl_root;
    @BindView(R.id.vp_scroll)
    ViewPager vp_scroll;
    @BindView(R.id.collect_tip)
    TextView collect_tip;
    @BindView(R.id.detail_product_title)
    TextView tvName;
    @BindView(R.id.detail_product_old_price)
    TextView tvOldPrice;
    @BindView(R.id.detail_product_unit)
    TextView tvUnit;
    @BindView(R.id.detail_product_price)
    TextView tvPrice;
    @BindView(R.id.detail_product_salecount)
    TextView tvSalesCount;
    @BindView(R.id.shoppingcar_icon)
    ImageView shoppingcar_icon;
    @BindView(R.id.add_product_shopping)
    TextView add_product_shopping;
    @BindView(R.id.collect_icon)
    ImageView collect_icon;
    @BindView(R.id.collect_layout)
    LinearLayout collect_layout;
    @BindView(R.id.detail_data_pay)
    TextView detail_data_pay;
    @BindView(R.id.dialog_product_sum)
    TextView dialog_product_sum;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    /**
     * Assigned in onInitView before getProductDetail runs, because the cache thread and
     * getBannerList both use it with the key "banner".
     */
    JFileManager.Folder folder;
    private ImageLoopAdapter mLoopAdapter;
    private Context mcontext;
    private String productId;
    /**
     * Stays null until the first successful detail response; the cached-banner post checks it to
     * avoid replacing network data.
     */
    private ProductDetailDataModel productDetail;
    /**
     * Mirrors the collect icon and label, and decides whether a tap collects or un-collects.
     */
    private boolean isCollectFlag = false;
    /**
     * Id the server needs to remove a collect; it comes from the detail or from a successful
     * collectProduct reply.
     */
    private String collectId;


    ProductDescFragment productDescFragment = null;

    /**
     * Stays null until initFragmentPager runs, and updateTitle dereferences it.
     */
    MyFragmentPagerAdapter myFragmentPagerAdapter = null;
    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * 从缓存中获取商品详情banner
     */
    private void getBannerFromCache() {
        // The cached list is read on a background thread because it is file IO. The view is then
        // set up through mLoopViewPager.post, which runs on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                banners = (List<String>) folder.readObjectFromFile("banner");
                // A missing or empty cache leaves the banner untouched until the network data
                // arrives.
                if (banners != null && banners.size() != 0) {
                    mLoopViewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            // If the detail request has already succeeded, getBannerList has set
                            // the fresh banner, so the cached one is skipped.
                            if (productDetail != null) {
                                return;
                            }
                            mLoopViewPager.setAdapter(mLoopAdapter = new ImageLoopAdapter(banners));
                            mLoopViewPager.setHintView(new IconHintView(mcontext, R.drawable.buy_switch_pre, R.drawable.buy_switch, 8));
                            mLoopAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 获取商品详情banner
     */
    private void getBannerList() {
        // The banner arrives as one comma-separated string, so "a.jpg,b.jpg" yields two pages. An
        // empty string yields a single empty entry, because split returns the whole input when
        // there is no match.
        String[] bannerArr = productDetail.getAreaShop().getBanner().split(",");
        List<String> bannerList = new ArrayList<String>();
        for (int i = 0; i < bannerArr.length; i++) {
            bannerList.add(bannerArr[i]);
        }
        // The list is written before display, so the next opening of a product detail can show it
        // from the cache before the request returns.
        folder.writeObjectToFile(bannerList, "banner");
        mLoopViewPager.setAdapter(mLoopAdapter = new ImageLoopAdapter(bannerList));
        mLoopViewPager.setHintView(new IconHintView(mcontext, R.mipmap.point_select, R.mipmap.point_normal, 52));
        mLoopAdapter.notifyDataSetChanged();
    }

    /**
     * 获取商品详情
     */
    private void getProductDetail() {
        // The cache load starts first so an image can show while the request is pending; the
        // cached post then yields to whichever result comes later.
        getBannerFromCache();
        ProductModel.getProductDetail(new Subscriber<Result<ProductDetailDataModel>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.getMessage();
                // On error the user sees a failure message; nothing is retried.
                showMessage("获取商品详情失败,请稍后再试");
            }

            @Override
            public void onNext(Result<ProductDetailDataModel> orderDataModels) {
                // A non-success result leaves the screen as it is, with no labels filled and no
                // pager built.
                if (orderDataModels.isSuccess()) {
                    productDetail = orderDataModels.getData();
                    // Both steps read productDetail, so it must be assigned first. The labels are
                    // filled before the pager is built.
                    initProductDetail();
                    initFragmentPager(vp_scroll, sl_root);
                }
            }
        }, productId, token);

    }

    /**
     * 初始化商品详情资料
     */
    private void initProductDetail() {
        ProductDetailDataModel.AreaShopBean productDetail_ = productDetail.getAreaShop();
        tvName.setText(productDetail_.getName());
        // The mode selects the unit label from the rounded platform price. Mode 0 gives price per
        // weight in grams, for example price 12.5 and weight 500 become the rounded price followed
        // by "元/500g". Mode 1 gives price per piece, and mode 2 gives price per portion with its
        // approximate grams. Any other mode leaves tvUnit as it was.
        if(productDetail_.getMode()==0){
            tvUnit.setText(BaseUtils.roundByScale(productDetail_.getPlatformPrice()) + "元/" + productDetail_.getWeight()+"g");
        }else if(productDetail_.getMode()==1) {
            tvUnit.setText(BaseUtils.roundByScale(productDetail_.getPlatformPrice()) + "元/个");
        }else if(productDetail_.getMode()==2) {
            tvUnit.setText(BaseUtils.roundByScale(productDetail_.getPlatformPrice()) + "元/份(约" + productDetail_.getWeight() + "g)");
        }
        tvSalesCount.setText("销量: " + productDetail_.getSalesCount());
        tvPrice.setText("¥" + BaseUtils.roundByScale(productDetail_.getPlatformPrice()));
        // The former price is shown, struck through, only when the detail has one; otherwise the
        // label keeps its layout text.
        if (!BaseUtils.isEmpty(productDetail_.getPrice())) {
            tvOldPrice.setText("¥" + BaseUtils.roundByScale(productDetail_.getPrice()));
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The banner and collect state are handled last, after the text fields are set.
        getBannerList();
        //设置收藏更新
        upadateCollectState();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void onInitView() {
        // initTitle must run before titleBar is used here.
        initTitle();
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleBar.setTitle("商品详情");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.nav_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must be set before getProductDetail, whose background thread reads from this folder.
        folder = JFileManager.getInstance().getFolder(App.Dir.Object);
        mcontext = this;
        // The product id comes from the launching intent's "productId" extra and is passed as is
        // to the detail and collect requests.
        productId = getIntent().getStringExtra("productId");
        // The detail and cart-count requests run independently; either callback may arrive first.
        getProductDetail();
        getShopcartNum();
    }

    /**
     * 更新详情评价
     *
     * @param s
     * @param s1
     */
    public void updateTitle(String s, String s1) {
        // Only valid after initFragmentPager has created the adapter, which happens once the
        // detail response has arrived.
        myFragmentPagerAdapter.updateTitle(s, s1);
        tabs.setShouldExpand(true);
    }

    /**
     * 填充ViewPager的数据适配器
     *
     * @param mPager
     * @param mScrollLayout
     */
    public void initFragmentPager(ViewPager mPager, final ScrollableLayout mScrollLayout) {
        // The list order must match titleList: index 0 is the description page and index 1 is the
        // comments page.
        final ArrayList<ScrollAbleFragment> fragmentList = new ArrayList<ScrollAbleFragment>();
        // The description page loads a web page chosen by the product's shop id.
        String url = "http://203.0.113.1/h5/shop/detail?shopId="+productDetail.getAreaShop().getShopId();
        productDescFragment = ProductDescFragment.newInstance(url);
        fragmentList.add(productDescFragment);
        fragmentList.add(CommentFragment.newInstance(productId));
        List<String> titleList = new ArrayList<String>();
        titleList.add("详情");
        titleList.add("评论");
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        //给ViewPager设置适配器
        mPager.setAdapter(myFragmentPagerAdapter);
        // ScrollableLayout needs the fragment that currently scrolls so it can hand over scrolling
        // between header and page. It starts at page 0 and follows page changes below.
        mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(0));
        tabs.setViewPager(mPager);
        // The listener is set on the tab strip, which receives page changes from the pager given
        // to setViewPager.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                Log.e("onPageSelected", "page:" + i);
                // The page index maps directly into fragmentList, so a swipe to comments makes
                // CommentFragment the scroll container.
                mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //默认打开第1个页面
        mPager.setCurrentItem(0);
    }


    @OnClick({R.id.shoppingcar_layout, R.id.add_product_shopping, R.id.detail_data_pay
            , R.id.dialog_product_sum_sub, R.id.dialog_product_sum_add, R.id.collect_layout})
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void click(View view) {
        // When checkLogin returns true, the tap does nothing; every action below runs only when it
        // returns false.
        if (BaseUtils.checkLogin(mcontext, true)) {
            return;
        }
        switch (view.getId()) {
            case R.id.collect_layout:
                // Un-collecting needs collectId. Without it a message is shown and the state is
                // unchanged; with it the UI switches at once and deleteCollect informs the server.
                if (isCollectFlag) {
                    if (BaseUtils.isEmpty(collectId)) {
                        showMessage("取消收藏出错,请稍后再试");
                    } else {
                        collect_tip.setText("收藏");
                        isCollectFlag = false;
                        collect_icon.setBackground(getResources().getDrawable(R.mipmap.tab_like));
                        deleteCollect(collectId);
                    }
                } else {
                    // The UI switches to collected before the reply; collectProduct calls
                    // resetCollectState on failure or a nonzero code to undo it.
                    collectProduct();
                    collect_tip.setText("已收藏");
                    isCollectFlag = true;
                    collect_icon.setBackground(getResources().getDrawable(R.mipmap.tab_like_pre));
                }

                break;
            // Opens MainActivity with "from" set to 1 and closes this screen.
            case R.id.shoppingcar_layout:
                Intent shoppingcartIntent = new Intent(this, MainActivity.class);
                shoppingcartIntent.putExtra("from", 1);
                startActivity(shoppingcartIntent);
                finish();
                break;
            case R.id.add_product_shopping:
                // The quantity label's text is the amount sent, and setAll later reads the same
                // text.
                int sum = Integer.parseInt(dialog_product_sum.getText().toString());
                addProductToShoppcart(productId, sum);
                break;
            case R.id.detail_data_pay:
                submitOrder(productId, dialog_product_sum.getText().toString());
                break;
            case R.id.dialog_product_sum_sub:
                // The minus button never goes below 1: "3" becomes "2", while "1" stays "1".
                if (Integer.parseInt(dialog_product_sum.getText().toString()) > 1) {
                    dialog_product_sum.setText(String.valueOf(Integer.parseInt(dialog_product_sum.getText().toString()) - 1));
                }
                break;
            case R.id.dialog_product_sum_add:
                // The plus button has no upper bound.
                dialog_product_sum.setText(String.valueOf(Integer.parseInt(dialog_product_sum.getText().toString()) + 1));
                break;
            default:
                break;
        }
    }

    /**
     * Runs when the add-to-cart animation ends, so the badge count changes only after the item
     * visibly reaches the cart icon.
     */
    class onEndAnim implements GoodsAnimUtil.OnEndAnimListener {
        @Override
        public void onEndAnim() {
            setAll();
        }
    }

    /**
     * 提交订单
     *
     * @param id
     * @param num
     */
    private void submitOrder(String id, String num) {
        // The progress dialog opened here is hidden in both onResponse and onFailure.
        showProgress("正在提交订单");
        ProductModel.buyDirect(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The progress dialog is hidden whatever the reply, before the settle screen opens.
                DialogManager.hideProgressDialog();
                // Retrofit leaves body null for non-2xx replies, which are reported as a failed
                // order.
                if (response.body() == null) {
                    showMessage("提交订单失败,请稍后再试");
                    return;
                }
                try {
                    // A ResponseBody can be read only once, so the text is kept and forwarded
                    // whole to SettleActivity as "data".
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    int code = json.getInt("code");
                    String msg = json.getString("message");
                    // Code 0 means success. Any other code shows the server's message, but only if
                    // it is non-empty.
                    if (code == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("data", responseStr);
                        intent.setClass(mContext, SettleActivity.class);
                        startActivity(intent);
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
                DialogManager.hideProgressDialog();
                t.getMessage();
            }
        }, id, num, BaseUtils.readLocalUser(mContext).getUser().getToken());
    }

    /**
     * 添加商品到购物车
     *
     * @param id
     * @param num
     */
    private void addProductToShoppcart(String id, int num) {
        // Blocks repeat taps while the request is in flight; clickability is restored in
        // onResponse and onFailure.
        add_product_shopping.setClickable(false);
        ProductModel.addProductToShoppcart(new retrofit2.Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Clickability is restored before parsing, so a parse error cannot leave the
                // button disabled.
                add_product_shopping.setClickable(true);
                try {
                    if (response.body() == null) return;
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    int code = json.getInt("code");
                    String msg = json.getString("message");
                    if (code == 0) {
                        // Animates from the quantity label to the cart icon; the end listener then
                        // updates the badge through setAll.
                        GoodsAnimUtil.setAnim((Activity) mContext, dialog_product_sum, shoppingcar_icon);
                        GoodsAnimUtil.setOnEndAnimListener(new onEndAnim());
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
                add_product_shopping.setClickable(true);
                showMessage("加入购物车失败,请稍后再试");
            }
        }, id, num + "", token);
    }

    /**
     * 更新购物车数量角标
     */
    private void setAll() {
        // New badge value = current badge + quantity just added.
        int addNum = Integer.valueOf(dialog_product_sum.getText().toString());
        tvNum.setVisibility(View.VISIBLE);
        // The "+" is stripped so a capped badge still parses. A badge of "98" plus 3 gives 101,
        // shown as "99+"; adding 1 later reads "99+" as 99 and gives 100, still "99+".
        String numStr = tvNum.getText().toString().replaceAll("[+]", "");
        int alreadyNum;
        // A never-set badge has empty text and counts as 0.
        if (BaseUtils.isEmpty(numStr)) {
            alreadyNum = 0;
        } else {
            alreadyNum = Integer.valueOf(numStr);
        }
        int num = alreadyNum + addNum;
        // The tag keeps the uncapped sum (101 in the example), but later counts are computed from
        // the text, not the tag.
        tvNum.setTag(num);
        if (num > 99) {
            tvNum.setText("99+");
        } else {
            tvNum.setText(num + "");
        }
    }

    /**
     * 取消收藏商品
     */
    private void deleteCollect(String id) {
        // The UI has already switched to not-collected in click. A nonzero code shows the server
        // message but does not switch the UI back.
        ProductModel.deleteCollect(new retrofit2.Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) return;
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    int code = json.getInt("code");
                    String msg = json.getString("message");
                    if (code == 0) {
                        showMessage("取消收藏");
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
            }
        }, id, token);
    }

    /**
     * 获取购物车数量
     */
    private void getShopcartNum() {
        ShoppingcartModel.getShopcartNum(new retrofit2.Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) return;
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    int code = json.getInt("code");
                    json.getString("message");
                    if (code == 0) {
                        // The count arrives as a string under "data". Only a positive count is
                        // shown, so the badge stays hidden, and its text stays empty for setAll,
                        // when the cart is empty.
                        String num = json.getString("data");
                        if (Integer.valueOf(num) > 0) {
                            tvNum.setText(num);
                            tvNum.setVisibility(View.VISIBLE);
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
        }, token);
    }

    /**
     * 收藏商品
     */
    private void collectProduct() {
        ProductModel.collectProduct(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) return;
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    int code = json.getInt("code");
                    String msg = json.getString("message");
                    if (code == 0) {
                        showMessage("收藏成功");
                        // Storing the new id lets the next tap un-collect this item.
                        collectId = json.getJSONObject("data").getString("id");
                    } else {
                        // A nonzero code undoes the optimistic collected state set in click, and
                        // so does a network failure.
                        resetCollectState();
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
                resetCollectState();
            }
        }, productId, BaseUtils.readLocalUser(this).getUser().getToken());
    }

    /**
     * 更新收藏商品的状态
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void upadateCollectState() {
        // The server state is applied only when a collectId exists. Otherwise isCollectFlag and
        // the icon keep their defaults, even if isCollect is true.
        boolean isCollect = productDetail.isIsCollect();
        collectId = productDetail.getCollectId();
        if (!BaseUtils.isEmpty(collectId)) {
            if (isCollect) {
                isCollectFlag = true;
                collect_icon.setBackground(getResources().getDrawable(R.mipmap.tab_like_pre));
                collect_tip.setText("已收藏");
            } else {
                isCollectFlag = false;
                collect_icon.setBackground(getResources().getDrawable(R.mipmap.tab_like));
                collect_tip.setText("收藏");
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void resetCollectState() {
        // Undoes the optimistic collect from click. collectId is left as it was.
        isCollectFlag = false;
        collect_tip.setText("收藏");
        collect_icon.setBackground(getResources().getDrawable(R.mipmap.tab_like));
    }

}
