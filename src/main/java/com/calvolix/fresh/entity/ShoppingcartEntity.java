/*
 * Holds one cart row as plain fields: ids, shop and product names, cart type, quantity, weight,
 * prices, postage and a choosed flag. It is Serializable, and every field is a String, int, double
 * or boolean, so default serialization covers them all. ShoppingCarItem keeps a list of these rows
 * beside a cartType int. No method computes a total or checks a value; each setter stores its
 * argument unchanged.
 */
package com.calvolix.fresh.entity;

import java.io.Serializable;

public class ShoppingcartEntity implements Serializable {

    /**
     * cartId and id are separate strings; setting one leaves the other unchanged.
     */
    private String cartId;
    private String id;
    private String businessId;
    private String businessName;
    private String name;
    private String thumb;
    private String description;
    private String specificationName;
    private int cartType;
    /**
     * No bound is applied, so 0 or a negative number is stored as given, and nothing here
     * multiplies it by a price.
     */
    private int number;
    /**
     * An int, whereas ProductBean.weight is a double; an (int) cast from there drops the fraction,
     * so 1.5 becomes 1.
     */
    private int weight;
    private int isSpecial;
    /**
     * The curr- prices sit beside factPrice and platformPrice; none of the four is derived from
     * another in this class.
     */
    private double currFactPrice;
    private double currPlatformPrice;
    private double factPrice;
    private double platformPrice;
    /**
     * Held per row; nothing here shares or merges it across rows with the same businessId.
     */
    private double businessPostage;
    /**
     * False for a new row until setChoosed is called; it is read through isChoosed, the boolean
     * getter form.
     */
    private boolean choosed;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSpecificationName() {
        return specificationName;
    }

    public void setSpecificationName(String specificationName) {
        this.specificationName = specificationName;
    }

    public int getCartType() {
        return cartType;
    }

    public void setCartType(int cartType) {
        this.cartType = cartType;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(int isSpecial) {
        this.isSpecial = isSpecial;
    }

    public double getCurrFactPrice() {
        return currFactPrice;
    }

    public void setCurrFactPrice(double currFactPrice) {
        this.currFactPrice = currFactPrice;
    }

    public double getCurrPlatformPrice() {
        return currPlatformPrice;
    }

    public void setCurrPlatformPrice(double currPlatformPrice) {
        this.currPlatformPrice = currPlatformPrice;
    }

    public double getFactPrice() {
        return factPrice;
    }

    public void setFactPrice(double factPrice) {
        this.factPrice = factPrice;
    }

    public double getPlatformPrice() {
        return platformPrice;
    }

    public void setPlatformPrice(double platformPrice) {
        this.platformPrice = platformPrice;
    }

    public double getBusinessPostage() {
        return businessPostage;
    }

    public void setBusinessPostage(double businessPostage) {
        this.businessPostage = businessPostage;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
