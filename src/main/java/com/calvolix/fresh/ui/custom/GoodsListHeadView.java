/*
 * Header for a goods list that shows a category title and either one banner image or an
 * auto-playing carousel, depending on how many banner entries setData receives. A click on either
 * form opens a WebActivity page. Its URL is chosen by categoryType and ends with the clicked
 * entry's id. dates and categoryType are kept in fields, so the click handlers use the values from
 * the latest setData call.
 */
package com.calvolix.fresh.ui.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.ApiConstants;
import com.calvolix.fresh.entity.CategoryBannerBean;
import com.calvolix.fresh.ui.activity.WebActivity;
import com.calvolix.fresh.widget.CategoryTitleView;
import com.calvolix.fresh.widget.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsListHeadView extends LinearLayout implements View.OnClickListener, OnBannerListener {
    private CategoryTitleView mTitle;
    private ImageView mIvBanner;
    private ArrayList<CategoryBannerBean> dates;
    private Banner bannerView;
    //分类type
    private int categoryType;
    /**
     * Both base URLs are built once, when the class loads, from ApiConstants.getUrl(). An entry's
     * id is appended to them, so id 12 gives the market base followed by 12.
     */
    private static final String MARKET_ACTIVITY_URL = ApiConstants.getUrl() + "app/market/activity/detail?id=";
    private static final String MAIL_ACTIVITY_URL = ApiConstants.getUrl() + "app/mail/activity/detail?id=";

    public GoodsListHeadView(Context context) {
        this(context, null);
    }

    public GoodsListHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GoodsListHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true puts the inflated views under this view, so the findViewById calls in
        // init can find them.
        LayoutInflater.from(context).inflate(R.layout.item_goods_list_head, this, true);
        init();
    }

    private void init() {
        mIvBanner = (ImageView) findViewById(R.id.iv_banner);
        bannerView = (Banner) findViewById(R.id.banner);
        mTitle = (CategoryTitleView) findViewById(R.id.ctv);

        mIvBanner.setOnClickListener(this);
        //加载图片
        bannerView.setImageLoader(new GlideImageLoader());
        //设置点击事件
        bannerView.setOnBannerListener(this);
        //设置banner样式（无指示器）
        bannerView.setBannerStyle(0);

        // The header asks its parent for full width and content height.
        LinearLayout.LayoutParams layoutParams=new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);


        setLayoutParams(layoutParams);
    }


    public void setData(ArrayList<CategoryBannerBean> dates,String categoryName,int categoryType) {
        this.dates = dates;
        this.categoryType=categoryType;
        mTitle.setTitle(categoryName);
        // Null or empty data sets the title and returns without changing either banner's
        // visibility, so the views keep whatever state the layout or an earlier call left them in.
        if (dates==null||dates.size()==0){
            return;
        }
        // The single-image branch shows mIvBanner and hides the carousel.
        if (dates.size() == 1) {
            mIvBanner.setVisibility(VISIBLE);
            bannerView.setVisibility(GONE);
            ImageLoaderUtils.display(getContext(), mIvBanner, dates.get(0).getImage(), R.drawable.vegetablehome_banner);
        } else {
            mIvBanner.setVisibility(GONE);
            bannerView.setVisibility(VISIBLE);
            // Images are collected in the same order as dates, so a carousel position maps
            // directly to dates.get(position) in OnBannerClick.
            List<String> bannerList = new ArrayList<>();
            for (CategoryBannerBean bean : dates
                    ) {
                bannerList.add(bean.getImage());
            }
            //设置轮播时间
            bannerView.setDelayTime(4000);
            //设置图片集合
            bannerView.setImages(bannerList);
            //banner设置方法全部调用完毕时最后调用
            bannerView.start();
        }

    }

    @Override
    public void onClick(View view) {
        // The single image acts only when exactly one entry is loaded. categoryType 0 picks the
        // market URL and any other value picks the mail URL.
        if (dates != null && dates.size() == 1) {
            if (categoryType==0){
                WebActivity.startAction(getContext(), MARKET_ACTIVITY_URL +dates.get(0).getId(),dates.get(0).getTitle());
            }else{
                WebActivity.startAction(getContext(), MAIL_ACTIVITY_URL +dates.get(0).getId(),dates.get(0).getTitle());
            }
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // position indexes dates directly. The carousel is only started when dates holds two or
        // more entries, so its positions fall within that list.
        if (categoryType==0){
            WebActivity.startAction(getContext(), MARKET_ACTIVITY_URL +dates.get(position).getId(),dates.get(position).getTitle());
        }else{
            WebActivity.startAction(getContext(), MAIL_ACTIVITY_URL +dates.get(position).getId(),dates.get(position).getTitle());
        }
    }

}
