/*
 * One coupon as data: ids and names of the business, title, category, a validity span kept as
 * text, two double amounts, three int counters or flags, and two public boolean flags.
 */
package com.calvolix.fresh.entity;

public class Coupons {

    private String id;
    private String businessId;
    private String businessName;
    private String businessLogo;
    private String title;
    private String categoryName;
    /**
     * Begin and end times stay Strings; no parsing or comparison is done here.
     */
    private String beginTime;
    private String endTime;
    /**
     * value and couponIf are doubles; this class does no rounding.
     */
    private double value;
    private double couponIf;
    /**
     * number and issueNumber are separate ints and are not checked against each other here.
     */
    private int number;
    private int issueNumber;
    /**
     * An int, not a boolean, despite the is prefix; getIsWlyx returns it as it is.
     */
    private int isWlyx;

    /**
     * Public and without accessors, unlike the other fields, so it is read and written directly;
     * it starts false.
     */
    public boolean isChoose;

    /**
     * Like isChoose, a public flag that starts false and is kept apart from isChoose.
     */
    public boolean isSelect;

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

    public String getBusinessLogo() {
        return businessLogo;
    }

    public void setBusinessLogo(String businessLogo) {
        this.businessLogo = businessLogo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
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

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getCouponIf() {
        return couponIf;
    }

    public void setCouponIf(double couponIf) {
        this.couponIf = couponIf;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getIssueNumber() {
        return issueNumber;
    }

    public void setIssueNumber(int issueNumber) {
        this.issueNumber = issueNumber;
    }

    public int getIsWlyx() {
        return isWlyx;
    }

    public void setIsWlyx(int isWlyx) {
        this.isWlyx = isWlyx;
    }
}
