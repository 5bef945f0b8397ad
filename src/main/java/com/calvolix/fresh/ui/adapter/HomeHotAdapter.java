/*
 * Binds product rows for a recycler list, each showing a thumbnail, a name and a formatted actual
 * price. Taps are routed back to the OnShoppingcartListener given at construction. A tap on the
 * row or on the image asks the listener to open details by product id. The add button first checks
 * the login state in the Realm taken from the hosting activity, and only a logged-in user reaches
 * the listener's addProduct.
 */
package com.calvolix.fresh.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.jaydenxiao.common.commonutils.MoneyUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.calvolix.fresh.R;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.ui.activity.LoginActivity;
import com.calvolix.fresh.util.BaseUtils;

import io.realm.Realm;

public class HomeHotAdapter extends CommonRecycleViewAdapter<ProductBean> {
    private final Realm realm;

    private OnShoppingcartListener mOnShoppingcartListener;

    public HomeHotAdapter(Context context, int layoutId,OnShoppingcartListener mOnShoppingcartListener) {
        super(context, layoutId);
        this.mOnShoppingcartListener = mOnShoppingcartListener;
        // The context must be a BaseAppActivity or this cast throws; the adapter reuses that
        // activity's Realm instead of opening its own.
        realm = ((BaseAppActivity)context).realm;
    }

    @Override
    public void convert(ViewHolderHelper helper, final ProductBean model) {
        helper.setImageUrl(R.id.image_product, model.getThumb());
        // Final so that the add-button listener can hand this exact image view to addProduct
        // together with the id.
        final ImageView productImg = (ImageView) helper.getView(R.id.image_product);


        helper.setText(R.id.tv_product_name, model.getName());
        helper.setText(R.id.tv_price, MoneyUtil.formatRMB(model.getFactPrice()));


        helper.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnShoppingcartListener.toDetailsPage(model.getId());
            }
        });

        // The image has its own listener with the same target as the row, so tapping it also opens
        // details.
        helper.setOnClickListener(R.id.image_product, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnShoppingcartListener.toDetailsPage(model.getId());
            }
        });


        helper.setOnClickListener(R.id.ll_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no logged-in user, the add is dropped: a short toast asks the user to
                // register or log in, and the login screen is started from the adapter's context.
                if(!BaseUtils.isLogin(realm)){
                    ToastUitl.showShort("请注册或登录");
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }else{
                    mOnShoppingcartListener.addProduct(productImg, model.getId());
                }
            }
        });
    }


    public interface OnShoppingcartListener {

        void addProduct(ImageView imageView, String productId);

        void toDetailsPage(String productId);
    }
}
