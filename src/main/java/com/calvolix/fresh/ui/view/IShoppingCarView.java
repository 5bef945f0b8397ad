/*
 * Implemented by the cart screen. ShoppingCarPresenter calls it with grouped cart items after a
 * load and after a successful delete, and with the arguments it was given after a successful
 * quantity update.
 */
package com.calvolix.fresh.ui.view;

import android.widget.ImageView;

import com.jaydenxiao.common.base.BaseView;
import com.calvolix.fresh.entity.ShoppingCarItem;
import com.calvolix.fresh.entity.ShoppingcartEntity;

import java.util.List;

public interface IShoppingCarView extends BaseView {

    void getShoppingcart(List<ShoppingCarItem> productList);

    void deleteShoppingcartProduct();

    void updateShoppingcart(ImageView showCountView, ShoppingcartEntity product, int currentCount, boolean isAdd);
}
