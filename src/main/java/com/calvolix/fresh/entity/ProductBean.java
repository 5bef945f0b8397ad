/*
 * Every field is a plain Java field, and the object is stored as a Realm object. Two routes reach
 * the fields. Ordinary getters and setters cover 23 of the 48 fields, and the realmGet$/realmSet$
 * pairs required by ProductBeanRealmProxyInterface cover all 48. Both routes read and write the
 * same field, so a value set through one is seen through the other. Fields with no ordinary
 * accessor, such as localId, number, isSelected and price, are reached only through the
 * realmGet$/realmSet$ methods. No method checks or derives a value; each copies it in or out
 * unchanged.
 */
package com.calvolix.fresh.entity;

import io.realm.ProductBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A product as the catalogue replies list it, and also a row of the local Realm cart, keyed by
 * localId.
 */
public class ProductBean extends RealmObject implements ProductBeanRealmProxyInterface {

    /**
     * Kept apart from id, and it has no ordinary getter or setter, so only realmGet$productId and
     * realmSet$productId read or write it.
     */
    private String productId;
    /**
     * Reached by getId/setId and by realmGet$id/realmSet$id alike; all four touch this one field,
     * so either pair may be used.
     */
    private String id;
    private String collectId;
    private int shopType;
    private String categoryId;
    /**
     * provinceId, city, businessCategoryId, pinyin, locality and text have no ordinary accessors;
     * only their realmGet$/realmSet$ methods reach them.
     */
    private String provinceId;
    private String city;
    private String businessCategoryId;
    private String businessId;
    private String name;
    private String thumb;
    private String pinyin;
    /**
     * Prices are doubles, so sums carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004
     * rather than 0.3.
     */
    private double platformPrice;
    /**
     * The curr- prices sit beside platformPrice and factPrice as independent values; setting one
     * never updates another, and none is computed here.
     */
    private double currPlatformPrice;
    /**
     * These is-prefixed values are ints, not booleans, so any int is kept as given; nothing in
     * this class limits them to 0 and 1.
     */
    private int isLocal;
    private int isSpecial;
    private String locality;
    private int salesCount;
    private String hottitle;
    private String text;
    /**
     * As the Realm primary key, each localId value names at most one stored row; there is no
     * getLocalId or setLocalId, only the realm accessors.
     */
    @PrimaryKey
    private String localId;
    /**
     * productType, status, price and deleted are likewise reachable only through
     * realmGet$/realmSet$; productType is a separate field from type.
     */
    private int productType;
    private int status;
    private int type;
    private int activityType;
    /**
     * Separate from factPrice and platformPrice; only realmGet$price and realmSet$price reach it.
     */
    private double price;
    private double factPrice;
    private double currFactPrice;
    /**
     * A double here, while ShoppingcartEntity and ProductDetails.StandardsBean hold weight as an
     * int; an (int) cast drops the fraction, so 2.5 becomes 2.
     */
    private double weight;
    private int deleted;
    /**
     * createTime, updateTime and beginTime are kept as text; nothing in this class parses,
     * compares or orders them.
     */
    private String createTime;
    private String creater;
    private String updateTime;
    private String businessName;
    private String businessLogo;
    private int isExpress;
    private String beginTime;
    private int isPresell;
    private String tag;
    private String banner;
    private boolean isSelected;
    private int isRejected;
    private String brand;
    private String specificationName;
    private String description;
    private String remark;
    /**
     * number and sort are ints reached only through the realm accessors; no bound is applied, so
     * zero or negative values are stored as given.
     */
    private int number;
    private int sort;

    /**
     * Returns the same field as realmGet$id with no default applied, so an id never set reads as
     * null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Unset int fields read as 0, the Java default, because the class declares no constructor and
     * no field initializer.
     */
    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * An unset price reads as 0.0, which a caller cannot tell apart from a real zero price.
     */
    public double getPlatformPrice() {
        return platformPrice;
    }

    public void setPlatformPrice(double platformPrice) {
        this.platformPrice = platformPrice;
    }

    public double getCurrPlatformPrice() {
        return currPlatformPrice;
    }

    public void setCurrPlatformPrice(double currPlatformPrice) {
        this.currPlatformPrice = currPlatformPrice;
    }

    public int getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(int isLocal) {
        this.isLocal = isLocal;
    }

    public int getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(int isSpecial) {
        this.isSpecial = isSpecial;
    }

    public int getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(int salesCount) {
        this.salesCount = salesCount;
    }

    public String getHottitle() {
        return hottitle;
    }

    public void setHottitle(String hottitle) {
        this.hottitle = hottitle;
    }

    /**
     * Reaches only type; productType is a different int, read through realmGet$productType.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    /**
     * factPrice and currFactPrice are read independently; neither getter falls back to the other
     * when its own value is 0.0.
     */
    public double getFactPrice() {
        return factPrice;
    }

    public void setFactPrice(double factPrice) {
        this.factPrice = factPrice;
    }

    public double getCurrFactPrice() {
        return currFactPrice;
    }

    public void setCurrFactPrice(double currFactPrice) {
        this.currFactPrice = currFactPrice;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessLogo() {
        return businessLogo;
    }

    public void setBusinessLogo(String businessLogo) {
        this.businessLogo = businessLogo;
    }

    public int getIsExpress() {
        return isExpress;
    }

    public void setIsExpress(int isExpress) {
        this.isExpress = isExpress;
    }

    public int getIsPresell() {
        return isPresell;
    }

    public void setIsPresell(int isPresell) {
        this.isPresell = isPresell;
    }

    public String getSpecificationName() {
        return specificationName;
    }

    public void setSpecificationName(String specificationName) {
        this.specificationName = specificationName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Each realmGet$/realmSet$ method below reads or writes the field directly, the same field the
     * ordinary accessors above use.
     */
    @Override
    public String realmGet$productId() {
        return productId;
    }

    @Override
    public void realmSet$productId(String value) {
        this.productId = value;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    /**
     * Writes the same field as setId, so whichever of the two is called last decides the value.
     */
    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    @Override
    public String realmGet$collectId() {
        return collectId;
    }

    @Override
    public void realmSet$collectId(String value) {
        this.collectId = value;
    }

    @Override
    public int realmGet$shopType() {
        return shopType;
    }

    @Override
    public void realmSet$shopType(int value) {
        this.shopType = value;
    }

    @Override
    public String realmGet$categoryId() {
        return categoryId;
    }

    @Override
    public void realmSet$categoryId(String value) {
        this.categoryId = value;
    }

    @Override
    public String realmGet$provinceId() {
        return provinceId;
    }

    @Override
    public void realmSet$provinceId(String value) {
        this.provinceId = value;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public void realmSet$city(String value) {
        this.city = value;
    }

    @Override
    public String realmGet$businessCategoryId() {
        return businessCategoryId;
    }

    @Override
    public void realmSet$businessCategoryId(String value) {
        this.businessCategoryId = value;
    }

    @Override
    public String realmGet$businessId() {
        return businessId;
    }

    @Override
    public void realmSet$businessId(String value) {
        this.businessId = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public String realmGet$thumb() {
        return thumb;
    }

    @Override
    public void realmSet$thumb(String value) {
        this.thumb = value;
    }

    @Override
    public String realmGet$pinyin() {
        return pinyin;
    }

    @Override
    public void realmSet$pinyin(String value) {
        this.pinyin = value;
    }

    @Override
    public double realmGet$platformPrice() {
        return platformPrice;
    }

    @Override
    public void realmSet$platformPrice(double value) {
        this.platformPrice = value;
    }

    @Override
    public double realmGet$currPlatformPrice() {
        return currPlatformPrice;
    }

    @Override
    public void realmSet$currPlatformPrice(double value) {
        this.currPlatformPrice = value;
    }

    @Override
    public int realmGet$isLocal() {
        return isLocal;
    }

    @Override
    public void realmSet$isLocal(int value) {
        this.isLocal = value;
    }

    @Override
    public int realmGet$isSpecial() {
        return isSpecial;
    }

    @Override
    public void realmSet$isSpecial(int value) {
        this.isSpecial = value;
    }

    @Override
    public String realmGet$locality() {
        return locality;
    }

    @Override
    public void realmSet$locality(String value) {
        this.locality = value;
    }

    @Override
    public int realmGet$salesCount() {
        return salesCount;
    }

    @Override
    public void realmSet$salesCount(int value) {
        this.salesCount = value;
    }

    @Override
    public String realmGet$hottitle() {
        return hottitle;
    }

    @Override
    public void realmSet$hottitle(String value) {
        this.hottitle = value;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public void realmSet$text(String value) {
        this.text = value;
    }

    /**
     * The only way to read the primary key.
     */
    @Override
    public String realmGet$localId() {
        return localId;
    }

    /**
     * Realm keeps at most one row per localId value, so products meant to be stored as separate
     * rows need different values here.
     */
    @Override
    public void realmSet$localId(String value) {
        this.localId = value;
    }

    @Override
    public int realmGet$productType() {
        return productType;
    }

    @Override
    public void realmSet$productType(int value) {
        this.productType = value;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(int value) {
        this.status = value;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(int value) {
        this.type = value;
    }

    @Override
    public int realmGet$activityType() {
        return activityType;
    }

    @Override
    public void realmSet$activityType(int value) {
        this.activityType = value;
    }

    @Override
    public double realmGet$price() {
        return price;
    }

    @Override
    public void realmSet$price(double value) {
        this.price = value;
    }

    @Override
    public double realmGet$factPrice() {
        return factPrice;
    }

    @Override
    public void realmSet$factPrice(double value) {
        this.factPrice = value;
    }

    @Override
    public double realmGet$currFactPrice() {
        return currFactPrice;
    }

    @Override
    public void realmSet$currFactPrice(double value) {
        this.currFactPrice = value;
    }

    @Override
    public double realmGet$weight() {
        return weight;
    }

    @Override
    public void realmSet$weight(double value) {
        this.weight = value;
    }

    @Override
    public int realmGet$deleted() {
        return deleted;
    }

    @Override
    public void realmSet$deleted(int value) {
        this.deleted = value;
    }

    @Override
    public String realmGet$createTime() {
        return createTime;
    }

    @Override
    public void realmSet$createTime(String value) {
        this.createTime = value;
    }

    @Override
    public String realmGet$creater() {
        return creater;
    }

    @Override
    public void realmSet$creater(String value) {
        this.creater = value;
    }

    @Override
    public String realmGet$updateTime() {
        return updateTime;
    }

    @Override
    public void realmSet$updateTime(String value) {
        this.updateTime = value;
    }

    @Override
    public String realmGet$businessName() {
        return businessName;
    }

    @Override
    public void realmSet$businessName(String value) {
        this.businessName = value;
    }

    @Override
    public String realmGet$businessLogo() {
        return businessLogo;
    }

    @Override
    public void realmSet$businessLogo(String value) {
        this.businessLogo = value;
    }

    @Override
    public int realmGet$isExpress() {
        return isExpress;
    }

    @Override
    public void realmSet$isExpress(int value) {
        this.isExpress = value;
    }

    @Override
    public String realmGet$beginTime() {
        return beginTime;
    }

    @Override
    public void realmSet$beginTime(String value) {
        this.beginTime = value;
    }

    @Override
    public int realmGet$isPresell() {
        return isPresell;
    }

    @Override
    public void realmSet$isPresell(int value) {
        this.isPresell = value;
    }

    @Override
    public String realmGet$tag() {
        return tag;
    }

    @Override
    public void realmSet$tag(String value) {
        this.tag = value;
    }

    @Override
    public String realmGet$banner() {
        return banner;
    }

    @Override
    public void realmSet$banner(String value) {
        this.banner = value;
    }

    /**
     * Reads the boolean directly; an object whose flag was never set reads false.
     */
    @Override
    public boolean realmGet$isSelected() {
        return isSelected;
    }

    @Override
    public void realmSet$isSelected(boolean value) {
        this.isSelected = value;
    }

    @Override
    public int realmGet$isRejected() {
        return isRejected;
    }

    @Override
    public void realmSet$isRejected(int value) {
        this.isRejected = value;
    }

    @Override
    public String realmGet$brand() {
        return brand;
    }

    @Override
    public void realmSet$brand(String value) {
        this.brand = value;
    }

    @Override
    public String realmGet$specificationName() {
        return specificationName;
    }

    @Override
    public void realmSet$specificationName(String value) {
        this.specificationName = value;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String value) {
        this.description = value;
    }

    @Override
    public String realmGet$remark() {
        return remark;
    }

    @Override
    public void realmSet$remark(String value) {
        this.remark = value;
    }

    /**
     * Returns 0 for an object whose number was never set, since nothing assigns it on creation.
     */
    @Override
    public int realmGet$number() {
        return number;
    }

    @Override
    public void realmSet$number(int value) {
        this.number = value;
    }

    @Override
    public int realmGet$sort() {
        return sort;
    }

    /**
     * No clamping or uniqueness check, so two rows may hold the same sort value.
     */
    @Override
    public void realmSet$sort(int value) {
        this.sort = value;
    }
}
