/*
 * Shows a two-pane product list for either the whole market or one shop: a left list of categories
 * and a right IRecyclerView of products fetched ten per page. initView restores the fields from
 * the arguments when the setters were not run, then calls getVMCategoryList. On success that
 * selects the first category and calls onRefresh, which resets to page 1 and calls
 * getVMProductPageList. Tapping a category or pulling down repeats that reset, while onLoadMore
 * asks for the next page into the same adapter. The adapter's page-bean refresh flag, set before
 * each request, tells the response handler whether to replace or append, and mStartPage advances
 * after each page that returns code 0.
 */
package com.calvolix.fresh.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jaydenxiao.common.basebean.CartCallBack;
import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppFragment;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.entity.VMCategory;
import com.calvolix.fresh.ui.adapter.LeftAdapter;
import com.calvolix.fresh.ui.adapter.ProductAdapter;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.util.CartUtils;
import com.calvolix.fresh.util.ImageUtil;
import com.calvolix.fresh.util.UIUtils;
import com.calvolix.fresh.widget.CountView;
import com.calvolix.fresh.widget.shoppingcart.AddToCartHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 介绍：该类主要是 商城或者商家-》所有商品
 */
public class AllShopProductFragment extends BaseAppFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.main_left_rv)
    RecyclerView mainLeftRv;
    private LeftAdapter leftAdapter;
    /**
     * Categories from the last successful category response. The click listener indexes it by
     * adapter position, so it must hold the same items, in the same order, as leftAdapter.
     */
    private List<VMCategory> listBeanList;
    private ProductAdapter productAdapter;
    /**
     * Category id sent with every product page request. It is set to the first category after the
     * categories load and changed on each category tap. If the list comes back empty it keeps its
     * previous value, which is null on the first load.
     */
    private String currentCategoryId;

    @BindView(R.id.irc)
    IRecyclerView irc;
    /**
     * One-based number of the next page to request. onRefresh resets it to 1 and each page that
     * returns code 0 increments it.
     */
    private int mStartPage = 1;

    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * The cart badge and cart icon come from newInstance. When the system rebuilds the fragment,
     * initView looks them up by id in the host activity instead, since views cannot be stored in
     * the arguments Bundle.
     */
    private CountView countView;
    private ImageView toView;

    /**
     * Fields are set through setters, and the plain ones also go in the arguments Bundle, from which
     * a fragment that the system rebuilds takes them again. shopType chooses which endpoints are
     * used; businessId is sent only to the non-zero shopType endpoints.
     */
    public static AllShopProductFragment newInstance(String businessId,ImageView toView, CountView countView, String productId, String categoryId, int shopType) {
        AllShopProductFragment fragment = new AllShopProductFragment();
        Bundle args = new Bundle();
        args.putString("businessId", businessId);
        args.putString("productId", productId);
        args.putString("categoryId", categoryId);
        args.putInt("shopType", shopType);
        fragment.setArguments(args);
        fragment.setBusinessId(businessId);
        fragment.setToView(toView);
        fragment.setCountView(countView);
        fragment.setProductId(productId);
        fragment.setCategoryId(categoryId);
        fragment.setShopType(shopType);
        return fragment;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCountView(CountView countView) {
        this.countView = countView;
    }

    public void setToView(ImageView toView) {
        this.toView = toView;
    }

    private String businessId;

    public void setBusinessId(String businessId) {
        this.businessId=businessId;
    }
    private String productId;

    public void setProductId(String productId) {
        this.productId=productId;
    }

    private int shopType;

    public void setShopType(int shopType) {
        this.shopType=shopType;
    }

    private String categoryId;

    /**
     * Builds the product adapter. Its add-to-cart callback stores the product and the chosen
     * standard id through CartUtils with this fragment's realm, and only on success animates from
     * the tapped image to countView. The failure callback does nothing.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        irc.setLayoutManager(new LinearLayoutManager(mContext));
        productAdapter = new ProductAdapter(mContext, R.layout.item_product, new ProductAdapter.OnShoppingcartListener() {
            @Override
            public void addProduct(final ImageView from, final ProductBean bean, String standardId) {
                CartUtils.addCart(realm, bean.getId(), standardId, new CartCallBack() {
                    @Override
                    public void success() {
                        CartUtils.addCarAnimate(getActivity(), from, countView);
                    }

                    @Override
                    public void failed(String msg) {

                    }
                });
            }
        });
        irc.setAdapter(productAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
    }
    /**
     * 添加到购物车的抛物线动画
     */
    private void Add2CartAnim(ImageView from, final View cartView) {
        int[] startXY = new int[2];
        from.getLocationInWindow(startXY);
        // The start point is the horizontal centre of the top edge of the tapped image, in window
        // coordinates.
        startXY[0] += from.getWidth() / 2;
        final int fx = startXY[0];
        final int fy = startXY[1];
        final ImageView animImg = new ImageView(getActivity());
        // The flying copy is the image's drawable scaled to a fixed 96 by 96 pixels, without
        // filtering.
        animImg.setImageBitmap(Bitmap.createScaledBitmap(ImageUtil.drawableToBitmap(from.getDrawable()), 96, 96, false));
        ViewGroup anim_mask_layout = AddToCartHelper.createAnimLayout(getActivity());
        anim_mask_layout.addView(animImg);
        // 将动画图加入到动画层，并设置动画移动的起始坐标
        View v = AddToCartHelper.addViewToAnimLayout(getActivity(), anim_mask_layout, animImg, startXY, true);
        if (v != null) {
            int[] endXY = new int[2];
            cartView.getLocationInWindow(endXY);
            // 计算位移
            // 动画图移动到“购物车”位置的坐标
            final int tx = endXY[0] + cartView.getWidth() / 2 - 48;
            int ty = endXY[1] + cartView.getHeight() / 2;
            // The control point sits halfway between start and end horizontally and a tenth of the
            // screen height from the top, so the path arcs upward. A 1920-pixel screen gives my =
            // 192.
            int mx = (tx + fx) / 2;
            int my = UIUtils.getScreenHeight(getActivity())/10;
            // 开始执行动画
            AddToCartHelper.startAnimation(v, 0, 0, fx, fy, mx, my, tx, ty, new AddToCartHelper.AnimationListener() {
                @Override
                public void onAnimationEnd() {

                    String numStr = countView.getCountText();

                    // An empty badge text means no count is shown yet, so it becomes 1.
                    if (TextUtils.isEmpty(numStr)) {
                        countView.setCount(1);
                    }else{
                        // The badge may show a plus sign, as in "99+". Stripping it gives 99, so
                        // the new count is 100. Any other non-digit text makes Integer.valueOf
                        // throw inside the animation callback.
                        int num=Integer.valueOf(numStr.replaceAll("[+]",""))+1;
                        countView.setCount(num);
                    }
                    YoYo.with(Techniques.Wave).duration(500).playOn(cartView);

                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_shopping;
    }

    @Override
    public void initPresenter() {
    }

    public void getVMCategoryList() {
        Call<ResponseBody> request;

        // A shopType of 0 uses the market endpoints, keyed by the area id read from realm. Any
        // other value uses the shop endpoints, keyed by businessId. getVMProductPageList makes the
        // same choice.
        if (shopType==0) {
            request=Api.getDefault(HostType.USER_HTTP_HOST)
                    .getVMCategoryList(
                            BaseUtils.getAreaId(realm)
                    );
        }else{
            request=Api.getDefault(HostType.USER_HTTP_HOST)
                    .getCSCategoryList(
                            businessId
                    );
        }

        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    if (code == 0) {
                        String result = json.getString("jsonData");

                        // Each successful response replaces the list and builds a new LeftAdapter,
                        // so the selection highlight starts again from the adapter's default.
                        listBeanList = JSON.parseObject(result, new TypeReference<ArrayList<VMCategory>>() {
                        });

                        mainLeftRv.setLayoutManager(new LinearLayoutManager(mContext));
                        leftAdapter = new LeftAdapter(listBeanList);
                        mainLeftRv.setAdapter(leftAdapter);
                        // With an empty or null list, currentCategoryId is left unchanged and
                        // onRefresh still runs, so products are requested with the old or null
                        // category.
                        if (!CollectionUtils.isNullOrEmpty(listBeanList)) {
                                currentCategoryId = listBeanList.get(0).getId();
                        }
                        // Loads page 1 of the selected category. This is the only automatic
                        // product load; product requests otherwise start from user gestures.
                        onRefresh();
                    } else {
                        showShortToast(msg);
                    }
                } catch (Exception e) {
                    // Parse errors and a missing body end here and show the error tip. The list
                    // stays as it was.
                    e.printStackTrace();
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            }
        });
    }

    @Override
    protected void initView() {
        // A null businessId is taken to mean the setters did not run, as when the system
        // re-creates the fragment. The plain fields are then read back from the arguments. A null
        // businessId passed to newInstance also takes this path.
        if (businessId == null && getArguments() != null) {
            businessId = getArguments().getString("businessId");
            productId = getArguments().getString("productId");
            categoryId = getArguments().getString("categoryId");
            shopType = getArguments().getInt("shopType");
            toView = (ImageView) getActivity().findViewById(R.id.iv_shoppingcart);
            countView = (CountView) getActivity().findViewById(R.id.count_num);
        }

        // Categories load first; their success handler then triggers the first product page.
        getVMCategoryList();

        mainLeftRv.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                // The tapped position indexes listBeanList directly. This depends on
                // getVMCategoryList having set the list before any tap.
                VMCategory drugBean = listBeanList.get(i);
                currentCategoryId = drugBean.getId();
                // Stores the new selection, then redraws the whole list so both the old and the
                // new row update their highlight.
                leftAdapter.setSelectPos(i);
                leftAdapter.notifyDataSetChanged();

                onRefresh();
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });

    }

    /**
     * Sends one page request of a fixed size of 10 for currentCategoryId and mStartPage. The
     * response is applied according to the refresh flag that was set by whichever of onRefresh or
     * onLoadMore ran last.
     */
    public void getVMProductPageList() {
        Call<ResponseBody>request;

        if (shopType==0) {
            request= Api.getDefault(HostType.USER_HTTP_HOST)
                    .getVMProductPageList(
                            BaseUtils.getAreaId(realm),
                            currentCategoryId,
                            mStartPage,
                            10
                    );
        }else{
            request= Api.getDefault(HostType.USER_HTTP_HOST)
                    .getCSProductPageList(
                            businessId,
                            currentCategoryId,
                            mStartPage,
                            10
                    );
        }

        request.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                String responseStr = response.body().string();
                                JSONObject json = new JSONObject(responseStr);
                                String msg = json.getString("message");
                                int code = json.getInt("code");
                                // Any parsed response first hides the loading state, whatever its
                                // code.
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                                if (code == 0) {
                                    JSONObject result = json.getJSONObject("jsonData");
                                    String data = result.getString("data");
                                    ArrayList<ProductBean> productList = JSON.parseObject(data, new TypeReference<ArrayList<ProductBean>>() {
                                    });
                                    // The page advances before the replace-or-append branch. For
                                    // example, a refresh asks for page 1 and success sets the page
                                    // to 2, so the next load-more asks for page 2 and success sets
                                    // it to 3.
                                    mStartPage++;
                                    // The flag is read when the response arrives, not when the
                                    // request was sent.
                                    if (productAdapter.getPageBean().isRefresh()) {
                                        irc.setRefreshing(false);
                                        productAdapter.clear();
                                        // An empty first page clears the old items, hides the
                                        // footer, shows the empty tip and returns early.
                                        if (productList == null||productList.size() == 0) {
                                            irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                            loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                                            return;
                                        }
                                        productAdapter.addAll(productList);
                                    } else {
                                        // Non-empty further pages are appended. An empty one shows
                                        // the end-of-list footer, so the user cannot page past the
                                        // last results.
                                        if (productList != null && productList.size() > 0) {
                                            irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                            productAdapter.addAll(productList);
                                        } else {
                                            irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                                        }
                                    }
                                } else {
                                    // A non-zero code shows the server's message in the error tip.
                                    // The page number is not advanced, so the same page can be
                                    // asked for again.
                                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                                    loadedTip.setTips(msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                onProductPageFailed();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            onProductPageFailed();
                        }
                    });

    }

    /**
     * Network failures and parse errors share this handler. A refresh failure stops the spinner
     * and shows the error tip. A load-more failure keeps the current items and only marks the
     * footer as an error.
     */
    private void onProductPageFailed() {
        if (productAdapter.getPageBean().isRefresh()) {
            irc.setRefreshing(false);
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        } else {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        }
    }

    @Override
    public void onRefresh() {
        // The flag must be set before the request, because the response handler reads it. The page
        // resets to 1 so the first page replaces the list.
        productAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        irc.setRefreshing(true);
        getVMProductPageList();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // mStartPage is left alone here. It already holds the page after the last successful one,
        // so a failed load-more retries that same page.
        productAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        getVMProductPageList();
    }
}
