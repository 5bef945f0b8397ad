/*
 * Wraps one shop product, held in areaShop, together with the user's collect state: isCollect says
 * whether it is collected, and collectId identifies that collection. AreaShopBean carries the shop
 * id, the name, a comma-joined banner string, an integer mode and weight, two separate prices and
 * a sales count. Every accessor stores and returns its value unchanged.
 */
package com.calvolix.fresh.model.bean;

/**
 * A product of an area's shop, with whether the user collected it.
 */
public class ProductDetailDataModel {

    private AreaShopBean areaShop;
    /**
     * The accessor pair isIsCollect/setIsCollect maps to a bean property named isCollect, matching
     * the field. A getter named plain isCollect would map to a property called collect instead.
     */
    private boolean isCollect;
    /**
     * Set independently of isCollect; the class does nothing to keep the two consistent.
     */
    private String collectId;

    public AreaShopBean getAreaShop() {
        return areaShop;
    }

    public void setAreaShop(AreaShopBean areaShop) {
        this.areaShop = areaShop;
    }

    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public static class AreaShopBean {
        private String shopId;
        private String name;
        /**
         * Image URLs separated by commas.
         */
        private String banner;
        private int mode;
        private int weight;
        /**
         * platformPrice and price are separate doubles; nothing here derives one from the other or
         * compares them.
         */
        private double platformPrice;
        private double price;
        private int salesCount;

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the joined string unsplit, so callers split it on commas after a null check.
         */
        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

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

        public double getPlatformPrice() {
            return platformPrice;
        }

        public void setPlatformPrice(double platformPrice) {
            this.platformPrice = platformPrice;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getSalesCount() {
            return salesCount;
        }

        public void setSalesCount(int salesCount) {
            this.salesCount = salesCount;
        }
    }
}
