/*
 * Binds the fragment's list and loading-tip fields to views found by id in the given root view;
 * Utils.findRequiredViewAsType fails when either view is missing or has the wrong type. unbind
 * sets both fields and the target to null, and a second call throws IllegalStateException.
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

public class ProductEvaluateFragment_ViewBinding<T extends ProductEvaluateFragment> implements Unbinder
{
  protected T target;

  @UiThread
  public ProductEvaluateFragment_ViewBinding(T target, View source)
  {
    this.target = target;

    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");

    target.irc = null;
    target.loadedTip = null;

    this.target = null;
  }
}
