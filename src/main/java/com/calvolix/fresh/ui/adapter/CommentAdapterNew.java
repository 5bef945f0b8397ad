/*
 * Shows product comments in a RecyclerView. setData stores the list and triggers a full refresh,
 * onCreateViewHolder inflates item_comment, and onBindViewHolder hands one Comment to a
 * CommentHolder. The holder fills the name, formatted date, text and round avatar. It then
 * rebuilds an image strip from a comma-separated image string, showing at most four thumbnails,
 * each of which opens a full-screen pager at its index. The context is cast to Activity when a
 * thumbnail is clicked, so the adapter needs an Activity context for that click.
 */
package com.calvolix.fresh.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.imagePager.BigImagePagerActivity;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.Comment;

import java.util.ArrayList;

/**
 * 商品评价
 */

public class CommentAdapterNew extends RecyclerView.Adapter<CommentAdapterNew.CommentHolder> {
    private final Context context;
    /**
     * Null until setData is first called; getItemCount treats null as an empty list, so nothing
     * binds before then.
     */
    private ArrayList<Comment> commentList;

    public CommentAdapterNew(Context context) {
        this.context = context;
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        // position is always below getItemCount, so the list is non-null whenever this runs.
        holder.setData(commentList.get(position));
    }

    @Override
    public int getItemCount() {
        return commentList != null ? commentList.size() : 0;
    }

    public void setData(ArrayList<Comment> commentList) {
        this.commentList = commentList;
        // The list object itself is stored, so later changes to it reach the screen only after
        // another notify call.
        notifyDataSetChanged();
    }

    public class CommentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.line_local)
        View mLineLocal;
        @BindView(R.id.iv_comment_head)
        ImageView mIvCommentHead;
        @BindView(R.id.tv_username)
        TextView mTvUsername;
        @BindView(R.id.tv_comment_date)
        TextView mTvCommentDate;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.ll_comment_img)
        LinearLayout mLlCommentImg;

        public CommentHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields; this must happen before setData, which uses them.
            ButterKnife.bind(this, itemView);
        }

        public void setData(Comment comment) {
            mTvUsername.setText(comment.getUserName());
            mTvCommentDate.setText(TimeUtil.getStringByFormat(comment.getCreateTime(), TimeUtil.dateFormat));
            mTvContent.setText(comment.getUserContent());
            // Holders are reused across rows, so thumbnails left from the previous comment are
            // removed before new ones are added.
            mLlCommentImg.removeAllViews();

            ImageLoaderUtils.displayRound(context, mIvCommentHead, comment.getAvatar(), R.drawable.comment_head_img, R.drawable.comment_head_img);
            setCommentImg(comment);
        }

        private void setCommentImg(Comment comment) {

            // A null or empty image string hides the strip entirely.
            if (TextUtils.isEmpty(comment.getImages())) {
                mLlCommentImg.setVisibility(View.GONE);
            } else {
                mLlCommentImg.setVisibility(View.VISIBLE);
                // For example "a.jpg,b.jpg" gives two entries; split drops trailing empty parts,
                // so "a.jpg," gives one.
                String[] images = comment.getImages().split(",");
                final ArrayList<String> imgs = new ArrayList<>();
                // Keeps only the first four entries; six URLs yield indexes 0 to 3.
                for (int i = 0; i < images.length; i++) {
                    if (i < 4) {
                        imgs.add(images[i]);
                    } else {
                        break;
                    }
                }
                for (int i = 0; i < imgs.size(); i++) {
                    // Each listener captures its own index, while all of them share the same imgs
                    // list, so the pager gets every shown image and starts at the one tapped.
                    final int finalI = i;
                    // Inflating with the strip as parent but attachToRoot false applies the
                    // strip's layout params; the view is added by hand on the next lines.
                    ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_load_comment, mLlCommentImg,false);
                    ImageLoaderUtils.display(context, imageView, imgs.get(i));
                    mLlCommentImg.addView(imageView);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BigImagePagerActivity.startImagePagerActivity((Activity) context, imgs, finalI);
                        }
                    });
                }
            }
        }
    }
}
