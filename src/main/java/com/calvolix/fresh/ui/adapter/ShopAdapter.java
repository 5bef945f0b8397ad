/*
 * Binds each store record and its promotions into a recycled list row. The base adapter calls
 * convert once per item. It rebuilds a column of promotion sub-rows, then fills the store's
 * rating, badge, logo, product count, name, distance and description. A stored rating of 0 is
 * shown as 5 stars. A tap anywhere on the row root hands the bound record to the listener supplied
 * at construction.
 */
package com.calvolix.fresh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.CommunityStoreWithPromotion;
import com.calvolix.fresh.entity.Promotion;
import com.calvolix.fresh.widget.RatingBarView;

public class ShopAdapter extends CommonRecycleViewAdapter<CommunityStoreWithPromotion> {

    /**
     * Receives the bound record when the row root is tapped; it is set once in the constructor and
     * never replaced.
     */
    private OnItemClickListener mOnItemClickListener;

    public ShopAdapter(Context context, int layoutId, OnItemClickListener onItemClickListener) {
        super(context, layoutId);
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void convert(ViewHolderHelper helper, final CommunityStoreWithPromotion model) {
        LinearLayout llPromotion = (LinearLayout) helper.getView(R.id.ll_promotion);
        IRecyclerView irc = (IRecyclerView) helper.getView(R.id.irc);
        RatingBarView starShop = (RatingBarView) helper.getView(R.id.star_shop);

        // Rows are recycled, so the container is emptied first; otherwise promotion views from a
        // previously bound store would pile up under this one.
        llPromotion.removeAllViews();
        // A null or empty promotion list hides the whole block instead of leaving an empty
        // container visible.
        if (CollectionUtils.isNullOrEmpty(model.getPromotionList())) {
            llPromotion.setVisibility(View.GONE);
        } else {
            llPromotion.setVisibility(View.VISIBLE);
            for (int i = 0; i < model.getPromotionList().size(); i++) {
                Promotion promotion = model.getPromotionList().get(i);
                View promotionView = LayoutInflater.from(mContext).inflate(R.layout.item_promotion, null);
                TextView tv_promotion_name = (TextView) promotionView.findViewById(R.id.tv_promotion_name);
                TextView tv_promotion_desc = (TextView) promotionView.findViewById(R.id.tv_promotion_desc);

                // Only type 0 gets a label; any other type still shows its content text, with a
                // blank name.
                String promotionName = "";
                if (promotion.getType() == 0) {
                    promotionName = "满减";
                }
                tv_promotion_name.setText(promotionName);
                tv_promotion_desc.setText(promotion.getContent());
                llPromotion.addView(promotionView);
            }
        }

        // The nested list in the row is always hidden by this binding, whatever the record holds.
        irc.setVisibility(View.GONE);

        // 星级
        starShop.setStar(model.getCs().getStar() == 0 ? 5 : model.getCs().getStar());
        // Both branches set visibility explicitly so a recycled row never keeps the badge from a
        // store with shopType 2.
        if (model.getCs().getShopType() == 2) {
            helper.setVisible(R.id.iv_own, true);
        } else {
            helper.setVisible(R.id.iv_own, false);
        }
        helper.setImageUrl(R.id.image_store, model.getCs().getLogo());
        // The count is inserted as-is, e.g. a total of 12 gives "在售：12种商品".
        helper.setText(R.id.tv_store_num, "在售：" + model.getCs().getTotal() + "种商品");
        helper.setText(R.id.tv_store_name, model.getCs().getName());
        // The raw distance value gets an "m" suffix with no unit conversion, e.g. 350 becomes
        // "350m".
        helper.setText(R.id.tv_distant, model.getDistance() + "m");
        helper.setText(R.id.tv_store_desc, model.getCs().getMajor());
        // A fresh listener is attached on every bind so the click captures this record, not the
        // one the recycled view first showed.
        helper.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.itemClick(model);
            }
        });
    }

    public interface OnItemClickListener {
        void itemClick(CommunityStoreWithPromotion cs);
    }
}
