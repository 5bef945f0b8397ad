/*
 * Binds product cards for a recycler home list. Each card shows a thumbnail, a name, the actual
 * price, an optional struck-through platform price, a weight/spec/monthly-sales line, a shortened
 * tag, and the promotions whose business id matches the product. The promotion list is held by the
 * adapter, and addActivityInfo rebuilds each card's promotion rows from it on every convert. Taps
 * on the add icon and on the whole card are forwarded to the OnShoppingcartListener supplied in
 * the constructor.
 */
package com.calvolix.fresh.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.MoneyUtil;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.ActivitysBean;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.widget.RatingBarView;
import com.calvolix.fresh.widget.TextViewVertical;

import java.util.ArrayList;

public class HomePageAdapter extends CommonRecycleViewAdapter<ProductBean> {
    private OnShoppingcartListener mOnShoppingcartListener;

    ArrayList<ActivitysBean> activityList;

    public ArrayList<ActivitysBean> getActivityList() {
        return activityList;
    }

    /**
     * Only the first non-empty list sticks: while the held list is null or empty it is replaced,
     * but once it has entries, later calls are ignored even when they carry newer data.
     */
    public void setActivityList(ArrayList<ActivitysBean> activityList) {
        if(this.activityList==null||this.activityList.size()<=0) {
            this.activityList = activityList;
        }
    }

    public HomePageAdapter(Context context, int layoutId, OnShoppingcartListener mOnShoppingcartListener) {
        super(context, layoutId);
        this.mOnShoppingcartListener = mOnShoppingcartListener;
    }


    public void addActivityInfo(LinearLayout layout,ProductBean bean){
        // Clearing first matters because a recycled card still holds the promotion rows of its
        // previous product; without it, rows would pile up across bindings.
        layout.removeAllViews();
        if(!CollectionUtils.isNullOrEmpty(activityList)){
            for (int i = 0; i < activityList.size(); i++) {
                ActivitysBean act = activityList.get(i);
                // Each matching promotion inflates one row, so two promotions for the same
                // business give two rows, and a product with no match gets an empty layout.
                if(act.getBusinessId().equals(bean.getBusinessId())) {
                    View view = View.inflate(mContext, R.layout.item_activity_info, null);

                    TextView tvContent = ((TextView) view.findViewById(R.id.tv_content));
                    tvContent.setText(act.getContent());
                    layout.addView(view);
                }
            }
        }

    }


    @Override
    public void convert(ViewHolderHelper helper, final ProductBean bean) {
        ImageView ivPic = helper.getView(R.id.iv_pic);
        ImageView ivAdd = helper.getView(R.id.iv_add);
        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView tvSpeicalPrice = helper.getView(R.id.tv_special_price);
        TextView tvName = helper.getView(R.id.tv_name);
        TextViewVertical tvTag = helper.getView(R.id.tv_tag);

        LinearLayout llActivityInfo = helper.getView(R.id.ll_activity_info);
        TextView tvSpecSalvesVolume = helper.getView(R.id.tv_spec_salves_volume);

        addActivityInfo(llActivityInfo,bean);

        // The cast drops fractional grams: weight 250.7 with spec "box" and 12 sales shows
        // "250g/box  |  月售12单".
        int weight= (int)bean.getWeight();

        int salesCount = bean.getSalesCount();
        tvSpecSalvesVolume.setText(weight+"g/"+bean.getSpecificationName()+"  |  月售"+salesCount+"单");

        // The platform price is struck through and shown only when isSpecial is exactly 1;
        // otherwise the view is made INVISIBLE, not GONE, so it keeps its place in the layout.
        if(bean.getIsSpecial()==1){
            tvSpeicalPrice.setText(MoneyUtil.formatRMB(bean.getPlatformPrice()));
            tvSpeicalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvSpeicalPrice.setVisibility(View.VISIBLE);
        }else{
            tvSpeicalPrice.setVisibility(View.INVISIBLE);
        }

        helper.<RatingBarView>getView(R.id.starbar).setStar(5);
        ImageLoaderUtils.display(mContext, ivPic, bean.getThumb());
        tvPrice.setText(MoneyUtil.formatRMB(bean.getFactPrice()));
        tvName.setText(bean.getName());
        String tagStr = bean.getHottitle();
        if(TextUtils.isEmpty(tagStr)){
            tvTag.setVisibility(View.GONE);
        }else{
            tvTag.setVisibility(View.VISIBLE);
            // Tags are capped at eight characters, so a ten-character hot title shows only its
            // first eight; an empty or null title hides the tag entirely.
            if(tagStr.length()>8){
                tagStr = tagStr.substring(0,8);
            }
            tvTag.setText(tagStr);
        }

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives the card's picture view, not the add icon, together with
                // the whole bean.
                mOnShoppingcartListener.addProduct(ivPic, bean);
            }
        });


        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnShoppingcartListener.toDetailsPage(bean.getId());
            }
        });
    }


    public interface OnShoppingcartListener {

        void addProduct(ImageView imageView, ProductBean bean);

        void toDetailsPage(String productId);
    }
}
