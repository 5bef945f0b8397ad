/*
 * Binds community stores with their promotions into list rows, using the same layout binding as
 * the followed-store list. It has no swipe delete and passes the rating through unchanged.
 * Promotion entries are inflated into a linear container, and products are shown in a nested
 * four-column grid through CSProductShowAdapter. A tap on the row root hands the whole model to
 * the OnItemClickListener.
 */
package com.calvolix.fresh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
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

public class CSAdapter extends CommonRecycleViewAdapter<CommunityStoreWithPromotion> {

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void itemClick(CommunityStoreWithPromotion bean);
    }


    public CSAdapter(Context context, int layoutId, OnItemClickListener onItemClickListener) {
        super(context, layoutId);
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void convert(ViewHolderHelper helper, final CommunityStoreWithPromotion model) {

        LinearLayout ll_promotion = helper.getView(R.id.ll_promotion);
        IRecyclerView irc = helper.getView(R.id.irc);
        RatingBarView star_shop = helper.getView(R.id.star_shop);
        // Old promotion views from a recycled row are cleared first so each bind shows only this
        // store's entries.
        ll_promotion.removeAllViews();

        // A null or empty promotion list hides the container; otherwise one item_promotion view is
        // inflated per entry, in list order.
        if (CollectionUtils.isNullOrEmpty(model.getPromotionList())) {
            ll_promotion.setVisibility(View.GONE);
        } else {
            ll_promotion.setVisibility(View.VISIBLE);
            for (int i = 0; i < model.getPromotionList().size(); i++) {
                Promotion promotion = model.getPromotionList().get(i);
                View promotionView = LayoutInflater.from(mContext).inflate(R.layout.item_promotion, null);
                TextView tv_promotion_name = promotionView.findViewById(R.id.tv_promotion_name);
                TextView tv_promotion_desc = promotionView.findViewById(R.id.tv_promotion_desc);

                String promotionName = "";
                // Type 0 maps to the "满减" name; other types show an empty name next to the content
                // text.
                if (promotion.getType() == 0) {
                    promotionName = "满减";
                }
                tv_promotion_name.setText(promotionName);
                tv_promotion_desc.setText(promotion.getContent());

                ll_promotion.addView(promotionView);
            }
        }

        if (CollectionUtils.isNullOrEmpty(model.getProductList())) {
            irc.setVisibility(View.GONE);
        } else {
            irc.setVisibility(View.VISIBLE);
            // Each bind builds a new inner adapter, so products from the row's previous store are
            // not carried over.
            CSProductShowAdapter mAdapter = new CSProductShowAdapter(mContext, R.layout.item_product_simple);
            irc.setLayoutManager(new GridLayoutManager(mContext, 4) {
                @Override
                public boolean canScrollVertically() {
                    // With vertical scrolling off, the nested grid does not compete with the outer
                    // list for scroll gestures.
                    return false;
                }
            });

            irc.setAdapter(mAdapter);
            mAdapter.addAll(model.getProductList());
        }

        // Unlike the followed-store list, a star value of 0 is shown as given rather than raised
        // to 5.
        star_shop.setStar(model.getCs().getStar());
        helper.setImageUrl(R.id.image_store, model.getCs().getLogo());
        // The total is wrapped in the on-sale text, so a total of 12 yields "在售：12种商品".
        helper.setText(R.id.tv_store_num, "在售：" + model.getCs().getTotal() + "种商品");
        helper.setText(R.id.tv_store_name, model.getCs().getName());
        helper.setText(R.id.tv_distant, model.getDistance() + "m");
        helper.setText(R.id.tv_store_desc, model.getCs().getMajor());

        helper.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.itemClick(model);
            }
        });

    }
}
