/*
 * A single callback that hands a loaded list of market categories to the view.
 */
package com.calvolix.fresh.ui.view;

import com.jaydenxiao.common.base.BaseView;
import com.calvolix.fresh.entity.VMCategory;

import java.util.ArrayList;

public interface IMarketShoppingView extends BaseView {

    void getCategoryList(ArrayList<VMCategory> results);
}
