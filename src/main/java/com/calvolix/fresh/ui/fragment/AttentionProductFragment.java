/*
 * Lists the products the logged-in user follows, ten per page, with pull-to-refresh, load-more,
 * add-to-cart and unfollow. initView builds the adapter and loads page 1 if the adapter is empty.
 * onResume updates the cart badge from Constant.ShopCarCount and reloads page 1. initData sends
 * the user's token and area id, and the adapter's refresh flag, set by onRefresh or onLoadMore,
 * decides whether results replace or extend the list. cancelCollect unfollows one product and then
 * refreshes. The view fields are bound in onCreateView and released in onDestroyView.
 */
package com.calvolix.fresh.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jaydenxiao.common.basebean.CartCallBack;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.base.BaseAppFragment;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.ui.activity.ShopCartActivity;
import com.calvolix.fresh.ui.adapter.AttentionProductAdapter;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.util.CartUtils;
import com.calvolix.fresh.util.ImageUtil;
import com.calvolix.fresh.util.UIUtils;
import com.calvolix.fresh.widget.CountView;
import com.calvolix.fresh.widget.shoppingcart.AddToCartHelper;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 介绍：该类主要是 我的关注 -》商品
 */
public class AttentionProductFragment extends BaseAppFragment implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    /**
     * One-based number of the next page to request. onRefresh resets it to 1 and each successful
     * response sets it to one past the requested page.
     */
    private int mStartPage = 1;
    private CommonRecycleViewAdapter mAdapter = null;

    /**
     * Unlike AllShopProductFragment, the badge and cart icon are bound from this fragment's own
     * layout.
     */
    @BindView(R.id.count_num)
    CountView countNum;

    @BindView(R.id.iv_shoppingcart)
    ImageView toView;

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen re-reads the badge and reloads page 1, so follows and cart
        // changes made elsewhere appear.
        setCount();
        onRefresh();
    }

    public void setCount() {
        if (countNum != null) {
            // The count comes from the static Constant.ShopCarCount, not from a request. The badge
            // is hidden when the count is zero or negative.
            int num = Constant.ShopCarCount;
            countNum.setCount(num);
            countNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void initData() {

        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        // The page this request asks for is captured here, and the next page is derived from it
        // rather than from mStartPage at response time. For example, a request for page 3 sets
        // mStartPage to 4.
        final int page = mStartPage;

        Api.getDefault(HostType.USER_HTTP_HOST)
                .getProductAttentionList(
                        BaseUtils.readLocalUser(realm).getToken()
                        , BaseUtils.getAreaId(realm)
                        , mStartPage
                        , 10
                )
                .enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String responseStr = response.body().string();
                            JSONObject json = new JSONObject(responseStr);
                            String msg = json.getString("message");
                            int code = json.getInt("code");
                            // Any parsed response hides the loading state before its code is
                            // checked.
                            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                            if (code == 0) {
                                JSONObject result = json.getJSONObject("jsonData");
                                String data = result.getString("data");
                                ArrayList<ProductBean> productList = JSON.parseObject(data, new TypeReference<ArrayList<ProductBean>>() {
                                });
                                mStartPage = page + 1;
                                if (mAdapter.getPageBean().isRefresh()) {
                                    irc.setRefreshing(false);
                                    // The old items are cleared first, so an empty refresh
                                    // leaves nothing under the empty tip.
                                    mAdapter.clear();
                                    if (productList == null||productList.size() == 0) {
                                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                                        return;
                                    }
                                    mAdapter.addAll(productList);
                                } else {
                                    // Non-empty further pages are appended and the footer is
                                    // hidden. An empty page shows the end-of-list footer.
                                    if (productList != null && productList.size() > 0) {
                                        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                        mAdapter.addAll(productList);
                                    } else {
                                        irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                                    }
                                }

                            } else {
                                // A non-zero code is shown as the empty state with a fixed tip
                                // text, not as an error.
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                                loadedTip.setTips("您还没有关注的商品");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse errors and a missing body are sent to the same failure
                            // handling as network errors.
                            onFailure(call, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // After onDestroyView the unbinder sets these fields to null, so a
                        // response that arrives later is dropped here.
                        if (irc == null || loadedTip == null) {
                            return;
                        }
                        // A refresh failure shows the error tip and stops the spinner. A load-more
                        // failure only marks the footer, and the items already shown stay.
                        if (mAdapter.getPageBean().isRefresh()) {
                            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                            irc.setRefreshing(false);
                        } else {
                            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
                        }
                    }
                });
    }

    /**
     * Only updates the badge; the first list load happens in initView.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setCount();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_attention_product;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Sets the picture and text of the empty state used when a refresh returns no items.
        loadedTip.setNoDataDrawable(R.drawable.nodatapage_collect);
        loadedTip.setNoDataTips(getString(R.string.no_attention_product));
        mAdapter = new AttentionProductAdapter(mContext, R.layout.item_product_attention, new AttentionProductAdapter.OnShoppingcartListener() {
            @Override
            public void addProduct(final ImageView from, final ProductBean bean, String id) {
                // Adds the product with the chosen id to the cart. Only on success does the add
                // animation run toward countNum; the failure callback does nothing.
                CartUtils.addCart(realm, bean.getId(), id, new CartCallBack() {

                    @Override
                    public void success() {
                        CartUtils.addCarAnimate(getActivity(), from, countNum);
                    }

                    @Override
                    public void failed(String msg) {

                    }
                });
            }

            @Override
            public void delete(int position, String id) {
                // The delete callback unfollows the product. The list is then reloaded, not edited
                // in place.
                cancelCollect(position,id);
            }
        });
        irc.setLayoutManager(new LinearLayoutManager(mContext));
        irc.setAdapter(mAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        // The first page is loaded only when the adapter holds no items, starting from page 1.
        if (mAdapter.getSize() <= 0) {
            mStartPage = 1;
            initData();
        }
    }

    /**
     * 添加到购物车的抛物线动画
     */
    private void Add2CartAnim(ImageView from, final View cartView) {
        int[] startXY = new int[2];
        from.getLocationInWindow(startXY);
        startXY[0] += from.getWidth() / 2;
        final int fx = startXY[0];
        final int fy = startXY[1];
        final ImageView animImg = new ImageView(getActivity());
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
            int mx = (tx + fx) / 2;
            // The arc peaks a tenth of the screen height from the top, at x halfway between start
            // and end.
            int my = UIUtils.getScreenHeight(getActivity()) / 10;
            // 开始执行动画
            AddToCartHelper.startAnimation(v, 0, 0, fx, fy, mx, my, tx, ty, new AddToCartHelper.AnimationListener() {
                @Override
                public void onAnimationEnd() {

                    String numStr = countNum.getCountText();

                    if (TextUtils.isEmpty(numStr)) {
                        countNum.setCount(1);
                    } else {
                        // A badge text such as "99+" is stripped to 99, so the new count is 100.
                        // Any other non-digit text makes Integer.valueOf throw.
                        int num = Integer.valueOf(numStr.replaceAll("[+]", "")) + 1;
                        countNum.setCount(num);
                    }
                    YoYo.with(Techniques.Wave).duration(500).playOn(cartView);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // The flag is set before the request because the response reads it. The page resets to 1
        // so the results replace the list.
        mAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        irc.setRefreshing(true);
        initData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The page is not changed here, so a failed load-more retries the same page.
        mAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        initData();
    }

    public void cancelCollect(final int position, String id) {
        // The progress dialog stays up until either callback runs. On code 0 a toast is shown and
        // the whole list reloads from page 1.
        startProgressDialog();
        Api.getDefault(HostType.USER_HTTP_HOST)
                .cancelCollectProduct(
                        id,
                        BaseUtils.readLocalUser(realm).getToken(),
                        id
                )
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The dialog is closed before parsing, so it also closes when parsing
                        // throws.
                        stopProgressDialog();
                        try {
                            String responseStr = response.body().string();
                            JSONObject json = new JSONObject(responseStr);
                            String msg = json.getString("message");
                            int code = json.getInt("code");

                            if (code == 0) {
                                showShortToast("取消关注");
                                onRefresh();
                            } else {
                                showShortToast(msg);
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound fields to null. The request failure handler checks for that
        // before touching views.
        unbinder.unbind();
    }

    Unbinder unbinder;

    /**
     * Tapping the cart icon opens the cart screen.
     */
    @OnClick(R.id.iv_shoppingcart)
    public void onViewClicked() {
        startActivity(ShopCartActivity.class);
    }
}
