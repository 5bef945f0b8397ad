/*
 * Product card that shows one ProductBean's name, weight and sales, price, optional struck-through
 * platform price, thumbnail, short hot tag and matching shop activities. Call setActivityList
 * before setData, and setRealm before the add icon is tapped. Tapping the card opens the details
 * screen for the bound product. Tapping the add icon either sends a logged-out user to login or
 * adds the product to the cart, then posts a badge refresh and plays the cart animation.
 */
package com.calvolix.fresh.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.basebean.CartCallBack;
import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.MoneyUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.ActivitysBean;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.ui.activity.LoginActivity;
import com.calvolix.fresh.ui.activity.ProductDetailsActivityNew;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.util.CartUtils;

import java.util.ArrayList;

public class GoodListView extends SimpleLinearLayout {

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_spec_salves_volume)
    TextView mTvSpecSalvesVolume;
    @BindView(R.id.starbar)
    RatingBarView mStarbar;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_special_price)
    TextView mTvSpecialPrice;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.ll_activity_info)
    LinearLayout mLlActivityInfo;
    @BindView(R.id.tv_tag)
    TextViewVertical mTvTag;

    public GoodListView(Context context) {
        super(context);
    }

    public GoodListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ProductBean bean;
    ArrayList<ActivitysBean> activityList;

    /**
     * This is created after initViews has already run, because the super constructor calls
     * initViews before subclass initializers. It is only used later, inside the cart callback.
     */
    Handler handler = new Handler();

    public ArrayList<ActivitysBean> getActivityList() {
        return activityList;
    }

    public void setActivityList(ArrayList<ActivitysBean> activityList) {
        this.activityList = activityList;
    }

    @Override
    protected void initViews() {
        // The layout is inflated with this as its root, so the returned view is this layout itself
        // and its click listener covers the whole card.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_home_recommend, this);
        ButterKnife.bind(this);

        mIvAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                addGoods();
            }
        });

        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent bundle = new Intent(mContext, ProductDetailsActivityNew.class);
                // bean is read at click time, so setData must have been called before the card is
                // tapped.
                bundle.putExtra("productId", bean.getId());
                mContext.startActivity(bundle);
            }
        });

    }

    public void setData(ProductBean bean) {
        this.bean = bean;
        // Activity rows are rebuilt first from activityList, which must already hold the current
        // list.
        addActivityInfo(mLlActivityInfo, bean);

        // The weight is truncated, not rounded: 500.7 becomes 500, giving "500g/<spec>  |
        // 月售<count>单".
        int weight = (int) bean.getWeight();
        int salesCount = bean.getSalesCount();
        mTvSpecSalvesVolume.setText(weight + "g/" + bean.getSpecificationName() + "  |  月售" + salesCount + "单");

        // The platform price is struck through only when the flag is exactly 1. INVISIBLE, not
        // GONE, keeps its space, so the row does not shift between special and normal items.
        if (bean.getIsSpecial() == 1) {
            mTvSpecialPrice.setText(MoneyUtil.formatRMB(Double.valueOf(bean.getPlatformPrice())));
            mTvSpecialPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间加横线
            mTvSpecialPrice.setVisibility(VISIBLE);
        } else {
            mTvSpecialPrice.setVisibility(INVISIBLE);
        }

        mStarbar.setStar(5);
        ImageLoaderUtils.display(mContext, mIvPic, bean.getThumb());
        mTvPrice.setText(MoneyUtil.formatRMB(Double.valueOf(bean.getFactPrice())));
        mTvName.setText(bean.getName());
        String tagStr = bean.getHottitle();
        if (!TextUtils.isEmpty(tagStr)) {
            mTvTag.setVisibility(VISIBLE);
            // Tags longer than 8 characters are cut, so "abcdefghij" becomes "abcdefgh"; an empty
            // or null tag hides the view.
            mTvTag.setText(tagStr.length() > 8 ? tagStr.substring(0, 8) : tagStr);
        } else {
            mTvTag.setVisibility(GONE);
        }
    }

    private void addGoods() {

        // Login state is read through realm, so it must have been supplied via setRealm.
        final boolean login = BaseUtils.isLogin(realm);
        if (!login) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            ToastUitl.showShort(mContext.getString(R.string.unlogin));
            mContext.startActivity(intent);
        } else {
            CartUtils.addCart(realm, bean.getId(), "", new CartCallBack() {
                @Override
                public void success() {
                    // The context is cast to BaseActivity, so this only works when the view is
                    // hosted in such an activity.
                    final BaseActivity activity = (BaseActivity) mContext;
                    activity.mRxManager.post("refresh_bottom_countview", "add_shopping_car");
                    // The animation starts 100 ms after the bottom count refresh event is posted.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CartUtils.addCarAnimate(activity, mIvPic);
                        }
                    }, 100);


                }

                @Override
                public void failed(String msg) {
                    ToastUitl.showShort("添加失败");
                }
            });
        }
    }

    public void addActivityInfo(LinearLayout llActivityInfo, ProductBean bean) {
        // The container is cleared first, so calling setData again does not stack rows from an
        // earlier product.
        llActivityInfo.removeAllViews();
        if (!CollectionUtils.isNullOrEmpty(activityList)) {
            for (int i = 0; i < activityList.size(); i++) {
                ActivitysBean act = activityList.get(i);
                // Only activities whose business id equals the product's get a row; a null or
                // empty list leaves the container empty.
                if (act.getBusinessId().equals(bean.getBusinessId())) {
                    View newView = View.inflate(mContext, R.layout.item_activity_info, null);
                    TextView viewById = (TextView) newView.findViewById(R.id.tv_content);
                    viewById.setText(act.getContent());
                    llActivityInfo.addView(newView);
                }
            }
        }
    }
}
