/*
 * A product search screen that offers three entry points: a grid of hot products, a list of past
 * keywords stored in local SQLite, and a text field. Every edit to the field sends a live query
 * and shows a flat result list. Tapping the search button saves the keyword to history if it is
 * new, then runs a query whose results are grouped by business. Two fields are shared with the
 * asynchronous callbacks: searchkeyWord and queryType, read at send time, and querySeq, which lets
 * only the newest response update the list. History is reloaded from storage after each insert or
 * delete and after the storage permission request is answered.
 */
package com.calvolix.fresh.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.jaydenxiao.common.commonutils.LogUtil;
import com.jaydenxiao.common.commonwidget.NoScrollListview;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.db.dao.HistoryRecordDao;
import com.calvolix.fresh.db.storage.AbSqliteStorage;
import com.calvolix.fresh.db.storage.AbSqliteStorageListener;
import com.calvolix.fresh.db.storage.AbStorageQuery;
import com.calvolix.fresh.entity.HistoyRecord;
import com.calvolix.fresh.entity.HotProduct;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.entity.ProductListBean;
import com.calvolix.fresh.ui.adapter.DiscountAdapter;
import com.calvolix.fresh.ui.adapter.HistoryRecordAdapter;
import com.calvolix.fresh.ui.adapter.HotGridAdapter;
import com.calvolix.fresh.ui.adapter.QueryProductAdapter;
import com.calvolix.fresh.ui.custom.LineGridView;
import com.calvolix.fresh.util.BaseUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Setup goes through BaseAppActivity hooks: getLayoutId supplies the layout, and initData runs all
 * wiring through onInitView, while initView and initPresenter stay empty.
 */
public class SearchProductActivity extends BaseAppActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.btn_clear)
    FancyButton btnClear;
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_search_root)
    LinearLayout llSearchRoot;
    @BindView(R.id.iv_del_search)
    ImageView ivDelSearch;
    @BindView(R.id.gv_hot_search)
    LineGridView gvHotSearch;
    @BindView(R.id.listView)
    NoScrollListview listView;
    /**
     * Ties the permission request in onInitView to the annotated callbacks startShare and
     * stopShare; all three places must use this same value or the answer is never delivered.
     */
    private static final int REQUEST_CODE_STORAGE = 300;
    @BindView(R.id.tv_history_tips)
    TextView tvHistoryTips;
    @BindView(R.id.tv_hint)
    EditText tvHint;

    /**
     * Mirrors the field's text; set by the text watcher and by history item clicks, and read by
     * queryProduct when a request is sent.
     */
    private String searchkeyWord = "";
    /**
     * The same list instance is handed to historyAdapter, so getHistoryRecordList clears and
     * refills it in place; assigning a new list would leave the adapter showing stale rows.
     */
    private List<HistoyRecord> histoyRecordList = new ArrayList<>();
    /**
     * Replaced by the parsed list on each successful search response.
     */
    private List<ProductBean> queryProductList = new ArrayList<>();
    private HistoryRecordAdapter historyAdapter;
    private HotGridAdapter hotAdapter;
    private QueryProductAdapter queryProductAdapter;
    private CommonRecycleViewAdapter mAdapter = null;
    private HistoryRecordDao historyRecordDao = null;
    private AbSqliteStorage mAbSqliteStorage = null;
    @BindView(R.id.llyt_history)
    LinearLayout llytHistory;
    private int queryType = 0;  //0、即时查询      1、搜索查询
    /**
     * Raised once per request sent; a response whose captured number no longer equals this value
     * is dropped. For example, typing "ap" then "app" sends requests 1 and 2, and if 1 answers
     * last, its results are ignored.
     */
    private int querySeq = 0;

    protected void onInitView() {
        // Picking a history keyword calls setText, which fires the text watcher below, so it also
        // starts a live query rather than a grouped search.
        historyAdapter = new HistoryRecordAdapter(this, histoyRecordList);
        historyAdapter.setOnItemClickListener(new HistoryRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HistoryRecordAdapter.ViewHolder holder, String keyword) {
                searchkeyWord = keyword;
                tvHint.setText(keyword);
            }

            @Override
            public void onItemDel(HistoryRecordAdapter.ViewHolder holder, String keyword) {
                delOneRecord(keyword);
            }
        });
        listView.setAdapter(historyAdapter);

        // The recycler needs a layout manager before queryProduct installs any adapter on it.
        irc.setLayoutManager(new LinearLayoutManager(mContext));

        // Storage and DAO must exist before getHistoryRecordList runs, either at the end of this
        // method or from a permission callback.
        mAbSqliteStorage = AbSqliteStorage.getInstance(this);
        historyRecordDao = new HistoryRecordDao(this);

        tvHint.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter only hides the keyboard, acting on key down so it runs once per press;
                // returning false lets the field handle the key normally, and no search is started
                // here.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });

        tvHint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field text. Non-empty text hides history, shows results and
                // sends a live query on every change. Empty text restores history and relabels the
                // button as cancel, which makes tv_search close the screen.
                searchkeyWord = tvHint.getText().toString();
                if (searchkeyWord.length() > 0) {
                    tvSearch.setText("搜索");
                    llytHistory.setVisibility(View.GONE);
                    irc.setVisibility(View.VISIBLE);
                    queryType = 0;
                    queryProduct();
                } else {
                    tvSearch.setText("取消");
                    llytHistory.setVisibility(View.VISIBLE);
                    irc.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Hot products are requested regardless of the storage permission outcome.
        getHotProduct();
        // With both storage permissions already held, history loads at once; otherwise it loads
        // from whichever permission callback answers.
        if (AndPermission.hasPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            getHistoryRecordList();
        } else {
            /**
             * 申请权限。
             */
            AndPermission.with((Context)mContext)
                    .requestCode(REQUEST_CODE_STORAGE)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .callback(this)
                    .start();
        }
    }

    /**
     * 成功回调的方法，用注解即可，里面的数字是请求时的requestCode。
     */
    @PermissionYes(REQUEST_CODE_STORAGE)
    void startShare(@NonNull List<String> grantedPermissions) {
        getHistoryRecordList();
    }

    /**
     * 失败回调的方法，用注解即可，里面的数字是请求时的requestCode。
     */
    @PermissionNo(REQUEST_CODE_STORAGE)
    void stopShare(@NonNull List<String> deniedPermissions) {
        // 是否有不再提示并拒绝的权限。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 用AndPermission默认的提示语。
            AndPermission.defaultSettingDialog(this, 1).show();
        }
        // History is still loaded after a denial, so the list is attempted either way.
        getHistoryRecordList();
    }

    private void getHotProduct() {
        // Opened here and closed in both callbacks; queryProduct's callbacks also call
        // stopProgressDialog, so an early query response can close this dialog first.
        startProgressDialog();
        LogUtil.i("hotproducebug", "area id:" + BaseUtils.getAreaId(realm));
        Api.getDefault(HostType.USER_HTTP_HOST).getHotProductList(BaseUtils.readLocalUser(realm).getToken(), BaseUtils.getAreaId(realm), 0, 6).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                stopProgressDialog();
                try {
                    String str = response.body().string();
                    LogUtil.i("hotproducebug", "str:" + str);
                    JSONObject mJSONObjec = new JSONObject(str);
                    // Response envelope: code 0 means success with a JSON array string under
                    // jsonData.data, parsed with fastjson; any other code shows the message as a
                    // toast. Any exception is only printed, leaving the grid as it was.
                    String msg = mJSONObjec.getString("message");
                    int code = mJSONObjec.getInt("code");
                    if (code == 0) {
                        String result = mJSONObjec.getJSONObject("jsonData").getString("data");
                        ArrayList<HotProduct> lstHotProduct = JSON.parseObject(result, new TypeReference<ArrayList<HotProduct>>() {});
                        // A hot item tap opens the detail screen for that productId and finishes
                        // this screen.
                        hotAdapter = new HotGridAdapter(mContext, new HotGridAdapter.OnCustomItemClickListener() {
                            @Override
                            public void onCustomItemClk(String productId) {
                                Intent intent = new Intent(SearchProductActivity.this, ProductDetailsActivityNew.class);
                                intent.putExtra("productId", productId);
                                startActivity(intent);
                                finish();
                            }
                        },lstHotProduct);
                        gvHotSearch.setAdapter(hotAdapter);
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

    private void queryProduct() {
        Call<ResponseBody> request = null;
        if (queryType == 0) {   //商品列表即时查询
            request = Api.getDefault(HostType.USER_HTTP_HOST).getSearchProductList(searchkeyWord, BaseUtils.getAreaId(realm), 0, 100);
        } else {    //商品搜索查询
            request = Api.getDefault(HostType.USER_HTTP_HOST).getSearchProductList(searchkeyWord, BaseUtils.getAreaId(realm), 0, 100);
        }
        // Mode, keyword and sequence are captured at send time, so the callback uses the values
        // that produced this request even if the user keeps typing.
        final int type = queryType;
        final String keyword = searchkeyWord;
        final int seq = ++querySeq;
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    stopProgressDialog();
                    String str = response.body().string();
                    // The body is read before the staleness check, but the list is only updated
                    // for the newest request.
                    if (seq != querySeq) {
                        return;
                    }
                    JSONObject mJSONObjec = new JSONObject(str);
                    String msg = mJSONObjec.getString("message");
                    int code = mJSONObjec.getInt("code");
                    if (code == 0) {
                        String result = mJSONObjec.getJSONObject("jsonData").getString("data");
                        queryProductList = JSON.parseObject(result, new TypeReference<ArrayList<ProductBean>>() {
                        });
                        // The mode checked here is the one current when the request was sent. Live
                        // results get a flat list; search results get a DiscountAdapter grouped by
                        // business.
                        if (type == 0) {   //商品列表即时查询
                            // A new adapter is built for each response and given the captured
                            // keyword, the one this result list was fetched for.
                            queryProductAdapter = new QueryProductAdapter(mContext, R.layout.itemview_search, keyword, new QueryProductAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(String productId) {
                                    Intent intent = new Intent(SearchProductActivity.this, ProductDetailsActivityNew.class);
                                    intent.putExtra("productId", productId);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            irc.setAdapter(queryProductAdapter);
                            queryProductAdapter.addAll(queryProductList);
                            queryProductAdapter.notifyDataSetChanged();
                        } else {    //搜索查询，按商家分组显示
                            // An empty search shows a toast but still installs an empty grouped
                            // adapter, so earlier results are cleared.
                            if (CollectionUtils.isNullOrEmpty(queryProductList)) {
                                showShortToast("搜索结果为空");
                            }
                            mAdapter = new DiscountAdapter(mContext, R.layout.item_discount, 0);
                            irc.setAdapter(mAdapter);
                            mAdapter.addAll(dealData(queryProductList));
                        }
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

    /**
     * Groups products by businessId, keeping the order in which each business first appears. For
     * input businesses A, B, A, C the output is three groups: A with items 0 and 2, B with item 1,
     * and C with item 3. Each outer position whose business already has a group is skipped, and
     * the inner loop collects all later matches, so the work grows quadratically with list size.
     */
    public List<ProductListBean> dealData(List<ProductBean> orderDataModels) {
        List<ProductListBean> productListBeanList = new ArrayList<>();
        for (int i = 0; i < orderDataModels.size(); i++) {
            //按businessId判断是否同一个组
            String orderId = orderDataModels.get(i).getBusinessId();
            if (!contain(productListBeanList, orderId)) {
                List<ProductBean> orderItemList = new ArrayList<>();
                ProductBean currentOrderItem = orderDataModels.get(i);
                orderItemList.add(currentOrderItem);
                for (int j = i + 1; j < orderDataModels.size(); j++) {
                    String orderId_ = orderDataModels.get(j).getBusinessId();
                    if (orderId.equals(orderId_)) {
                        orderItemList.add(orderDataModels.get(j));
                    }
                }

                ProductListBean customOrderItem = new ProductListBean();
                customOrderItem.setProductBeanList(orderItemList);
                productListBeanList.add(customOrderItem);
            }
        }
        return productListBeanList;
    }

    /**
     * Linear scan comparing against the businessId of each group's first product; get(0) cannot
     * fail because dealData only adds groups that already hold at least one product.
     */
    private boolean contain(List<ProductListBean> productListBeanList, String orderId) {
        boolean contain = false;
        for (int i = 0; i < productListBeanList.size(); i++) {
            String orderId_ = productListBeanList.get(i).getProductBeanList().get(0).getBusinessId();
            if (orderId.equals(orderId_)) {
                contain = true;
                break;
            }
        }
        return contain;
    }

    private void delOneRecord(String keyword) {
        /* Query */
        AbStorageQuery mAbStorageQuery = new AbStorageQuery();
        // Deletes rows whose keyword column equals the tapped keyword; on success the list
        // reloads, and failures are ignored.
        mAbStorageQuery.equals("keyword", String.valueOf(keyword));
        mAbSqliteStorage.deleteData(mAbStorageQuery, historyRecordDao,
                new AbSqliteStorageListener.AbDataDeleteListener() {
                    @Override
                    public void onSuccess(int rows) {
                        getHistoryRecordList();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                    }
                });
    }

    private void delAllRecord() {
        /* Query */
        AbStorageQuery mAbStorageQuery = new AbStorageQuery();
        // Passes a query with no conditions; on success history reloads and the clear button hides
        // if nothing remains. Failures are ignored.
        mAbSqliteStorage.deleteData(mAbStorageQuery, historyRecordDao,
                new AbSqliteStorageListener.AbDataDeleteListener() {
                    @Override
                    public void onSuccess(int rows) {
                        getHistoryRecordList();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                    }
                });
    }

    /**
     * One handler serves the back, clear-all, search/cancel and clear-text views.
     */
    @OnClick({R.id.tv_back, R.id.btn_clear, R.id.tv_search, R.id.iv_del_search})
    public void search(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_clear:
                delAllRecord();
                break;
            case R.id.tv_search: {
                String keyword = tvHint.getText().toString();
                // Empty text means the button reads as cancel, so it closes the screen instead of
                // searching.
                if (TextUtils.isEmpty(keyword)) {
                    finish();
                    break;
                }
                HistoyRecord historyRecord = new HistoyRecord();
                historyRecord.setKeyword(keyword);
                boolean isHistory = false;
                // A keyword counts as already saved when any stored record has an equal keyword
                // string; only new keywords are inserted, so history holds no duplicates added
                // from this screen.
                if (histoyRecordList != null && histoyRecordList.size() > 0) {
                    if (histoyRecordList.contains(historyRecord)) {
                        isHistory = true;
                    }

                    for (HistoyRecord histoyRecord_ : histoyRecordList) {
                        if (histoyRecord_.getKeyword().equals(keyword)) {
                            isHistory = true;
                            break;
                        }
                    }
                }

                if (!isHistory) {
                    mAbSqliteStorage.insertData(historyRecord, historyRecordDao,
                            new AbSqliteStorageListener.AbDataInsertListener() {
                                @Override
                                public void onSuccess(long insertId) {
                                    getHistoryRecordList();
                                }

                                @Override
                                public void onFailure(int errorCode, String msg) {
                                }
                            });
                }
                // The grouped search is sent right away without waiting for the insert; history
                // refreshes later in the insert callback.
                queryType = 1;
                queryProduct();
                break;
            }
            case R.id.iv_del_search:
                // Clearing the text fires the watcher's empty branch, which shows history again
                // and hides results.
                tvHint.setText("");
                break;
            default:
                break;
        }
    }

    private void getHistoryRecordList() {
        /* Query */
        AbStorageQuery mAbStorageQuery = new AbStorageQuery();
        // Loads all stored records with no conditions and refills the shared list in place; the
        // clear button and tip hide when it comes back empty or null.
        mAbSqliteStorage.findData(mAbStorageQuery, historyRecordDao,
                new AbSqliteStorageListener.AbDataSelectListener() {
                    @Override
                    public void onSuccess(List<?> paramList) {
                        histoyRecordList.clear();
                        if (paramList != null) {
                            histoyRecordList.addAll((List<HistoyRecord>) paramList);
                        }
                        if (CollectionUtils.isNullOrEmpty(histoyRecordList)) {
                            btnClear.setVisibility(View.GONE);
                            tvHistoryTips.setVisibility(View.GONE);
                        } else {
                            btnClear.setVisibility(View.VISIBLE);
                            tvHistoryTips.setVisibility(View.VISIBLE);
                        }
                        historyAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                    }
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // All view and data wiring happens here, after the base class has bound the views.
        onInitView();
    }

    @Override
    public void initView() {
    }

    @Override
    public int getLayoutId() {
        // Set before the layout is inflated so the window pans, keeping the field visible above
        // the keyboard instead of resizing the screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_search_product;
    }

    @Override
    public void initPresenter() {
    }
}
