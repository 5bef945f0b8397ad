package com.calvolix.fresh.ui.dialog;

import com.calvolix.fresh.entity.RegionDataModel;

/**
 * Receives the province, city and district together in a single call once the selection is made.
 */
public interface OnAddressSelectedListener {
    /**
     * Callback of address selected.
     *
     * @param province current selected province entity
     * @param city current selected city entity
     * @param district current selected district entity
     */
    void onAddressSelected(RegionDataModel province, RegionDataModel city, RegionDataModel district);
}
