/*
 * Runs the product search screen. When the screen opens it shows stored search history as tappable
 * chips and asks the presenter for hot products. Each edit that leaves non-empty trimmed text
 * hides those sections and requests a SIMPLE query, whose results come back through getSimple. An
 * Enter key press or the search button saves the text to history and requests an UN_SIMPLE query;
 * getUnSimple groups those results by business id through dealData. The searchKeyWord field is
 * shared state: the text watcher writes it, and search and getSimple read it.
 */
package com.calvolix.fresh.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.jaydenxiao.common.commonutils.KeyBordUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.FlowLayout;
import com.calvolix.fresh.R;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.db.realm.SearchHistoryRealm;
import com.calvolix.fresh.entity.HotProduct;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.entity.ProductListBean;
import com.calvolix.fresh.entity.SearchHistoryBean;
import com.calvolix.fresh.ui.adapter.DiscountAdapter;
import com.calvolix.fresh.ui.adapter.QueryProductAdapter;
import com.calvolix.fresh.ui.presenter.ProductSearchPresenter;
import com.calvolix.fresh.ui.view.IProductSearchView;

import java.util.ArrayList;
import java.util.List;

public class SearchProductActivityNew extends BaseAppActivity<ProductSearchPresenter, BaseModel> implements IProductSearchView {
    /**
     * These are the mode argument to mPresenter.queryProduct: SIMPLE is sent on every edit that
     * leaves non-empty text, UN_SIMPLE on an explicit search.
     */
    private static final int SIMPLE = 0;
    private static final int UN_SIMPLE = 1;
    @BindView(R.id.tv_hint)
    EditText mTvHint;
    @BindView(R.id.iv_del_search)
    ImageView mIvDelSearch;
    @BindView(R.id.flow_history)
    FlowLayout mFlowHistory;
    @BindView(R.id.ll_search_history)
    LinearLayout mLlSearchHistory;
    @BindView(R.id.flow_hot)
    FlowLayout mFlowHot;
    @BindView(R.id.ll_hot_product)
    LinearLayout mLlHotProduct;
    @BindView(R.id.irc)
    IRecyclerView mIrc;
    /**
     * simpleAdapter is built once in initAdapter and reused for every SIMPLE result, while
     * unSimpleAdapter is rebuilt on each getUnSimple call.
     */
    private QueryProductAdapter simpleAdapter;
    private DiscountAdapter unSimpleAdapter;
    /**
     * Holds the trimmed text from the latest text change and is null until the first edit;
     * getSimple uses it to highlight matches.
     */
    private String searchKeyWord;


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_product_new;
    }

    @Override
    public void initPresenter() {
        // Hands the presenter this activity as its IProductSearchView, together with the model and
        // the shared realm instance.
        mPresenter.setVM(this, mModel, realm);
    }


    @Override
    public void initView() {
        mTvHint.setHint(String.format(getString(R.string.search_product), Integer.valueOf(2333)));
        // initAdapter must run before any getSimple callback, because getSimple dereferences
        // simpleAdapter; getHot does not touch either adapter.
        initListener();
        getHistory();
        initHotProduct();
        initAdapter();
        mIrc.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * Clicking a suggestion opens ProductDetailsActivityNew with the id under "productId" and then
     * finishes this screen. Hot chips, by contrast, leave the search screen on the back stack.
     */
    private void initAdapter() {
        simpleAdapter = new QueryProductAdapter(mContext, R.layout.itemview_search, new QueryProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String id) {
                Intent intent = new Intent(mContext, ProductDetailsActivityNew.class);
                intent.putExtra("productId", id);
                startActivity(intent);
                finish();
            }
        });
    }

    private void initListener() {
        //和键盘上的回车键绑定
        mTvHint.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //点击了键盘‘搜索按钮’触发的时间
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                    search();
                }
                return false;
            }
        });
        //监听搜索框的改变
        mTvHint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is read from the field rather than from s, and trimmed, so
                // whitespace-only input such as "  " becomes "" and takes the else branch.
                searchKeyWord = mTvHint.getText().toString().trim();
                if (searchKeyWord.length() > 0) {
                    //隐藏历史搜索记录
                    mLlSearchHistory.setVisibility(View.GONE);
                    //隐藏热门搜索
                    mLlHotProduct.setVisibility(View.GONE);
                    //显示商品列表
                    mIrc.setVisibility(View.VISIBLE);
                    //获取搜索商品类别
                    mPresenter.queryProduct(SIMPLE, searchKeyWord);
                    mIvDelSearch.setVisibility(View.VISIBLE);
                } else {
                    //显示热门搜索
                    mLlHotProduct.setVisibility(View.VISIBLE);
                    //显示搜索历史
                    getHistory();
                    //隐藏商品列表
                    mIrc.setVisibility(View.GONE);
                    mIvDelSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Rebuilds the history chips from realm. It is called from initView and each time the text
     * becomes empty, so removeAllViews is needed to keep chips from piling up. An empty history
     * hides the whole section instead.
     */
    private void getHistory() {
        List<SearchHistoryBean> history = SearchHistoryRealm.getInstance().getHistory(realm);
        if (history.size() == 0) {
            mLlSearchHistory.setVisibility(View.GONE);
        } else {
            mLlSearchHistory.setVisibility(View.VISIBLE);
            mFlowHistory.removeAllViews();
            for (SearchHistoryBean searchHistoryBean : history) {
                // Inflating with the parent and false applies the FlowLayout's layout params
                // without attaching the view; addView below attaches it.
                final TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_search, mFlowHistory, false);
                textView.setBackgroundResource(R.drawable.rb_shape_normal);
                textView.setText(searchHistoryBean.getHistory());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting the text fires onTextChanged, which runs a SIMPLE query for that
                        // term. It neither saves history nor runs a full search. The selection
                        // moves the cursor to the end of the text.
                        String name = textView.getText().toString();
                        mTvHint.setText(name);
                        mTvHint.setSelection(name.length());
                    }
                });
                mFlowHistory.addView(textView);
            }
        }
    }

    private void initHotProduct() {
        mPresenter.getHotProduct();
    }

    @OnClick({R.id.tv_back, R.id.clear_history, R.id.iv_del_search, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.clear_history:
                // The section is hidden but its chips remain in mFlowHistory; the next getHistory
                // call removes them.
                SearchHistoryRealm.getInstance().clearHistory(realm);
                mLlSearchHistory.setVisibility(View.GONE);
                break;
            case R.id.iv_del_search:
                // Emptying the text runs the watcher's empty branch, which brings back the hot and
                // history sections and hides the list.
                mTvHint.setText("");
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }

    /**
     * Blank or whitespace-only input only shows a toast. Otherwise the trimmed text is saved to
     * history, an UN_SIMPLE query is sent, and the keyboard is hidden.
     */
    private void search() {
        String trim = mTvHint.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            ToastUitl.showShort("搜索内容不能为空");
        } else {
            SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
            searchHistoryBean.setHistory(trim);
            SearchHistoryRealm.getInstance().saveHistory(realm, searchHistoryBean);
            mPresenter.queryProduct(UN_SIMPLE, searchKeyWord);
            KeyBordUtil.hideSoftKeyboard(mTvHint);
        }
    }

    @Override
    public void getSimple(List<ProductBean> list) {
        // The adapter is set again on every call because getUnSimple may have swapped a
        // DiscountAdapter into the same list.
        mIrc.setAdapter(simpleAdapter);
        //搜索词高亮显示
        simpleAdapter.setmSearchText(searchKeyWord);
        simpleAdapter.clear();
        simpleAdapter.addAll(list);
        simpleAdapter.notifyDataSetChanged();
    }

    @Override
    public void getUnSimple(List<ProductBean> list) {
        // An empty result shows a toast and still falls through, so an empty DiscountAdapter
        // replaces whatever list was shown.
        if (CollectionUtils.isNullOrEmpty(list)) {
            showShortToast("搜索结果为空");
        }
        unSimpleAdapter = new DiscountAdapter(mContext, R.layout.item_discount, 0);
        mIrc.setAdapter(unSimpleAdapter);
        unSimpleAdapter.clear();
        // The rows are ProductListBean groups, one per business id, rather than single products.
        unSimpleAdapter.addAll(dealData(list));
    }

    @Override
    public void getHot(ArrayList<HotProduct> data) {
        // The first three entries get the selected background and main text colour, and the rest
        // get the normal background. For example, with five items, indices 0 to 2 are highlighted
        // and 3 to 4 are not. Chips are appended without clearing, so a second call adds to the
        // existing ones.
        for (int i = 0; i < data.size(); i++) {
            final TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_search, mFlowHot, false);
            if (i < 3) {
                textView.setBackgroundResource(R.drawable.rb_shape_selected);
                textView.setTextColor(getResources().getColor(R.color.main_colors));
            } else {
                textView.setBackgroundResource(R.drawable.rb_shape_normal);
            }
            final HotProduct hotProduct = data.get(i);
            textView.setText(hotProduct.getName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", hotProduct.getId());
                    startActivity(ProductDetailsActivityNew.class, bundle);
                }
            });
            mFlowHot.addView(textView);
        }
    }

    /**
     * Linear scan that compares orderId with the business id of the first product in each group.
     * It relies on every group being non-empty, which dealData guarantees because each group
     * starts with one product.
     */
    private boolean contain(List<ProductListBean> products, String orderId) {
        boolean has = false;
        for (int i = 0; i < products.size(); i++) {
            String orderId_1 = products.get(i).getProductBeanList().get(0).getBusinessId();
            if (orderId.equals(orderId_1)) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Groups products by businessId, keeping the order in which each id first appears. For
     * business ids A, B, A, C it yields [p0, p2], [p1], [p3]. At i = 2, contain finds A and skips
     * that product, because it was already collected at i = 0. The nested loops make this
     * quadratic in the list size.
     */
    public List<ProductListBean> dealData(List<ProductBean> products) {
        List<ProductListBean> customOrderItemList = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            String orderId = products.get(i).getBusinessId();
            if (!contain(customOrderItemList, orderId)) {
                List<ProductBean> orderItemList = new ArrayList<>();
                ProductBean orderItem = products.get(i);
                orderItemList.add(orderItem);
                for (int k = i + 1; k < products.size(); k++) {
                    String orderId_1 = products.get(k).getBusinessId();
                    if (orderId.equals(orderId_1)) {
                        orderItemList.add(products.get(k));
                    }
                }
                ProductListBean customOrderItem = new ProductListBean();
                customOrderItem.setProductBeanList(orderItemList);
                customOrderItemList.add(customOrderItem);
            }
        }
        return customOrderItemList;
    }
}
