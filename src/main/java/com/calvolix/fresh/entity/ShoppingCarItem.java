package com.calvolix.fresh.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The cart rows of one shop and cart type.
 */
public class ShoppingCarItem implements Serializable {

    public int cartType;

    public List<ShoppingcartEntity> shoppingcarList = new ArrayList<>();
}
