/*
 * Fills a small grid cell with a product's thumbnail, one promotion tag and its actual price, for
 * the nested product grids in the store lists.
 */
package com.calvolix.fresh.ui.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.jaydenxiao.common.commonutils.MoneyUtil;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.ProductBean;

public class CSProductShowAdapter extends CommonRecycleViewAdapter<ProductBean> {

    public CSProductShowAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolderHelper helper, ProductBean model) {
        helper.setImageUrl(R.id.image_product, model.getThumb());

        String promotionName;
        // The checks run in order: activity type 0 gives "满减" whatever the other flags; otherwise
        // isSpecial 0 gives "特价"; every remaining product gets "热销". The tag is always made
        // visible.
        if (model.getActivityType() == 0) {
            promotionName = "满减";
        } else if(model.getIsSpecial() == 0){
            promotionName = "特价";
        }else{
            promotionName = "热销";
        }

        helper.setText(R.id.tv_promotion_tag, promotionName);
        helper.setVisible(R.id.tv_promotion_tag,true);
        helper.setText(R.id.tv_price, MoneyUtil.formatRMB(model.getFactPrice()));
    }
}
