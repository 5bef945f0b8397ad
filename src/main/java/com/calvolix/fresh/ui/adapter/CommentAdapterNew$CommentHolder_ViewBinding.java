/*
 * Binds the six view fields of a comment row holder by looking each one up by id inside the given
 * source view, and clears them again on unbind. The constructor has to run before the holder's
 * fields are used. unbind nulls both the fields and the stored target, so a second unbind call
 * fails instead of passing silently.
 */
package com.calvolix.fresh.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolix.fresh.R;

public class CommentAdapterNew$CommentHolder_ViewBinding<T extends CommentAdapterNew.CommentHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommentAdapterNew$CommentHolder_ViewBinding(T target, View source) {
    this.target = target;

    // mLineLocal is declared as a plain View, so only its presence is checked here; the other five
    // lookups also check the view's type.
    target.mLineLocal = Utils.findRequiredView(source, R.id.line_local, "field 'mLineLocal'");
    target.mIvCommentHead = Utils.findRequiredViewAsType(source, R.id.iv_comment_head, "field 'mIvCommentHead'", ImageView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mTvCommentDate = Utils.findRequiredViewAsType(source, R.id.tv_comment_date, "field 'mTvCommentDate'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mLlCommentImg = Utils.findRequiredViewAsType(source, R.id.ll_comment_img, "field 'mLlCommentImg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLineLocal = null;
    target.mIvCommentHead = null;
    target.mTvUsername = null;
    target.mTvCommentDate = null;
    target.mTvContent = null;
    target.mLlCommentImg = null;

    // Dropping the reference last keeps the holder from being held by this binding once its views
    // are cleared.
    this.target = null;
  }
}
