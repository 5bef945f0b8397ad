package com.calvolix.fresh.model.bean;

/**
 * A product of the old cart list (no screen reads its fields).
 */
public class ShoppingcartProductDataModel {
}
