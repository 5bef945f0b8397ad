/*
 * Groups one product's detail reply: the product, its list of standards (each with its own name,
 * weight and factPrice), lists of ActivitysBean and Coupons, the selling shop, and an isFocus int.
 * The shop reuses ShopDetail.BusinessBean, so the same type and its collectCount-to-collectTotal
 * sync serve both this reply and ShopDetail. Every field starts null or 0 and changes only through
 * its setter; nothing here checks or links the parts.
 */
package com.calvolix.fresh.entity;

import java.util.List;

public class ProductDetails {

    /**
     * Holds 10 fields, each also in ProductBean with the same type, so values can be copied across
     * one to one.
     */
    private BusinessProductBean businessProduct;
    /**
     * Null until setStandards is called; the getter returns the stored list itself, not a copy, so
     * changes made to it show through this object.
     */
    private List<StandardsBean> standards;
    private List<ActivitysBean> activitys;
    private ShopDetail.BusinessBean business;
    private List<Coupons> coupons;
    /**
     * Held separately from any ShopDetail.isFocus; setting one leaves the other unchanged.
     */
    private int isFocus;

    public BusinessProductBean getBusinessProduct() {
        return businessProduct;
    }

    public void setBusinessProduct(BusinessProductBean businessProduct) {
        this.businessProduct = businessProduct;
    }

    /**
     * May return null when the reply carried no standards, so callers need a null check before
     * iterating.
     */
    public List<StandardsBean> getStandards() {
        return standards;
    }

    public void setStandards(List<StandardsBean> standards) {
        this.standards = standards;
    }

    public List<ActivitysBean> getActivitys() {
        return activitys;
    }

    public void setActivitys(List<ActivitysBean> activitys) {
        this.activitys = activitys;
    }

    public ShopDetail.BusinessBean getBusiness() {
        return business;
    }

    public void setBusiness(ShopDetail.BusinessBean business) {
        this.business = business;
    }

    public List<Coupons> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupons> coupons) {
        this.coupons = coupons;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    /**
     * Static, so it can be created without an enclosing ProductDetails instance.
     */
    public static class BusinessProductBean {

        private String id;
        private String name;
        private String description;
        private String banner;
        private String thumb;
        private String locality;
        private double factPrice;
        private double platformPrice;
        private int isSpecial;
        private int isExpress;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getLocality() {
            return locality;
        }

        public void setLocality(String locality) {
            this.locality = locality;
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

        public int getIsSpecial() {
            return isSpecial;
        }

        public void setIsSpecial(int isSpecial) {
            this.isSpecial = isSpecial;
        }

        public int getIsExpress() {
            return isExpress;
        }

        public void setIsExpress(int isExpress) {
            this.isExpress = isExpress;
        }
    }

    /**
     * weight here is an int while ProductBean.weight is a double; each standard carries its own
     * factPrice, separate from BusinessProductBean.factPrice.
     */
    public static class StandardsBean {

        private String id;
        private String name;
        private int weight;
        private double factPrice;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public double getFactPrice() {
            return factPrice;
        }

        public void setFactPrice(double factPrice) {
            this.factPrice = factPrice;
        }
    }
}
