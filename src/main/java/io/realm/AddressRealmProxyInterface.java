/*
 * Declares the accessor contract for an address record kept in Realm: each stored field gets a
 * realmGet$ method that returns it and a realmSet$ method that takes a value of the same type. The
 * interface holds no state and sets no call order, so any getter or setter may be called on its
 * own.
 */
package io.realm;

public interface AddressRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public String realmGet$regionId();
    public void realmSet$regionId(String value);
    public String realmGet$regionName();
    public void realmSet$regionName(String value);
    public String realmGet$areaId();
    public void realmSet$areaId(String value);
    public String realmGet$areaName();
    public void realmSet$areaName(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$mobile();
    public void realmSet$mobile(String value);
    /**
     * Unlike the String fields, type, isDefault and deleted are primitive int, so a caller can
     * never pass or receive null for them.
     */
    public int realmGet$type();
    public void realmSet$type(int value);
    public int realmGet$isDefault();
    public void realmSet$isDefault(int value);
    public String realmGet$tag();
    public void realmSet$tag(String value);
    public String realmGet$poiAddr();
    public void realmSet$poiAddr(String value);
    public double realmGet$lng();
    public void realmSet$lng(double value);
    public double realmGet$lat();
    public void realmSet$lat(double value);
    public int realmGet$deleted();
    public void realmSet$deleted(int value);
    public String realmGet$createTime();
    public void realmSet$createTime(String value);
    public String realmGet$isusable();
    public void realmSet$isusable(String value);
}
