/*
 * Holds a business id, an int isTimeout, and a nested PostageBean with a postage amount, minMoney
 * and a status.
 */
package com.calvolix.fresh.entity;

public class Postage {

    private String businessId;
    /**
     * An int rather than a boolean; this class gives its values no meaning.
     */
    private int isTimeout;
    /**
     * Null until set.
     */
    private PostageBean postage;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getIsTimeout() {
        return isTimeout;
    }

    public void setIsTimeout(int isTimeout) {
        this.isTimeout = isTimeout;
    }

    public PostageBean getPostage() {
        return postage;
    }

    public void setPostage(PostageBean postage) {
        this.postage = postage;
    }

    /**
     * Static, so instances can be made without an enclosing Postage.
     */
    public static class PostageBean {

        /**
         * Shares its name with the outer field of type PostageBean, so getPostage().getPostage()
         * reads this double.
         */
        private double postage;
        private double minMoney;
        /**
         * An int code that is not interpreted here.
         */
        private int status;

        public double getPostage() {
            return postage;
        }

        public void setPostage(double postage) {
            this.postage = postage;
        }

        public double getMinMoney() {
            return minMoney;
        }

        public void setMinMoney(double minMoney) {
            this.minMoney = minMoney;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
