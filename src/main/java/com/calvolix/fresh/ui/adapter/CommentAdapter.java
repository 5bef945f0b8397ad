/*
 * Binds product comments into rows showing username, content, formatted creation time, a freshness
 * star rating and a grid of attached photos. The comma-separated image field is split into a
 * per-row list. That list feeds the MultiImageView and is also passed to the full-screen image
 * pager when a photo is tapped.
 */
package com.calvolix.fresh.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.imagePager.BigImagePagerActivity;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.Comment;
import com.calvolix.fresh.widget.MultiImageView;
import com.calvolix.fresh.widget.RatingBarView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends CommonRecycleViewAdapter<Comment> {

    public CommentAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolderHelper helper, Comment model) {
        helper.setText(R.id.tv_username, model.getUserName());
        helper.setText(R.id.tv_content,model.getUserContent());
        helper.setText(R.id.timeTv, TimeUtil.getStringByFormat(model.getCreateTime(), TimeUtil.dateFormat));

        // getImages() must be non-null. Blank pieces are dropped below, so "a.jpg,,b.jpg" yields
        // two photos and an empty string yields none.
        String[] images = model.getImages().split(",");

        // each comment keeps its own photo list
        final List<String> photos = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            if (!images[i].isEmpty()) {
                photos.add(images[i]);
            }
        }

        final MultiImageView multiImageView = helper.getView(R.id.multiImagView);
        RatingBarView star_fresh = helper.getView(R.id.star_fresh);
        star_fresh.setStar(model.getFreshScore());
        multiImageView.setList(photos);
        multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter's context must be an Activity because it is cast here. The pager
                // opens at the tapped index within this comment's own photos.
                BigImagePagerActivity.startImagePagerActivity(((Activity) mContext), photos, position);
            }
        });
    }
}
