/*
 * Looks up the irc and loadedTip views by id in a given root view, assigns them to the fragment's
 * fields, and clears those fields when unbind is called.
 */
package com.calvolix.fresh.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.calvolix.fresh.R;

public class LoadCommentFragment_ViewBinding<T extends LoadCommentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LoadCommentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may only run once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.irc = null;
    target.loadedTip = null;

    // A null target marks the bindings as cleared, which the check above relies on.
    this.target = null;
  }
}
