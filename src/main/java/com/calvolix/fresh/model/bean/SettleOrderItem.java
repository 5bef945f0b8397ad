package com.calvolix.fresh.model.bean;

import com.calvolix.fresh.entity.Order;

/**
 * The order being settled: entity.Order has all its fields.
 */
public class SettleOrderItem extends Order {
}
