/*
 * Binds ProductBean items into product cards with image, name, price and the special, presale,
 * local and own-business tags. Tapping the card opens the product details screen. The add button
 * checks login and delivery area through the activity's Realm before handing the product to the
 * OnShoppingcartListener.
 */
package com.calvolix.fresh.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.jaydenxiao.common.commonutils.MoneyUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.dialog.DialogUtils;
import com.calvolix.fresh.R;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.ui.activity.AddressActivity;
import com.calvolix.fresh.ui.activity.LoginActivity;
import com.calvolix.fresh.ui.activity.ProductDetailsActivityNew;
import com.calvolix.fresh.util.BaseUtils;

import io.realm.Realm;

public class ProductAdapter extends CommonRecycleViewAdapter<ProductBean> {
    /**
     * 1 selects the current prices (getCurrFactPrice, getCurrPlatformPrice); any other value,
     * including the default 0 from the three-argument constructor, uses the plain prices.
     */
    private int mType = 0;
    private OnShoppingcartListener mOnShoppingcartListener;
    /**
     * Taken from the host activity, so the context passed to either constructor must be a
     * BaseAppActivity or the cast throws ClassCastException.
     */
    private Realm realm;

    public ProductAdapter(Context context, int type, int layoutId, OnShoppingcartListener mOnShoppingcartListener) {
        super(context, layoutId);
        this.mOnShoppingcartListener = mOnShoppingcartListener;
        this.mType = type;
        this.realm = ((BaseAppActivity)context).realm;
    }

    public ProductAdapter(Context context, int layoutId, OnShoppingcartListener mOnShoppingcartListener) {
        super(context, layoutId);
        this.mOnShoppingcartListener = mOnShoppingcartListener;
        this.realm = ((BaseAppActivity)context).realm;
    }

    @Override
    public void convert(ViewHolderHelper helper, final ProductBean model) {
        final ImageView productImg = helper.getView(R.id.image_product);
        helper.setImageUrl(R.id.image_product, model.getThumb());
        helper.setText(R.id.tv_product_name, model.getName());
        final TextView tvSpeialPrice = helper.getView(R.id.tv_special_price);
        LinearLayout ll_add = helper.getView(R.id.ll_add);
        if (mType == 1) {
            helper.setText(R.id.tv_price, MoneyUtil.formatRMB(model.getCurrFactPrice()));
        } else {
            helper.setText(R.id.tv_price,MoneyUtil.formatRMB(model.getFactPrice()));
        }

        // Special items show the platform price struck through beside the sale price; the
        // strike-through flag is never cleared, but non-special rows hide that view.
        if (model.getIsSpecial() == 1) {
            helper.setVisible(R.id.tv_special_price, true);
            helper.setVisible(R.id.tv_special_tag, true);
            if (mType == 1) {
                tvSpeialPrice.setText(MoneyUtil.formatRMB(model.getCurrPlatformPrice()));
            } else {
                tvSpeialPrice.setText(MoneyUtil.formatRMB(model.getPlatformPrice()));
            }
            tvSpeialPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            helper.setVisible(R.id.tv_special_price, false);
            helper.setVisible(R.id.tv_special_tag, false);
        }
        // Each tag shows only for its flag value (presell 1, local 1, shop type 2), and every
        // other value hides it so recycled rows keep no stale tag.
        if (model.getIsPresell() == 1) {
            helper.setVisible(R.id.tv_presale_tag, true);
        } else {
            helper.setVisible(R.id.tv_presale_tag, false);
        }
        if (model.getIsLocal() == 1) {
            helper.setVisible(R.id.tv_local_tag, true);
        } else {
            helper.setVisible(R.id.tv_local_tag, false);
        }

        if (model.getShopType() == 2) {
            helper.setVisible(R.id.tv_own_business_tag, true);
        } else {
            helper.setVisible(R.id.tv_own_business_tag, false);
        }

        helper.setOnClickListener(R.id.ll_product_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the details screen for this product, passing its id under the key
                // productId.
                Intent bundle = new Intent(mContext, ProductDetailsActivityNew.class);
                bundle.putExtra("productId",model.getId());
                mContext.startActivity(bundle);
            }
        });

        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order. A user who is not logged in is sent to login, and a
                // logged-in user whose area type is not 0 gets an error dialog and the address
                // screen. Only area type 0 reaches the listener, with the card image and an empty
                // remark.
                if (!BaseUtils.isLogin(realm)) {
                    ToastUitl.showShort("请注册或登录");
                    mContext.startActivity(new Intent(mContext,LoginActivity.class));
                } else {
                    if (BaseUtils.getAreaType(realm) != 0) {
                        DialogUtils.getInstances().showErrorMessage("请添加当前片区地址");
                        mContext.startActivity(new Intent(mContext,AddressActivity.class));
                    } else {
                        mOnShoppingcartListener.addProduct(productImg,model, "");
                    }
                }
            }
        });

    }

    /**
     * Implemented by the host to add a product to the cart; cartImg is the tapped card's product
     * image view.
     */
    public interface OnShoppingcartListener{
        void addProduct(ImageView cartImg,ProductBean product, String remark);
    }

}
