/*
 * Binds the same product card as the recycler-based home adapter, but for an AdapterView list.
 * Each row is filled in fillData by looking its views up with ButterKnife.findById on the row's
 * convert view. The adapter holds the promotion list and a FrameLayout passed to the constructor,
 * and on every fill it re-inflates into the row the promotions whose business id matches the
 * product. Clicks on the add icon and on the row go to the OnShoppingcartListener; its interface
 * declares add by bean and add by id, but rows call only the bean form.
 */
package com.calvolix.fresh.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.MoneyUtil;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.ActivitysBean;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.widget.RatingBarView;
import com.calvolix.fresh.widget.TextViewVertical;

import java.util.ArrayList;

public class HomePageAdapterOld extends BGAAdapterViewAdapter<ProductBean> {

    private OnShoppingcartListener mOnShoppingcartListener;

    ArrayList<ActivitysBean> activityList;

    public ArrayList<ActivitysBean> getActivityList() {
        return activityList;
    }

    public void setActivityList(ArrayList<ActivitysBean> activityList) {
        // Unlike the recycler version, every call replaces the held list outright, so the
        // promotions shown follow the most recent call.
        this.activityList = activityList;
    }

    public HomePageAdapterOld(Context context, int itemLayoutId,FrameLayout layout, OnShoppingcartListener mOnShoppingcartListener) {
        super(context, itemLayoutId);
        this.mOnShoppingcartListener = mOnShoppingcartListener;
        rl = layout;
    }


    public void addActivityInfo(LinearLayout layout,ProductBean bean){
        // Rows are reused as convert views, so promotion entries left from the previous product
        // must be removed before matches are added.
        layout.removeAllViews();
        if(!CollectionUtils.isNullOrEmpty(activityList)){
            for (int i = 0; i < activityList.size(); i++) {
                ActivitysBean act = activityList.get(i);
                // One row is inflated per matching promotion; a product whose business id matches
                // none ends up with an empty layout.
                if(act.getBusinessId().equals(bean.getBusinessId())) {
                    View view = View.inflate(mContext, R.layout.item_activity_info, null);

                    TextView tvContent = ((TextView) view.findViewById(R.id.tv_content));
                    tvContent.setText(act.getContent());
                    layout.addView(view);
                }
            }
        }

    }


    FrameLayout rl;
    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, final ProductBean bean) {
         ImageView ivPic = ButterKnife.findById(bgaViewHolderHelper.getConvertView(),R.id.iv_pic);
        ImageView ivAdd = ButterKnife.findById(bgaViewHolderHelper.getConvertView(),R.id.iv_add);
        TextView tvPrice = ButterKnife.findById(bgaViewHolderHelper.getConvertView(),R.id.tv_price);
        TextView tvSpeicalPrice = ButterKnife.findById(bgaViewHolderHelper.getConvertView(),R.id.tv_special_price);
        TextView tvName = ButterKnife.findById(bgaViewHolderHelper.getConvertView(),R.id.tv_name);
        TextViewVertical tvTag = ButterKnife.findById(bgaViewHolderHelper.getConvertView(),R.id.tv_tag);

        LinearLayout llActivityInfo = ButterKnife.findById(bgaViewHolderHelper.getConvertView(),R.id.ll_activity_info);
        TextView tvSpecSalvesVolume = ButterKnife.findById(bgaViewHolderHelper.getConvertView(),R.id.tv_spec_salves_volume);

        addActivityInfo(llActivityInfo,bean);

        // The cast truncates to whole grams: weight 500.0 with spec "bag" and 0 sales reads
        // "500g/bag  |  月售0单".
        int weight= (int)bean.getWeight();

        int salesCount = bean.getSalesCount();
        tvSpecSalvesVolume.setText(weight+"g/"+bean.getSpecificationName()+"  |  月售"+salesCount+"单");

        // Only an isSpecial of 1 reveals the struck-through platform price; any other value hides
        // it with INVISIBLE, so the row keeps its spacing.
        if(bean.getIsSpecial()==1){
            tvSpeicalPrice.setText(MoneyUtil.formatRMB(bean.getPlatformPrice()));
            tvSpeicalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvSpeicalPrice.setVisibility(View.VISIBLE);
        }else{
            tvSpeicalPrice.setVisibility(View.INVISIBLE);
        }

        ((RatingBarView) ButterKnife.findById(bgaViewHolderHelper.getConvertView(),R.id.starbar)).setStar(5);
        ImageLoaderUtils.display(mContext, ivPic, bean.getThumb());
        tvPrice.setText(MoneyUtil.formatRMB(bean.getFactPrice()));
        tvName.setText(bean.getName());
        String tagStr = bean.getHottitle();
        if(TextUtils.isEmpty(tagStr)){
            tvTag.setVisibility(View.GONE);
        }else{
            tvTag.setVisibility(View.VISIBLE);
            // A hot title such as "ABCDEFGHIJ" is cut to "ABCDEFGH"; titles of eight characters or
            // fewer pass unchanged.
            if(tagStr.length()>8){
                tagStr = tagStr.substring(0,8);
            }
            tvTag.setText(tagStr);
        }

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean overload is used, passing the row's picture view and the full product.
                mOnShoppingcartListener.addProduct(ivPic, bean);
            }
        });


        // A tap anywhere on the row outside the add icon opens details by product id.
        bgaViewHolderHelper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnShoppingcartListener.toDetailsPage(bean.getId());
            }
        });
    }


    /**
     * Implementers must supply both addProduct overloads, even though this adapter calls only the
     * one taking a bean.
     */
    public interface OnShoppingcartListener {

        void addProduct(ImageView imageView, ProductBean bean);

        void addProduct(ImageView imageView, String productId);

        void toDetailsPage(String productId);
    }
}
