/*
 * Binds followed community stores into rows, each wrapped in a swipe layout, showing logo, name,
 * rating, product count, distance and main business. Promotions are inflated as child views into a
 * linear container. The store's products go into a nested, non-scrolling four-column grid backed
 * by CSProductShowAdapter. Row taps and swipe deletes are reported to the OnItemClickListener, and
 * a delete passes the holder position and the store id.
 */
package com.calvolix.fresh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.jaydenxiao.common.commonutils.LogUtil;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.CommunityStoreWithPromotion;
import com.calvolix.fresh.entity.Promotion;
import com.calvolix.fresh.widget.RatingBarView;

public class AttentionShopAdapter extends CommonRecycleViewAdapter<CommunityStoreWithPromotion> {

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void itemClick(CommunityStoreWithPromotion bean);

        void delete(int position,String storeId);
    }


    public AttentionShopAdapter(Context context, int layoutId, OnItemClickListener onItemClickListener) {
        super(context, layoutId);
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void convert(ViewHolderHelper helper, final CommunityStoreWithPromotion model) {

        LinearLayout ll_promotion = helper.getView(R.id.ll_promotion);
        IRecyclerView irc = helper.getView(R.id.irc);
        RatingBarView star_shop = helper.getView(R.id.star_shop);
        // Recycled rows still hold the previous store's promotion views, so they are removed
        // before any are added; without this the container would grow on each rebind.
        ll_promotion.removeAllViews();
        final BGASwipeItemLayout swipeLayout= helper.getView(R.id.swipe);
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
                // Only type 0 gets the "满减" label; any other type leaves the name blank while
                // still showing its content.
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
            // A fresh inner adapter and layout manager are created on every bind, so the grid
            // reflects only this store's products.
            CSProductShowAdapter mAdapter = new CSProductShowAdapter(mContext, R.layout.item_product_simple);
            irc.setLayoutManager(new GridLayoutManager(mContext, 4) {
                @Override
                public boolean canScrollVertically() {
                    // Disabling vertical scrolling leaves drag gestures to the outer list, so the
                    // grid simply lays out all its items.
                    return false;
                }
            });

            irc.setAdapter(mAdapter);
            mAdapter.addAll(model.getProductList());
        }

        // model.getCs() must be non-null, since this log line and the bindings below all
        // dereference it.
        LogUtil.i("bean","bean tostring:"+model.getCs().toString());
        // A star value of 0 is shown as 5 stars; any other value is passed through unchanged.
        star_shop.setStar((model.getCs().getStar()==0)?5:model.getCs().getStar());
        helper.setImageUrl(R.id.image_store, model.getCs().getLogo());
        helper.setText(R.id.tv_store_num, "在售：" + model.getCs().getTotal() + "种商品");
        helper.setText(R.id.tv_store_name, model.getCs().getName());
        // Distance is printed as is with an "m" suffix, so 350 becomes "350m".
        helper.setText(R.id.tv_distant, model.getDistance() + "m");
        helper.setText(R.id.tv_store_desc, model.getCs().getMajor());

        helper.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.itemClick(model);
            }
        });

        helper.setOnClickListener(R.id.llyt_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing after reporting keeps the recycled row from reappearing with its delete
                // menu open.
                mOnItemClickListener.delete(helper.getPosition(),model.getCs().getId());
                swipeLayout.close();
            }
        });
    }
}
