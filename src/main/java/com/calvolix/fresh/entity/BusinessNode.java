/*
 * BaseInfo plus key, status and car type; only the three-argument constructor fills key.
 */
package com.calvolix.fresh.entity;


public class BusinessNode extends BaseInfo {

    public String key;

    public String businessStatus;

    public int carType;

    public BusinessNode(String id, String name) {
        super(id, name);
    }

    public BusinessNode(String id, String name, int carType) {
        super(id, name);
        this.carType = carType;
        // For id "7" and carType 2, key becomes "7_2".
        this.key = id + "_" +carType;
    }
}
