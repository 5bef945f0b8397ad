package com.calvolix.fresh.model.bean;

import com.calvolix.fresh.entity.Address;

/**
 * A delivery address of the old interface's address list: the fields of entity.Address.
 */
public class AddressDataModel extends Address {
}
