/*
 * Lists a shop's hot products ten per page in a pull-to-refresh list, loads the next page on
 * scroll, and adds items to the cart. The business id, shop type and cart views come from the
 * newInstance setters, or from the arguments and the host activity after the system rebuilds the
 * fragment. Each request sends the current mStartPage. The adapter's page-bean refresh flag, set
 * by onRefresh or onLoadMore, decides whether a response replaces the list or is appended to it. A
 * product added through the adapter goes to CartUtils, and on success an event is posted and the
 * product image flies into the host's count view.
 */
package com.calvolix.fresh.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jaydenxiao.common.basebean.CartCallBack;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppFragment;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.ui.adapter.ProductAdapter;
import com.calvolix.fresh.util.CartUtils;
import com.calvolix.fresh.util.ImageUtil;
import com.calvolix.fresh.util.UIUtils;
import com.calvolix.fresh.widget.CountView;
import com.calvolix.fresh.widget.XCRoundImageView;
import com.calvolix.fresh.widget.shoppingcart.AddToCartHelper;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopHotProductFragment extends BaseAppFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * Next page to request; onRefresh resets it to 1, and every code-0 response moves it on by
     * one, even when the page is empty.
     */
    private int mStartPage = 1;//页码
    private CommonRecycleViewAdapter mAdapter = null;
    private String businessId;
    private CountView countView;
    private ImageView toView;
    /**
     * Sent to the hot-products request together with the business id.
     */
    private int shopType;

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    /**
     * The views are held as references to the host's widgets, so the cart animation flies into the
     * host's countView. A fragment that the system rebuilds takes the plain fields again from its
     * arguments, and those views from the host.
     */
    public static ShopHotProductFragment newInstance(String businessId, ImageView toView, CountView countView, int shopType) {
        ShopHotProductFragment fragment = new ShopHotProductFragment();
        Bundle args = new Bundle();
        args.putString("businessId", businessId);
        args.putInt("shopType", shopType);
        fragment.setArguments(args);
        fragment.setBusinessId(businessId);
        fragment.setToView(toView);
        fragment.setCountView(countView);
        fragment.setShopType(shopType);
        return fragment;
    }

    public void setCountView(CountView countView) {
        this.countView = countView;
    }

    public void setToView(ImageView toView) {
        this.toView = toView;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh_recyleview;

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // A null businessId means the setters were not called, as when the fragment is rebuilt;
        // the cart views are then looked up by id in the host, so a host without iv_shoppingcart
        // and count_num leaves them null.
        if (businessId == null && getArguments() != null) {
            businessId = getArguments().getString("businessId");
            shopType = getArguments().getInt("shopType");
            toView = (ImageView) getActivity().findViewById(R.id.iv_shoppingcart);
            countView = (CountView) getActivity().findViewById(R.id.count_num);
        }
        // Adding from a row saves the product id and chosen standard through CartUtils with the
        // shared realm. On success it posts "refresh_bottom_countview" with "add_shopping_car" and
        // animates the row's image toward countView. A failure only shows the returned message.
        mAdapter = new ProductAdapter(mContext, R.layout.item_product, new ProductAdapter.OnShoppingcartListener() {
            @Override
            public void addProduct(final ImageView itemImage, ProductBean productBean, String standard) {
                CartUtils.addCart(realm, productBean.getId(), standard, new CartCallBack() {
                    @Override
                    public void success() {
                        mRxManager.post("refresh_bottom_countview", "add_shopping_car");
                        CartUtils.addCarAnimate(getActivity(), itemImage, countView);
                    }
                    @Override
                    public void failed(String msg) {
                        showShortToast(msg);
                    }
                });
            }
        });

        irc.setLayoutManager(new LinearLayoutManager(mContext));
        irc.setAdapter(mAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);

        // A first page is requested only while the adapter holds no items; otherwise initView
        // returns without loading.
        if (mAdapter.getSize() <= 0) {
            mStartPage = 1;
        } else {
            return;
        }
        initData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    public void initData() {
        // The arguments are business id, shop type, the current page and a page size of 10.
        Call<ResponseBody> request = Api.getDefault(HostType.USER_HTTP_HOST).getBusinessHots(businessId,shopType, mStartPage,10);
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    // The loading tip is set to finish as soon as the JSON parses; the empty and
                    // error branches below replace it.
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    if (code == 0) {
                        JSONObject jsonData = json.getJSONObject("jsonData");
                        String result = jsonData.getString("data");
                        // The page's items arrive as a JSON string under jsonData.data and are
                        // parsed with fastjson into the product list.
                        final ArrayList<ProductBean> productList = JSON.parseObject(result, new TypeReference<ArrayList<ProductBean>>() {
                        });
                        // Advancing here means a refresh that loads page 1 leaves mStartPage at 2,
                        // which is the page the next load-more requests.
                        mStartPage++;
                        // onRefresh sets this flag and onLoadMore clears it; the first load from
                        // initView uses whatever value the page bean starts with.
                        if (mAdapter.getPageBean().isRefresh()) {
                            irc.setRefreshing(false);
                            mAdapter.clear();
                            // An empty refresh clears the earlier items and shows the empty tip.
                            if (productList == null || productList.size() == 0) {
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                            } else {
                                mAdapter.addAll(productList);
                            }
                        } else {
                            // On load-more, an empty page marks the footer as the end, while a
                            // non-empty page is appended and the footer hidden.
                            if (productList != null && productList.size() > 0) {
                                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                mAdapter.addAll(productList);
                            } else {
                                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                            }
                        }
                    } else {
                        // A non-zero code shows the server message in the error tip, then stops
                        // the refresh spinner or marks the footer as failed.
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                        loadedTip.setTips(msg);
                        if (mAdapter.getPageBean().isRefresh()) {
                            irc.setRefreshing(false);
                        } else {
                            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are printed and shown in the tip on refresh or in the footer on load-more.
                    e.printStackTrace();
                    if (mAdapter.getPageBean().isRefresh()) {
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                        irc.setRefreshing(false);
                    } else {
                        irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is handled like a bad code, except that the tip shows the
                // throwable's message.
                if (mAdapter.getPageBean().isRefresh()) {
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                    loadedTip.setTips(t.getMessage());
                    irc.setRefreshing(false);
                } else {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
                }
            }
        });
    }

    private void Add2CartAnim(ImageView itemImage, View targetView) {
        //start the animation
        int[] start_location = new int[2];
        itemImage.getLocationInWindow(start_location);// get image location
        //position on the screen
        start_location[0] = start_location[0] + itemImage.getWidth() / 2;
        // After the adjustment above, sx is the image's horizontal centre and sy its top edge,
        // both in window coordinates.
        final int sx = start_location[0];
        final int sy = start_location[1];
        XCRoundImageView iCircle = new XCRoundImageView(getActivity());
        Bitmap bitmap = ImageUtil.convertDrawableToBitmap(itemImage.getDrawable());
        // The flying copy is always 96 by 96 pixels, whatever the size of the row image.
        Bitmap mBitmap = Bitmap.createScaledBitmap(bitmap, 96, 96, false);
        iCircle.setImageBitmap(mBitmap);
        ViewGroup anim_mask_layout = AddToCartHelper.createAnimLayout(getActivity());
        anim_mask_layout.addView(iCircle);//add animation image to anim_mask_layout
        View view = AddToCartHelper.addViewToAnimLayout(getActivity(), anim_mask_layout, iCircle, start_location, true);
        // If the helper gives back no view, no animation runs and the count is not changed.
        if (view == null) return;

        final View cartView = targetView;//view shopping cart
        // The end x is the cart's centre less 48, half of the 96-pixel image, so the copy lands
        // centred; a cart at x 600 and 100 wide gives endX 602, and a row image at x 100 and 200
        // wide gives sx 200, so middleX is 401.
        int[] end_location = new int[2];
        cartView.getLocationInWindow(end_location);
        //position on the screen
        int endX = end_location[0] + cartView.getWidth()/2 - 48;
        int endY = end_location[1] + cartView.getHeight()/2;
        //the middle point of the path
        int middleX = (endX + sx) / 2;//middle coordinate X axis
        // The middle point sits a tenth of the screen height from the top, so the path bends
        // toward the top of the screen between start and end.
        int middleY = UIUtils.getScreenHeight(getActivity()) / 10;
        //move the image from the start point through the middle point to the end point
        AddToCartHelper.startMyAnimation(view, 0, 0, sx, sy, middleX, middleY, endX, endY, new AddToCartHelper.AnimationListener() {
            @Override
            public void onAnimationEnd() {
                //after the end of the animation, add the goods or number of goods in the shopping cart
                String countStr = countView.getCountText();
                // An empty count becomes 1; otherwise every "+" is stripped before adding one, so
                // "99+" is read as 99 and set to 100.
                if (TextUtils.isEmpty(countStr)) {
                    countView.setCount(1);
                } else {
                    countStr = countStr.replaceAll("[+]", "");
                    int count = Integer.valueOf(countStr) + 1;
                    countView.setCount(count);
                }
                // The cart view then plays a 500 ms wave.
                YoYo.with(Techniques.Wave).duration(500).playOn(cartView);
            }
        });

    }

    @Override
    public void onRefresh() {
        // The flag must be set before the request, because the response reads it to decide whether
        // to clear the list.
        mAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        irc.setRefreshing(true);
        initData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        mAdapter.getPageBean().setRefresh(false);
        // mStartPage is left as it is, since it already points at the page after the last one
        // loaded.
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        initData();
    }
}
