package com.calvolix.fresh.model.bean;

import com.calvolix.fresh.entity.Order;

/**
 * A product row of an old order: an Order row with the product's pricing mode (0 by weight,
 * 1 by piece, 2 by portion) and weight in grams.
 */
public class OrderProduct extends Order {

    private int mode;
    private int weight;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
