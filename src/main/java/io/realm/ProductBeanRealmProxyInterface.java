/*
 * Declares the accessor contract for a product record kept in Realm, pairing a realmGet$ method
 * with a realmSet$ method of matching type for every field. The interface holds no state and
 * imposes no call order, and implementers decide where the values live. Fields mix String, int,
 * double and one boolean, so callers must match the exact primitive type when setting a value.
 */
package io.realm;

public interface ProductBeanRealmProxyInterface {
    /**
     * productId and id are separate String fields, and nothing here ties one to the other or marks
     * either as a key.
     */
    public String realmGet$productId();
    public void realmSet$productId(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$collectId();
    public void realmSet$collectId(String value);
    public int realmGet$shopType();
    public void realmSet$shopType(int value);
    public String realmGet$categoryId();
    public void realmSet$categoryId(String value);
    public String realmGet$provinceId();
    public void realmSet$provinceId(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$businessCategoryId();
    public void realmSet$businessCategoryId(String value);
    public String realmGet$businessId();
    public void realmSet$businessId(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$thumb();
    public void realmSet$thumb(String value);
    public String realmGet$pinyin();
    public void realmSet$pinyin(String value);
    /**
     * Prices and weight use double, so a value such as 0.1 is stored as a binary approximation and
     * sums of such values may not come out exact. platformPrice and currPlatformPrice are
     * independent fields, and no relation between them is enforced here.
     */
    public double realmGet$platformPrice();
    public void realmSet$platformPrice(double value);
    public double realmGet$currPlatformPrice();
    public void realmSet$currPlatformPrice(double value);
    /**
     * Flags such as isLocal, isSpecial, isExpress, isPresell and isRejected are int rather than
     * boolean, so any int value can be set, not only 0 or 1.
     */
    public int realmGet$isLocal();
    public void realmSet$isLocal(int value);
    public int realmGet$isSpecial();
    public void realmSet$isSpecial(int value);
    public String realmGet$locality();
    public void realmSet$locality(String value);
    public int realmGet$salesCount();
    public void realmSet$salesCount(int value);
    public String realmGet$hottitle();
    public void realmSet$hottitle(String value);
    public String realmGet$text();
    public void realmSet$text(String value);
    public String realmGet$localId();
    public void realmSet$localId(String value);
    public int realmGet$productType();
    public void realmSet$productType(int value);
    public int realmGet$status();
    public void realmSet$status(int value);
    public int realmGet$type();
    public void realmSet$type(int value);
    public int realmGet$activityType();
    public void realmSet$activityType(int value);
    public double realmGet$price();
    public void realmSet$price(double value);
    public double realmGet$factPrice();
    public void realmSet$factPrice(double value);
    public double realmGet$currFactPrice();
    public void realmSet$currFactPrice(double value);
    public double realmGet$weight();
    public void realmSet$weight(double value);
    public int realmGet$deleted();
    public void realmSet$deleted(int value);
    /**
     * Times such as createTime, updateTime and beginTime are plain Strings, and this contract
     * checks no format.
     */
    public String realmGet$createTime();
    public void realmSet$createTime(String value);
    public String realmGet$creater();
    public void realmSet$creater(String value);
    public String realmGet$updateTime();
    public void realmSet$updateTime(String value);
    public String realmGet$businessName();
    public void realmSet$businessName(String value);
    public String realmGet$businessLogo();
    public void realmSet$businessLogo(String value);
    public int realmGet$isExpress();
    public void realmSet$isExpress(int value);
    public String realmGet$beginTime();
    public void realmSet$beginTime(String value);
    public int realmGet$isPresell();
    public void realmSet$isPresell(int value);
    public String realmGet$tag();
    public void realmSet$tag(String value);
    public String realmGet$banner();
    public void realmSet$banner(String value);
    /**
     * isSelected is the only boolean field in this interface, in contrast with the int-typed
     * is-prefixed flags above and below it.
     */
    public boolean realmGet$isSelected();
    public void realmSet$isSelected(boolean value);
    public int realmGet$isRejected();
    public void realmSet$isRejected(int value);
    public String realmGet$brand();
    public void realmSet$brand(String value);
    public String realmGet$specificationName();
    public void realmSet$specificationName(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$remark();
    public void realmSet$remark(String value);
    /**
     * number and sort are int, so they cannot be null, and any range limits are left to the
     * implementer.
     */
    public int realmGet$number();
    public void realmSet$number(int value);
    public int realmGet$sort();
    public void realmSet$sort(int value);
}
