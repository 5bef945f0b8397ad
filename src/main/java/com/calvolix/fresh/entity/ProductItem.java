package com.calvolix.fresh.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The local cart rows of one shop and product type.
 */
public class ProductItem {

    public int productType;

    public List<ProductBean> shoppingcarList = new ArrayList<>();
}
