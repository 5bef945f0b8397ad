package com.calvolix.fresh.model.bean;

import com.calvolix.fresh.entity.Logistics;

/**
 * One step of an order's tracking as the old interface gives it: the fields of entity.Logistics.
 */
public class OrderStatus extends Logistics {
}
