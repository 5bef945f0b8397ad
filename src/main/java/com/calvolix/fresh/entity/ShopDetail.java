/*
 * Models a shop reply: a BusinessBean with the shop's details, plus an isFocus int. Both classes
 * are Serializable. Because ShopDetail holds a BusinessBean field, the nested class must be
 * Serializable too for default serialization of the outer one to succeed. BusinessBean keeps the
 * follower count twice, as the collectCount string and the collectTotal int, and setCollectCount
 * refreshes the int whenever the string parses.
 */
package com.calvolix.fresh.entity;

import java.io.Serializable;

public class ShopDetail implements Serializable {

    private BusinessBean business;
    private int isFocus;

    public BusinessBean getBusiness() {
        return business;
    }

    public void setBusiness(BusinessBean business) {
        this.business = business;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public static class BusinessBean implements Serializable {

        private String id;
        private String name;
        private String logo;
        private String address;
        private String telephone;
        private String major;
        /**
         * beginTime and endTime are stored as text; nothing here parses them or checks that one
         * comes before the other.
         */
        private String beginTime;
        private String endTime;
        /**
         * Stored exactly as given, so null or non-numeric text is kept even though collectTotal
         * then cannot follow it.
         */
        private String collectCount;
        private int shopType;
        private int evalTotal;
        /**
         * Changed by setCollectTotal, and by setCollectCount with a parsable string;
         * setCollectTotal does not write back to collectCount, so the link runs one way.
         */
        private int collectTotal;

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

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getMajor() {
            return major;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getCollectCount() {
            return collectCount;
        }

        /**
         * collectTotal is the same follower count as a number, so it follows a change made here.
         */
        public void setCollectCount(String collectCount) {
            // The text is stored before parsing, so it is kept even when the parse below fails.
            this.collectCount = collectCount;
            try {
                // Integer.parseInt accepts an optional sign and decimal digits only: "120" gives
                // 120 and "-3" gives -3, while null, " 12", "1.5k" or "3000000000" (past int
                // range) throw NumberFormatException.
                this.collectTotal = Integer.parseInt(collectCount);
            } catch (NumberFormatException e) {
                // not a count: collectTotal keeps its value
            }
        }

        public int getShopType() {
            return shopType;
        }

        public void setShopType(int shopType) {
            this.shopType = shopType;
        }

        public int getEvalTotal() {
            return evalTotal;
        }

        public void setEvalTotal(int evalTotal) {
            this.evalTotal = evalTotal;
        }

        public int getCollectTotal() {
            return collectTotal;
        }

        public void setCollectTotal(int collectTotal) {
            this.collectTotal = collectTotal;
        }
    }
}
