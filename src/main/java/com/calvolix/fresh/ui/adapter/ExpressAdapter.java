/*
 * Fills product cards for a RecyclerView from ProductBean items. An item named "查看更多" becomes a
 * view-all card whose image switches MainActivity to tab 1. Every other item shows a tag, image,
 * name and price, plus a struck-through platform price for special items. Tapping that image
 * forwards the category, product and business ids to the listener's toDetailsPage. The listener is
 * kept in a public field, so it can be read or replaced from outside.
 */
package com.calvolix.fresh.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.MoneyUtil;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.ui.activity.MainActivity;

public class ExpressAdapter extends CommonRecycleViewAdapter<ProductBean> {


    public ExpressAdapter(Context context, int layoutId, OnItemClickListener onItemClickListener) {
        super(context, layoutId);

        mOnItemClickListener = onItemClickListener;

    }


    @Override
    public void convert(ViewHolderHelper helper, final ProductBean model) {
        // getName must not be null here. The view-all card clears text and hides the tag and
        // special price because holders are reused from product rows; its click casts mContext to
        // MainActivity, so the adapter needs that activity as context.
        if (model.getName().equals("查看更多")) {
            helper.setImageResource(R.id.image_product, R.drawable.home_viewall);
            helper.setVisible(R.id.tv_tag, false);
            helper.setText(R.id.tv_product_name, "");
            helper.setText(R.id.tv_price, "");
            helper.setVisible(R.id.tv_special_price, false);
            helper.setOnClickListener(R.id.image_product, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) mContext).setCurrenttab(1, 1);
                }
            });

        } else {

            // 标签最多显示8个字
            String tagStr = model.getHottitle();
            if (TextUtils.isEmpty(tagStr)) {
                helper.setVisible(R.id.tv_tag, false);
            } else {
                helper.setVisible(R.id.tv_tag, true);
                // A ten-character tag is cut to its first eight characters; tags of eight or fewer
                // are shown whole.
                if (tagStr.length() > 8) {
                    tagStr = tagStr.substring(0, 8);
                }

                helper.setText(R.id.tv_tag, tagStr);
            }

            ImageView productImg = (ImageView) helper.getView(R.id.image_product);

            ImageLoaderUtils.display(mContext, productImg, model.getThumb());
            helper.setText(R.id.tv_product_name, model.getName());


            helper.setText(R.id.tv_price, MoneyUtil.formatRMB(model.getFactPrice()));
            TextView tvSpeialPrice = (TextView) helper.getView(R.id.tv_special_price);
            // Only the value 1 marks a special item; any other value hides the original-price
            // view.
            if(model.getIsSpecial() == 1){
                helper.setVisible(R.id.tv_special_price, true);
                // The platform price is parsed with Double.valueOf, so a null or non-numeric value
                // throws here.
                tvSpeialPrice.setText(MoneyUtil.formatRMB(Double.valueOf(model.getPlatformPrice())));
                tvSpeialPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            }else{
                helper.setVisible(R.id.tv_special_price, false);
            }
            // Replaces the click listener set by any earlier bind of this reused view.
            helper.setOnClickListener(R.id.image_product, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.toDetailsPage(model.getCategoryId(),model.getId(),model.getBusinessId());
                }
            });
        }
    }

    public OnItemClickListener mOnItemClickListener;

    /**
     * Callbacks the host implements; only toDetailsPage is called by this adapter.
     */
    public interface OnItemClickListener {

        void addProduct(ImageView imageCart, String id);

        void toDetailsPage(String categoryId, String productId, String businessId);
    }
}
