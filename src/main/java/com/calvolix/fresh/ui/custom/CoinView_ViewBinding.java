/*
 * Binds CoinView's switch, tips text and container to their public fields and nulls them on
 * unbind. Binding fails if any of the three ids is missing from the layout or has another type.
 */
package com.calvolix.fresh.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.calvolix.fresh.R;

public class CoinView_ViewBinding<T extends CoinView> implements Unbinder {
  protected T target;

  @UiThread
  public CoinView_ViewBinding(T target, View source) {
    this.target = target;

    // Order does not matter here; each field is looked up on its own in the source view.
    target.tvCoinTips = Utils.findRequiredViewAsType(source, R.id.tv_coin_tips, "field 'tvCoinTips'", TextView.class);
    target.switchCoin = Utils.findRequiredViewAsType(source, R.id.switch_coin, "field 'switchCoin'", SwitchButton.class);
    target.rlCoinView = Utils.findRequiredViewAsType(source, R.id.rl_coin_view, "field 'rlCoinView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCoinTips = null;
    target.switchCoin = null;
    target.rlCoinView = null;

    this.target = null;
  }
}
