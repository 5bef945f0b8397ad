/*
 * Binds each Address into a list row showing name, phone and the POI plus detailed address, and
 * sends every user action back through the OnAddressActionListener given at construction. convert
 * resets the default radio button and then re-checks it. It wires click handlers for default,
 * edit, delete and row selection, and can dim rows whose address is marked unusable. Positions
 * reported to the listener are shifted down by two from the holder's adapter position.
 */
package com.calvolix.fresh.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.Address;

public class AddressAdapter extends CommonRecycleViewAdapter<Address> {

    private OnAddressActionListener mOnAddressActionListener;
    /**
     * When true, convert reads getIsusable() on every row, so each Address must then carry a
     * non-null value there.
     */
    private boolean needCheckAdress;

    public interface OnAddressActionListener {
        void setDefaultAddress(Address bean, int position);

        void editAddress(Address bean);

        void deleteAddress(Address bean);

        void setCurrentAddress(Address bean, int from, int itemposition);
    }

    /**
     * Kept unchanged and handed back as the second argument of setCurrentAddress, so the caller
     * gets back the value it passed in for this list.
     */
    private int from;

    public AddressAdapter(Context context, int layoutId, int from, OnAddressActionListener onAddressActionListener, boolean needCheckAdress) {
        super(context, layoutId);
        this.mOnAddressActionListener = onAddressActionListener;
        this.needCheckAdress = needCheckAdress;
        this.from = from;
    }

    @Override
    public void convert(ViewHolderHelper helper, Address model) {
        helper.setText(R.id.tv_address_username, model.getName());
        helper.setText(R.id.tv_address_tel, model.getMobile());
        helper.setText(R.id.tv_address, model.getPoiAddr() + " " + model.getAddress());

        final RadioButton rbDefaultAddress = helper.getView(R.id.rb_default_address);

        // Clearing the listener before setting the checked state keeps any listener left on a
        // recycled view from firing on this programmatic change.
        rbDefaultAddress.setOnCheckedChangeListener(null);

        helper.setChecked(R.id.rb_default_address, model.getIsDefault() == 1);
        helper.setVisible(R.id.tv_default_tag, model.getIsDefault() == 1);
        rbDefaultAddress.setChecked(model.getIsDefault() == 1);

        rbDefaultAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is the adapter position minus two; for example, a holder at adapter
                // position 5 reports 3.
                mOnAddressActionListener.setDefaultAddress(model, helper.getAdapterPosition() - 2);
            }
        });

        helper.setOnClickListener(R.id.tv_address_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnAddressActionListener.editAddress(model);
            }
        });

        helper.setOnClickListener(R.id.tv_address_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An address flagged default (isDefault == 1) is never passed to deleteAddress;
                // the user sees a toast instead.
                if (model.getIsDefault() == 1) {
                    ToastUitl.showShort(mContext.getString(R.string.default_address_cant_delete));
                } else {
                    mOnAddressActionListener.deleteAddress(model);
                }
            }
        });

        /***
         * 是否检查地址
         */
        if (needCheckAdress) {
            // An isusable value of "0" dims the row to half opacity and shows the out-of-range
            // label; any other value keeps full opacity and hides the label.
            helper.setAlpha(R.id.rl_address, model.getIsusable().equals("0") ? 0.5f : 1);
            helper.setVisible(R.id.tv_out_of_delivery_range, model.getIsusable().equals("0") ? true : false);
        }

        helper.setOnClickListener(R.id.rl_address, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnAddressActionListener.setCurrentAddress(model, from, helper.getAdapterPosition() - 2);
            }
        });

    }
}
