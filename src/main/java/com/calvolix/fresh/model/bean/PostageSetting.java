/*
 * Carries the postage setting nested in an order detail: begin and end as text, and the charge as
 * a double, with no range checks.
 */
package com.calvolix.fresh.model.bean;

public class PostageSetting {
    private String postageBegin;
    private String postageEnd;
    private double postageMoney;

    public String getPostageBegin() {
        return postageBegin;
    }

    public void setPostageBegin(String postageBegin) {
        this.postageBegin = postageBegin;
    }

    public String getPostageEnd() {
        return postageEnd;
    }

    public void setPostageEnd(String postageEnd) {
        this.postageEnd = postageEnd;
    }

    public double getPostageMoney() {
        return postageMoney;
    }

    public void setPostageMoney(double postageMoney) {
        this.postageMoney = postageMoney;
    }
}
