/*
 * Binds one AddressDataModel into an item_address_data row, showing its name, mobile and address.
 * A tap on the delete view is passed to the OnActionListener given by the owner.
 */
package com.calvolix.fresh.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.calvolix.fresh.R;
import com.calvolix.fresh.model.bean.AddressDataModel;

/**
 * An address row: receiver, phone, address and a delete button.
 */
public class AddressDataViewHolder extends BaseViewHolder<AddressDataModel> {

    private final TextView tvName;
    private final TextView tvMobile;
    private final TextView tvAddress;
    private final View tvDelete;
    /**
     * Given once at construction and called on every delete tap, so it must not be null.
     */
    private final OnActionListener onActionListener;

    public AddressDataViewHolder(ViewGroup parent, OnActionListener onActionListener) {
        super(parent, R.layout.item_address_data);
        this.onActionListener = onActionListener;
        tvName = $(R.id.tv_name);
        tvMobile = $(R.id.tv_tel);
        tvAddress = $(R.id.tv_address);
        tvDelete = $(R.id.tv_delete);
    }

    @Override
    public void setData(final AddressDataModel data) {
        tvName.setText(data.getName());
        tvMobile.setText(data.getMobile());
        tvAddress.setText(data.getAddress());
        // The listener is set again on each bind and captures the current data, so a recycled row
        // deletes the address it now shows.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionListener.delete(data.getId());
            }
        });
    }

    /**
     * delete receives the address id, not the row position.
     */
    public interface OnActionListener {
        void delete(String id);
    }
}
