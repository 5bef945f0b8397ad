/*
 * Binds one product review into a recycler row. The constructor looks up the row's views once and
 * hands the photo grid's click callbacks to the fragment; setData refills every view each time the
 * row is bound. The review's images field is a comma-separated list of photo addresses, split into
 * the grid's list, and a review without images hides the grid.
 */
package com.calvolix.fresh.ui.viewholder;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.calvolix.fresh.R;
import com.calvolix.fresh.model.bean.CommentProductDataModel;
import com.calvolix.fresh.widget.RatingBarView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A review: the author, the stars, the text, the time and its photos; a photo click goes to the
 * fragment (a BGANinePhotoLayout.Delegate).
 */
public class CommentProductViewHolder extends BaseViewHolder<CommentProductDataModel> {

    private final ImageView ivHead;
    private final TextView tvName;
    private final RatingBarView starBar;
    private final TextView tvContent;
    private final TextView tvTime;
    private final BGANinePhotoLayout photoLayout;
    private final Context context;

    public CommentProductViewHolder(ViewGroup parent, Context context, Fragment fragment) {
        super(parent, R.layout.item_comment_product);
        this.context = context;
        ivHead = $(R.id.iv_comment_head);
        tvName = $(R.id.tv_username);
        starBar = $(R.id.starbar);
        tvContent = $(R.id.tv_content);
        tvTime = $(R.id.tv_time);
        photoLayout = $(R.id.ll_comment_img);
        // The cast makes a precondition of the fragment argument: one that does not implement
        // BGANinePhotoLayout.Delegate throws ClassCastException here, when the holder is created.
        photoLayout.setDelegate((BGANinePhotoLayout.Delegate) fragment);
    }

    @Override
    public void setData(CommentProductDataModel data) {
        ImageLoaderUtils.display(context, ivHead, data.getAvatar());
        tvName.setText(data.getNickname());
        starBar.setStar(data.getStar());
        tvContent.setText(data.getContent());
        tvTime.setText(data.getCreateTime());
        // A new list is built on each bind, so a recycled row shows only this review's photos.
        ArrayList<String> photos = new ArrayList<>();
        if (!TextUtils.isEmpty(data.getImages())) {
            // Example: "a.jpg,b.jpg" gives two photos; a null or empty field skips the split and
            // leaves the list empty.
            photos.addAll(Arrays.asList(data.getImages().split(",")));
        }
        photoLayout.setData(photos);
        // Visibility is set in both directions on every bind, because a recycled row may carry the
        // state left by another review.
        photoLayout.setVisibility(photos.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
