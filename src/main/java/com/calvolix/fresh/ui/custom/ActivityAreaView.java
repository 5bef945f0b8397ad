/*
 * Shows a home-page promotion area built from a list of PromotionCover records. initViews inflates
 * layout_estate and binds the views. setDatas then walks the covers and sends each one, by its
 * type code, to one slot: the discount-reduce image, the today-special image, the host-supplied
 * mail and hot-sale images, or the special-activity banner. It also keeps the subjects of the
 * first two slots so callers can read them afterwards through getOneTitle and getTwoTitle.
 */
package com.calvolix.fresh.ui.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.PromotionCover;
import com.calvolix.fresh.ui.activity.WebActivity;
import com.calvolix.fresh.widget.SimpleLinearLayout;

import java.util.ArrayList;

public class ActivityAreaView extends SimpleLinearLayout {

    @BindView(R.id.iv_activity)
    ImageView ivActivity;
    @BindView(R.id.iv_discount_reduce)
    ImageView ivDiscountReduce;
    @BindView(R.id.fl_discount_reduce)
    RelativeLayout flDiscountReduce;
    @BindView(R.id.iv_today_special)
    ImageView ivTodaySpecial;
    @BindView(R.id.fl_today_special)
    RelativeLayout flTodaySpecial;

    /**
     * These two are not bound from the layout; the host hands them in through the setters, so call
     * the setters before setDatas receives type 2 or type 3 covers.
     */
    ImageView ivMail;
    ImageView ivHotSale;
    /**
     * Both titles start empty and hold the subject of the last type 0 or type 1 cover that
     * setDatas saw; a list without such a cover leaves the earlier value in place.
     */
    String reduceTitle = "";
    String specialTitle = "";

    public ActivityAreaView(Context context) {
        super(context);
    }

    public ActivityAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        contentView = inflate(mContext, R.layout.layout_estate, this);
        ButterKnife.bind(this);
    }

    public void setMailAreaActivityImg(ImageView iv){
        this.ivMail=iv;
    }
    public void setHotSaleAreaActivityImg(ImageView iv){
        this.ivHotSale=iv;
    }

    public void setDiscountReduceOnclickListen(OnClickListener listen){
        flDiscountReduce.setOnClickListener(listen);
    }

    public void setTodaySpecialOnclickListen(OnClickListener listen){
        flTodaySpecial.setOnClickListener(listen);
    }

    public String getOneTitle() {
        return reduceTitle;
    }

    public String getTwoTitle() {
        return specialTitle;
    }

    /**
     * 设置片区活动数据
     *
     * type:类型，0：减满金额，1：特惠专区，2：邮购专区，3：热销探区，4：特殊活动
     *
     * @param promotionCovers
     */
    public void setDatas(ArrayList<PromotionCover> promotionCovers) {
        // The banner is hidden first so it shows only when the current data has a type 4 cover
        // with a non-empty URL; a null or empty list leaves it hidden and leaves every other view
        // as it was.
        ivActivity.setVisibility(GONE);
        if (!CollectionUtils.isNullOrEmpty(promotionCovers)) {
            for (final PromotionCover cover : promotionCovers) {
                // Covers are matched by type; when two covers share a type, the later one
                // overwrites the image and title of the earlier one.
                if(cover.getType()==0){
                    ImageLoaderUtils.display(mContext, ivDiscountReduce, cover.getImage(),R.drawable.home_img1);
                    reduceTitle=cover.getSubject();
                    // Both frames are only ever made visible here; nothing in this class hides
                    // them again.
                    flDiscountReduce.setVisibility(VISIBLE);
                }else if(cover.getType()==1){
                    ImageLoaderUtils.display(mContext, ivTodaySpecial, cover.getImage(),R.drawable.home_img1);
                    specialTitle=cover.getSubject();
                    flTodaySpecial.setVisibility(VISIBLE);
                }else if(cover.getType()==2){
                    // Mail and hot-sale images pass home_banner2 and home_banner3 twice, once as
                    // the placeholder and once as the error image.
                    ImageLoaderUtils.display(mContext, ivMail, cover.getImage(),R.drawable.home_banner2,R.drawable.home_banner2);
                }else if(cover.getType()==3){
                    ImageLoaderUtils.display(mContext, ivHotSale, cover.getImage(),R.drawable.home_banner3,R.drawable.home_banner3);
                }else if(cover.getType()==4) {
                    // The image loads even when the URL is missing, but the view then stays hidden
                    // from the reset above.
                    ImageLoaderUtils.display(mContext, ivActivity, cover.getImage(),R.drawable.home_img3,R.drawable.home_img3);
                    if(cover.getUrl()!=null&&!TextUtils.isEmpty(cover.getUrl())){
                        ivActivity.setVisibility(VISIBLE);
                        ivActivity.setOnClickListener(new OnClickListener() {
                                                          @Override
                                                          public void onClick(View v) {
                                                              // The final loop variable is captured, so a click
                                                              // opens WebActivity with this cover's URL and uses
                                                              // its subject as the page title.
                                                              WebActivity.startAction(mContext,cover.getUrl(),cover.getSubject());
                                                          }
                                                      }
                        );
                    }
                }
            }
        }
    }


}
