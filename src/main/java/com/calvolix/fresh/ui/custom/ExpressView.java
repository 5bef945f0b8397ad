/*
 * Shows a horizontal list of products with an add-to-cart action and a link to product details.
 * initViews inflates the layout and builds the adapter. The adapter's callbacks either open
 * ProductDetailsActivityNew or add the product to the cart through CartUtils. setDatas supplies
 * the items, plus the CountView and fragment those callbacks use, so it must be called before any
 * add click.
 */
package com.calvolix.fresh.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.basebean.CartCallBack;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.ui.activity.ProductDetailsActivityNew;
import com.calvolix.fresh.ui.adapter.ExpressAdapter;
import com.calvolix.fresh.util.CartUtils;
import com.calvolix.fresh.widget.CountView;
import com.calvolix.fresh.widget.SimpleLinearLayout;

import java.util.ArrayList;

/**
 * 速达
 */
public class ExpressView extends SimpleLinearLayout {
    private ExpressAdapter mAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    public ImageView ivExpressView;

    public void setIvExpressView(ImageView ivExpressView) {
        this.ivExpressView = ivExpressView;
    }

    public ExpressView(Context context) {
        this(context, null);
    }

    public ExpressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        contentView = inflate(mContext, R.layout.layout_express, this);
        ButterKnife.bind(this);
        // The adapter is built only after binding, because it is attached to the bound
        // recyclerView.
        initAdapter();
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ExpressAdapter(mContext, R.layout.item_express, new ExpressAdapter.OnItemClickListener() {
            @Override
            public void toDetailsPage(String categoryId, String productId, String businessId) {
                Intent bundle = new Intent(mContext, ProductDetailsActivityNew.class);
                bundle.putExtra("productId", productId);
                mContext.startActivity(bundle);
            }

            @Override
            public void addProduct(final ImageView from, String productId) {

                // A progress dialog is shown on homeFragment until the cart call reports back;
                // both the success and failure callbacks stop it.
                homeFragment.startProgressDialog();
                CartUtils.addCart(realm, productId
                        , "", new CartCallBack() {
                    @Override
                    public void success() {
                        homeFragment.stopProgressDialog();
                        // On success, the fly-to-cart animation runs from the tapped image to the
                        // CountView given in setDatas; this cast needs mContext to be an Activity.
                        // A refresh_bottom_countview event is then posted so the bottom count can
                        // update.
                        CartUtils.addCarAnimate((Activity) mContext, from, toView);
                        homeFragment.mRxManager.post("refresh_bottom_countview","add_shopping_car");
                    }

                    @Override
                    public void failed(String msg) {
                        homeFragment.showShortToast(msg);
                        homeFragment.stopProgressDialog();
                    }
                });
            }
        });
        recyclerView.setAdapter(mAdapter);
    }
    private CountView toView;
    BaseFragment homeFragment;
    /**
     * toView and homeFragment are stored for the adapter callbacks and stay null until this method
     * runs.
     */
    public void setDatas(ArrayList<ProductBean> datas, CountView countView, BaseFragment homeFragment) {
        this.toView = countView;
        this.homeFragment = homeFragment;
        // A placeholder bean named 查看更多 is appended to the caller's own list as its last item, so
        // five products become six entries. Passing the same list again adds a second placeholder.
        ProductBean bean = new ProductBean();
        bean.setName("查看更多");
        datas.add(bean);
        // clear followed by addAll replaces the adapter's contents instead of appending to them.
        mAdapter.clear();
        mAdapter.addAll(datas);

    }
}
