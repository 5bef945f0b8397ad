/*
 * Fills each comment row of a recycler list with the author's name, the formatted creation time,
 * the comment text and a round avatar. It then lays out image thumbnails parsed from the comment's
 * comma-separated image string. Tapping a thumbnail opens the full-screen image pager at that
 * picture's index within the list of shown images.
 */
package com.calvolix.fresh.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.imagePager.BigImagePagerActivity;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.Comment;

import java.util.ArrayList;

/**
 * 功能描述：
 * 评论列表适配器
 */
public class LoadCommentAdapter extends CommonRecycleViewAdapter<Comment> {


    Activity activity;

    /**
     * Always binds the item_comment layout; the activity is kept for loading images, inflating
     * thumbnails and starting the pager.
     */
    public LoadCommentAdapter(Activity activity) {
        super(activity, R.layout.item_comment);
        this.activity = activity;

    }

    @Override
    public void convert(ViewHolderHelper helper, Comment comment) {
        LinearLayout mLlCommentImg = helper.getView(R.id.ll_comment_img);
        TextView mTvContent = helper.getView(R.id.tv_content);
        TextView mTvCommentDate = helper.getView(R.id.tv_comment_date);
        TextView mTvUsername = helper.getView(R.id.tv_username);
        ImageView mIvCommentHead = helper.getView(R.id.iv_comment_head);
        View mLineLocal = helper.getView(R.id.line_local);

        mTvUsername.setText(comment.getUserName());
        mTvCommentDate.setText( TimeUtil.getStringByFormat(comment.getCreateTime(),TimeUtil.dateFormat) );
        mTvContent.setText(comment.getUserContent());
        // Cleared before setCommentImg adds thumbnails, because a recycled row still holds the
        // previous comment's images.
        mLlCommentImg.removeAllViews();
        ImageLoaderUtils.displayRound(activity, mIvCommentHead, comment.getAvatar()
                ,R.drawable.comment_head_img,R.drawable.comment_head_img);

        setCommentImg(comment,mLlCommentImg);



    }

    private void setCommentImg(Comment comment, LinearLayout mLlCommentImg) {
        // An empty or null image string hides the whole strip with GONE, so text-only comments
        // take no space.
        if (TextUtils.isEmpty(comment.getImages())) {
            mLlCommentImg.setVisibility(View.GONE);
        } else {
            mLlCommentImg.setVisibility(View.VISIBLE);
            String[] images = comment.getImages().split(",");
            final ArrayList<String> imgs = new ArrayList<>();
            // 最多显示4张图片
            for (int i = 0; i < images.length; i++) {
                // Only indexes 0 to 3 are copied: "a.jpg,b.jpg,c.jpg,d.jpg,e.jpg" yields four
                // thumbnails, and the fifth is neither shown nor reachable in the pager.
                if (i < 4) {
                    imgs.add(images[i]);
                }
            }

            for (int i = 0; i < imgs.size(); i++) {
                ImageView imageView = (ImageView) LayoutInflater.from(activity).inflate(R.layout.view_load_comment, mLlCommentImg, false);
                ImageLoaderUtils.display(activity, imageView, imgs.get(i));
                mLlCommentImg.addView(imageView);

                // finalI fixes the loop index for the click, so tapping the third thumbnail opens
                // the pager at index 2 of imgs.
                final int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BigImagePagerActivity.startImagePagerActivity(activity, imgs, finalI);
                    }
                });
            }
        }
    }
}
