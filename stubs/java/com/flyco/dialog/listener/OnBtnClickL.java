// Stand-in for the FlycoDialog library (com.flyco.dialog): listener of one dialog button.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
