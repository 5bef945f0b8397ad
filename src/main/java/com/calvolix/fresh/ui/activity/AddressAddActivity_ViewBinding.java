/*
 * Wires the address-entry screen's views into the activity's fields and hooks two of them to click
 * handlers, then undoes all of it on unbind. The constructor looks up each view by id inside the
 * source view and stores it on the target. unbind clears those fields, detaches the two listeners
 * and drops the target, so each binding can be unbound only once.
 */
package com.calvolix.fresh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;

/**
 * Holds the target only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class AddressAddActivity_ViewBinding<T extends AddressAddActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener set on the tv_address_poi view.
   */
  private View tvAddressPoiView;

  private View rlSetDefaultView;

  @UiThread
  public AddressAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for the two views that need both a field and a listener.
    View view;
    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type, so a layout change shows up at bind time rather than as a later null.
    target.et_address_username = Utils.findRequiredViewAsType(source, R.id.et_address_username, "field 'et_address_username'", EditText.class);
    target.et_address_tel = Utils.findRequiredViewAsType(source, R.id.et_address_tel, "field 'et_address_tel'", EditText.class);
    target.et_address_detail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'et_address_detail'", EditText.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tv_address_distribute = Utils.findRequiredViewAsType(source, R.id.tv_address_distribute, "field 'tv_address_distribute'", TextView.class);
    // Fetched untyped first because the same View serves both the typed field and the listener
    // reference kept in tvAddressPoiView.
    view = Utils.findRequiredView(source, R.id.tv_address_poi, "field 'tv_address_poi' and method 'click'");
    target.tv_address_poi = Utils.castView(view, R.id.tv_address_poi, "field 'tv_address_poi'", TextView.class);
    tvAddressPoiView = view;
    // The debouncing listener drops repeated taps that arrive before the previous one is handled,
    // and passes the tapped view on to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.labelAddressUsername = Utils.findRequiredViewAsType(source, R.id.label_address_username, "field 'labelAddressUsername'", TextView.class);
    target.labelAddressTel = Utils.findRequiredViewAsType(source, R.id.label_address_tel, "field 'labelAddressTel'", TextView.class);
    target.labelAddressDistribute = Utils.findRequiredViewAsType(source, R.id.label_address_distribute, "field 'labelAddressDistribute'", TextView.class);
    target.ivAreaArrow = Utils.findRequiredViewAsType(source, R.id.iv_area_arrow, "field 'ivAreaArrow'", ImageView.class);
    target.llytAddressDistribute = Utils.findRequiredViewAsType(source, R.id.llyt_address_distribute, "field 'llytAddressDistribute'", LinearLayout.class);
    target.labelAddressDeliver = Utils.findRequiredViewAsType(source, R.id.label_address_deliver, "field 'labelAddressDeliver'", TextView.class);
    target.ivAddressDeliver = Utils.findRequiredViewAsType(source, R.id.iv_address_deliver, "field 'ivAddressDeliver'", ImageView.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
    target.allChekbox = Utils.findRequiredViewAsType(source, R.id.all_chekbox, "field 'allChekbox'", CheckBox.class);
    target.rbDefault = Utils.findRequiredViewAsType(source, R.id.rb_default, "field 'rbDefault'", RadioButton.class);
    // Same pattern as tv_address_poi, except that onViewClicked takes no view argument.
    view = Utils.findRequiredView(source, R.id.rl_set_default, "field 'rlSetDefault' and method 'onViewClicked'");
    target.rlSetDefault = Utils.castView(view, R.id.rl_set_default, "field 'rlSetDefault'", RelativeLayout.class);
    rlSetDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_address_username = null;
    target.et_address_tel = null;
    target.et_address_detail = null;
    target.ntb = null;
    target.tv_address_distribute = null;
    target.tv_address_poi = null;
    target.labelAddressUsername = null;
    target.labelAddressTel = null;
    target.labelAddressDistribute = null;
    target.ivAreaArrow = null;
    target.llytAddressDistribute = null;
    target.labelAddressDeliver = null;
    target.ivAddressDeliver = null;
    target.tvAddressDetail = null;
    target.allChekbox = null;
    target.rbDefault = null;
    target.rlSetDefault = null;

    // Removing the listeners breaks the reference from the views back to the target, which the
    // anonymous listeners hold.
    tvAddressPoiView.setOnClickListener(null);
    tvAddressPoiView = null;
    rlSetDefaultView.setOnClickListener(null);
    rlSetDefaultView = null;

    // Cleared last, so the null check at the top catches any repeated call.
    this.target = null;
  }
}
