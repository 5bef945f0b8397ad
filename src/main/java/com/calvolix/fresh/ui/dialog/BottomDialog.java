package com.calvolix.fresh.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The type of AddressAddActivity's dialog field, which nothing creates or shows.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context) {
        super(context);
    }
}
