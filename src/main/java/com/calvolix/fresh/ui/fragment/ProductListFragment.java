/*
 * Lists one category's products for the current area in a two-column grid, ten per page, with
 * pull-to-refresh and load-more. onInitView reads the category and area, then calls onRefresh.
 * Every fetch goes through getData, whose callback builds the adapter on the first response or on
 * a refresh, then replaces or appends the parsed items. Tapping an item opens its detail screen.
 * The add button posts the item to the cart, plays a fly-to-cart animation and raises the cart
 * badge in MainActivity.
 */
package com.calvolix.fresh.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calvolix.fresh.R;
import com.calvolix.fresh.adapter.ProductListAdapter;
import com.calvolix.fresh.model.ProductModel;
import com.calvolix.fresh.model.bean.CategoryDataModel;
import com.calvolix.fresh.model.bean.ProductDataModel;
import com.calvolix.fresh.ui.activity.MainActivity;
import com.calvolix.fresh.ui.activity.ProductDetailActivity;
import com.calvolix.fresh.ui.base.AbsBaseFragment;
import com.calvolix.fresh.ui.viewholder.ProductDataViewHolder;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.utils.GoodsAnimUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInDownAnimator;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商品列表fragement
 */

public class ProductListFragment extends AbsBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.collect_all_data)
    EasyRecyclerView recyclerView;

    private GridLayoutManager girdLayoutManager;
    /**
     * Holds only the most recently parsed page; the adapter keeps the accumulated list.
     */
    private List<ProductDataModel> productDataModel2List = new ArrayList<>();
    private CategoryDataModel categoryDataModel;
    private ProductListAdapter adapter;
    private Context mContext;
    /**
     * Number of the next page to request; onRefresh resets it and both loaders advance it after
     * each request.
     */
    private int currentPage = 1;
    SlideInBottomAnimationAdapter alphaAdapter;
    String areaId = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_product;
    }

    @Override
    protected void onInitView() {
        // Later cast to Activity and MainActivity, so the cart animation and badge need the
        // fragment to be hosted by MainActivity.
        mContext = getActivity();
        // The arguments must carry a Serializable CategoryDataModel under category; its id goes
        // with every page request.
        categoryDataModel = (CategoryDataModel) getArguments().getSerializable("category");
        areaId = BaseUtils.readCurrentArea(getActivity()).getAreaId();
        onRefresh();
    }

    /**
     * Builds a fresh adapter with click handlers and more/no-more footers and wires it into the
     * recycler view. Because each successful refresh calls this again, every refresh replaces the
     * adapter, the layout manager and the animation wrapper.
     */
    private void initAdapter() {
        adapter = new ProductListAdapter(getActivity(), new ProductDataViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(ProductDataViewHolder holder, String shopId, String categoryId) {
                Intent intent2 = new Intent();
                intent2.putExtra("productId", shopId);
                intent2.setClass(mContext, ProductDetailActivity.class);
                startActivity(intent2);
            }

            @Override
            public void onItemJiaClick(final ProductDataViewHolder holder, String shopId, String categoryId, int num) {
                ProductModel.addProductToShoppcart(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A reply without a body is dropped, and the badge is not changed.
                            if (response.body() == null) return;
                            String responseStr = response.body().string();
                            JSONObject json = new JSONObject(responseStr);
                            int code = json.getInt("code");
                            String msg = json.getString("message");
                            // Only code 0 counts as added. The animation runs from the item's cart
                            // button to the view MainActivity supplies, and the listener raises
                            // the badge when it ends.
                            if (code == 0) {
                                GoodsAnimUtil.setAnim((Activity) mContext, holder.llyt_shoppingcar,((MainActivity) mContext).getEndAnimView());
                                GoodsAnimUtil.setOnEndAnimListener(new onEndAnim()); //开启动画

                            } else if (!BaseUtils.isEmpty(msg)) {
                                showErrorMessage("", msg);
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
                }, shopId, num + "", BaseUtils.readLocalUser(getActivity()).getUser().getToken());
            }
        });
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Tapping the no-more footer calls resumeMore so loading can continue.
                adapter.resumeMore();
            }
        });

        girdLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        // With this lookup the adapter's header and footer rows, such as the load-more view, can
        // span both columns while items take one each.
        girdLayoutManager.setSpanSizeLookup(adapter.obtainGridSpanSizeLookUp(2));
        recyclerView.setLayoutManager(girdLayoutManager);
        recyclerView.setErrorView(R.layout.view_error);
        recyclerView.setEmptyView(R.layout.prouct_no_data_error);
        recyclerView.setItemAnimator(new SlideInDownAnimator());
        // The recycler view shows the animation wrapper, while data changes still go to adapter.
        alphaAdapter = new SlideInBottomAnimationAdapter(adapter);
        alphaAdapter.setDuration(1000);
        alphaAdapter.setInterpolator(new OvershootInterpolator(.5f));
        recyclerView.setRefreshingColor(mContext.getResources().getColor(R.color.cFF8019));
        recyclerView.setAdapterWithProgress(alphaAdapter);
        recyclerView.setRefreshListener(this);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Requests the current page, then advances the counter. For example, after a refresh the
        // counter is 2, so this call fetches page 2 and leaves the counter at 3.
        getData(areaId, categoryDataModel.getId() + "", currentPage + "", false);
        currentPage++;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Fetches page 1 with isRefresh set so the list is replaced, then sets the counter to 2
        // for the next load-more.
        currentPage = 1;
        getData(areaId, categoryDataModel.getId() + "", currentPage + "", true);
        currentPage++;
    }

    /**
     * 获取数据
     *
     * @param areaId
     * @param categoryId
     * @param currentPage
     * @param isRefresh   是否是刷新
     */
    private void getData(String areaId, String categoryId, String currentPage, final boolean isRefresh) {
        ProductModel.getProductByCategory(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // An empty body takes the failure path and shows the error view.
                    if (response.body() == null) { onFailure(call, null); return; }
                    String responseStr = response.body().string();
                    JSONObject response1 = new JSONObject(responseStr);
                    int code = response1.getInt("code");
                    if (code == 0) {
                        // A refresh always rebuilds the adapter, discarding the old one with its
                        // items; a load-more reuses the existing adapter.
                        if (adapter == null || isRefresh) {
                            initAdapter();
                        }
                        String dataStr = null;
                        try {
                            // The item array sits at data.data. If that path is missing, the
                            // footer pauses and the error view shows.
                            dataStr = new JSONObject(responseStr).getJSONObject("data").getJSONArray("data").toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            adapter.pauseMore();
                            recyclerView.showError();
                            return;
                        }
                        productDataModel2List = JSON.parseObject(dataStr.toString(), new TypeReference<ArrayList<ProductDataModel>>() {
                        });
                        try {
                            // Replaces the list on refresh and appends on load-more.
                            if (isRefresh) {
                                adapter.clear();
                                adapter.addAll(productDataModel2List);
                            } else {
                                adapter.addAll(productDataModel2List);
                            }
                            // For example, a category with no products ends with a count of 0 and
                            // shows the empty-data view.
                            if (adapter.getCount() == 0) {
                                recyclerView.showEmpty();
                            }
                        } catch (Exception e) {
                        }

                    } else {
                        // A non-zero code still needs an adapter so that pauseMore has something
                        // to act on.
                        if (adapter == null) {
                            initAdapter();
                        }
                        adapter.pauseMore();
                        recyclerView.showError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (adapter == null) {
                    initAdapter();
                }
                adapter.pauseMore();
                recyclerView.showError();
            }
        }, areaId, categoryId, currentPage, "10");
    }

    /**
     * Runs when the fly-to-cart animation ends and adds one to the cart badge in MainActivity.
     */
    class onEndAnim implements GoodsAnimUtil.OnEndAnimListener {
        @Override
        public void onEndAnim() {
            setAll();
        }

        private void setAll() {
            TextView tvNum = ((MainActivity) mContext).getNumTextView();
            tvNum.setVisibility(View.VISIBLE);
            // The badge text itself is the stored count. Plus signs are stripped, so 99+ is read
            // as 99; that becomes 100, which goes into the tag and is shown again as 99+. An empty
            // badge starts at 1.
            String numStr = tvNum.getText().toString().replaceAll("[+]", "");
            if (BaseUtils.isEmpty(numStr)) {
                tvNum.setText("1");
            } else {
                int num = Integer.valueOf(numStr);
                num = num + 1;
                tvNum.setTag(num);
                // Only the text is capped; the tag keeps the real count.
                if (num > 99) {
                    tvNum.setText("99+");
                } else {
                    tvNum.setText(num + "");
                }
            }
        }
    }

}
