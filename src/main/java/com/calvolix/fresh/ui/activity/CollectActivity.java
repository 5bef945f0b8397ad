/*
 * Shows the signed-in user's saved products in a one-column paged list with pull-to-refresh, plus
 * a cart badge. onInitView sets up the title bar, adapter and list, then starts the first page
 * load and the cart-count fetch. onRefresh and onLoadMore both go through getData and share
 * currentPage, the next page number to request. Row callbacks from the adapter remove a saved
 * item, open its detail screen, or add it to the cart. A successful add plays a fly-to-cart
 * animation and then raises the badge by one.
 */
package com.calvolix.fresh.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calvolix.fresh.R;
import com.calvolix.fresh.adapter.CollectAdapter;
import com.calvolix.fresh.model.CollectModel;
import com.calvolix.fresh.model.ProductModel;
import com.calvolix.fresh.model.ShoppingcartModel;
import com.calvolix.fresh.model.bean.CollectDataModel;
import com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity;
import com.calvolix.fresh.ui.viewholder.CollectDataViewHolder;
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
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的收藏
 */

public class CollectActivity extends AbsBaseSwipeBackActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.ivImg)
    ImageView ivImg;
    @BindView(R.id.tv_shoppingcart_num)
    TextView tvShoppingcartNum;
    @BindView(R.id.collect_all_data)
    EasyRecyclerView recyclerView;
    private GridLayoutManager girdLayoutManager;
    @BindView(R.id.fl_shoppingcart)
    FrameLayout fl_shoppingcart;
    private Context context;

    private CollectAdapter adapter;
    /**
     * Holds only the most recently parsed page; the adapter keeps the full list on screen.
     */
    private List<CollectDataModel> dataList = new ArrayList();

    /**
     * Page number sent by the next load; refresh resets it to 1 and each request then advances it.
     */
    private int currentPage = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_collect;
    }

    @Override
    protected void onInitView() {
        context = this;
        initTitle();
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleBar.setImmersive(true);
        titleBar.setTitle("我的收藏");
        titleBar.setTitleColor(0xFFFFFFFF);
        titleBar.setLeftImageResource(R.mipmap.nav_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Row actions come back through this listener: delete calls the server and edits the list,
        // goDetail passes the productId extra, buy starts the cart add from the tapped view.
        adapter = new CollectAdapter(this, new CollectDataViewHolder.OnActionListener() {
            @Override
            public void delete(String id) {
                deleteCollect(id);
            }

            @Override
            public void goDetail(String productId) {
                Intent intent = new Intent();
                intent.putExtra("productId", productId);
                intent.setClass(mContext, ProductDetailActivity.class);
                startActivity(intent);
            }

            @Override
            public void buy(String productId, View startView) {
                addProductToShoppcart(productId, startView);
            }
        });
        // When the list scrolls to this footer, the adapter calls onLoadMore on this activity.
        adapter.setMore(R.layout.view_more, this);
        // Tapping the no-more footer calls resumeMore, so loading is tried again instead of
        // stopping for good.
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                adapter.resumeMore();
            }
        });

        girdLayoutManager = new GridLayoutManager(this, 1);
        // The adapter's span lookup lets its footer rows take a full grid row.
        girdLayoutManager.setSpanSizeLookup(adapter.obtainTipSpanSizeLookUp());
        recyclerView.setLayoutManager(girdLayoutManager);
        recyclerView.setRefreshingColor(mContext.getResources().getColor(R.color.cFF8019));
        recyclerView.setErrorView(R.layout.view_error);
        recyclerView.setEmptyView(R.layout.collect_no_data_error);
        // With progress, the list shows a loading view until the adapter first receives data or an
        // error or empty view is shown.
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        // Loads page 1 and leaves currentPage at 2, ready for the first load-more.
        onRefresh();
        getShopcartNum();
    }

    @OnClick({R.id.fl_shoppingcart})
    public void action(View v) {
        switch (v.getId()) {
            case R.id.fl_shoppingcart:
                //跳转购物车
                Intent shoppingcartIntent = new Intent(this, MainActivity.class);
                // finish removes this screen from the back stack, so going back from the cart does
                // not return here.
                shoppingcartIntent.putExtra("from", 1);
                startActivity(shoppingcartIntent);
                finish();
                break;
        }
    }

    /**
     * 添加商品到购物车
     *
     * @param id
     */
    private void addProductToShoppcart(String id, View startView) {
        // Reads the token from the locally stored user, so a logged-in user is expected.
        String token = BaseUtils.readLocalUser(this).getUser().getToken();
        ProductModel.addProductToShoppcart(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    // A null body ends the call with no message and no badge change.
                    if (response.body() == null) return;
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    int code = json.getInt("code");
                    String msg = json.getString("message");
                    // Code 0 means success; any other code shows the server message only when it
                    // is non-empty.
                    if (code == 0) {
                        // Animates a copy from the tapped row view to the cart container.
                        GoodsAnimUtil.setAnim((Activity) mContext, startView, fl_shoppingcart);
                        // The end listener calls setAll, so the badge only changes once the
                        // animation finishes.
                        GoodsAnimUtil.setOnEndAnimListener(new onEndAnim());
                    } else {
                        if (!BaseUtils.isEmpty(msg))
                            showMessage(msg);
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
        }, id, "1", token);
    }

    class onEndAnim implements GoodsAnimUtil.OnEndAnimListener {

        @Override
        public void onEndAnim() {
            setAll();
        }
    }

    /**
     * Raises the badge locally instead of fetching the count again. Empty text counts as 0, so ""
     * becomes "1" and "3" becomes "4". It is made visible because getShopcartNum hides it when the
     * count was 0.
     */
    private void setAll() {
        tvShoppingcartNum.setVisibility(View.VISIBLE);
        String numStr = tvShoppingcartNum.getText().toString();
        int n1;
        if (BaseUtils.isEmpty(numStr)) {
            n1 = 0;
        } else {
            n1 = Integer.valueOf(numStr);
        }
        tvShoppingcartNum.setText((n1 + 1) + "");
    }


    private void getShopcartNum() {
        // On code 0, reads "data" as a string count. Above zero it is shown as is, for example
        // "5"; zero or less hides the badge.
        ShoppingcartModel.getShopcartNum(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    if (response.body() == null) return;
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    int code = json.getInt("code");
                    json.getString("message");
                    if (code == 0) {
                        String num = json.getString("data");
                        int n = Integer.valueOf(num);
                        if (n > 0) {
                            tvShoppingcartNum.setText(num);
                            tvShoppingcartNum.setVisibility(View.VISIBLE);
                        } else {
                            tvShoppingcartNum.setVisibility(View.GONE);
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

    public void deleteCollect(final String id) {
        // Captures the adapter's items now; the callback removes the deleted entry from this list
        // and re-adds the rest.
        final List<CollectDataModel> allData = adapter.getAllData();

        DialogManager.showProgressDialog(context, "正在取消关注");
        String userToken = BaseUtils.readLocalUser(context).getUser().getToken();
        ProductModel.deleteCollect(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    // Hidden before any other check, so a null body or parse error cannot leave
                    // the dialog on screen; onFailure hides it too.
                    DialogManager.hideProgressDialog();
                    if (response.body() == null) return;
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    int code = json.getInt("code");
                    String msg = json.getString("message");
                    if (code == 0) {
                        // Removes only the first item whose id matches. The break right after the
                        // removal stops the loop before the iterator sees the changed list, which
                        // would otherwise throw ConcurrentModificationException.
                        for (CollectDataModel collectDataModel : allData) {
                            if (id.equals(collectDataModel.getId())) {
                                allData.remove(collectDataModel);
                                break;
                            }
                        }
                        showMessage("您已取消关注");
                        // Rebuilds the adapter from the edited list, and switches to the empty
                        // view when the last saved item is gone.
                        adapter.clear();
                        adapter.addAll(allData);
                        adapter.notifyDataSetChanged();
                        if (adapter.getCount() == 0) {
                            recyclerView.showEmpty();
                        }
                    } else {
                        if (!BaseUtils.isEmpty(msg))
                            showErrorMessage(context, "", msg);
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
            }
        }, id, userToken);
    }

    /**
     * 获取我收藏的数据
     */
    private void getData(String currentPage, final boolean isRefresh) {
        // Sends the page number as a string, "10" and the stored user's token. The callback either
        // replaces or appends rows depending on isRefresh.
        CollectModel.getMyCollect(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    if (response.body() == null) {
                        // A null body shows the error view without pausing load-more.
                        recyclerView.showError();
                    } else {
                        String responseStr = response.body().string();
                        JSONObject json = new JSONObject(responseStr);
                        int code = json.getInt("code");
                        if (code == 0) {
                            String dataStr = null;
                            try {
                                // The item array sits at data.data. If it is missing, dataStr
                                // stays null and an empty list is used, so no rows are added.
                                dataStr = new JSONObject(responseStr).getJSONObject("data").getJSONArray("data").toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dataList = dataStr == null ? new ArrayList<CollectDataModel>() : JSON.parseObject(dataStr.toString(), new TypeReference<ArrayList<CollectDataModel>>() {
                            });
                            // Refresh replaces all rows with page 1; load-more appends the page
                            // after the rows already shown.
                            if (isRefresh) {
                                adapter.clear();
                                adapter.addAll(dataList);
                            } else {
                                adapter.addAll(dataList);
                            }
                        } else {
                            // A non-zero code pauses load-more and shows the error view.
                            adapter.pauseMore();
                            recyclerView.showError();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Undoes the increment from onLoadMore so a retry asks for the same page. For
                // example, currentPage is 3 after requesting "2"; a failure sets it back to 2. A
                // failed refresh leaves it at 2.
                if (!isRefresh) {
                    CollectActivity.this.currentPage--;
                }
                adapter.pauseMore();
                recyclerView.showError();
            }
        }, currentPage, "10", BaseUtils.readLocalUser(this).getUser().getToken());
    }

    @Override
    public void onLoadMore() {
        // Requests the current page, then advances. After a refresh currentPage is 2, so this asks
        // for "2" and leaves 3.
        getData(currentPage + "", false);
        currentPage++;
    }

    @Override
    public void onRefresh() {
        // Resets paging before the request so refresh always starts from page 1, whatever
        // load-more reached.
        currentPage = 1;
        getData(currentPage + "", true);
        currentPage++;
    }
}
