/*
 * Serializable record of one order that mixes order, product, shop, courier and user details.
 * Identifiers, names and times are Strings, money and prices are doubles, and statuses, flags,
 * counts and scores are ints. Each field has a plain getter and setter that stores or returns the
 * value unchanged, so the class performs no validation, conversion or arithmetic. Until set,
 * String fields are null and numeric fields are 0 or 0.0, which cannot be told apart from a real
 * zero.
 */
package com.calvolix.fresh.entity;

import java.io.Serializable;


public class Order implements Serializable{

    /**
     * Identifiers such as stationId, businessId, userId and courierId are Strings, so comparisons
     * need equals rather than ==.
     */
    private String stationId;

    /**
     * Money values are doubles, so any sum callers compute can carry binary rounding; for example,
     * 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double couponValue;
    /**
     * Statuses are bare ints, and this class has no named constants or range checks, so any int is
     * accepted.
     */
    private int userStatus;

    private int stationStatus;

    private int isCallback;

    private int deleted;

    /**
     * Free-text fields such as remarks, wlyxRemarks and description may stay null until set.
     */
    private String remarks;

    private String expressName;

    /**
     * times is a String here, whereas FirmOrder keeps times as a long, so moving a value between
     * them needs conversion.
     */
    private String times;

    private int isCourier;

    private int payType;

    private String refundTime;

    private String finishTime;

    private String expressCode;

    private String businessId;

    /**
     * fastScore, serviceScore and courierScore are ints with no bounds enforced here.
     */
    private int fastScore;

    private int serviceScore;

    /**
     * factMoney, money, factPrice, price and platformPrice are independent fields. None is derived
     * from another, so each must be set on its own.
     */
    private double factMoney;
    private double money;

    private String userId;

    private double factPrice;

    private double platformPrice;

    private String standardId;

    private int isRefund;

    private String courierId;

    private String orderId;

    private double courierFare;

    private String standardName;

    private int number;

    private int isPostage;

    private String thumb;

    private String areaId;

    /**
     * createTime and the other time fields are plain text with no parsing or format check.
     */
    private String createTime;

    private double price;

    private String businessName;

    /**
     * isToday is an int, as in FirmOrder and ExpressModel, so it copies across without conversion.
     */
    private int isToday;

    private int isEvaluate;

    private String address;

    private int courierWay;

    /**
     * coin is an int, matching FirmOrder.coin.
     */
    private int coin;

    private String id;

    private String name;

    private int shopType;

    private String mobile;

    private String systemTime;

    private String presellTime;

    private int isPrint;

    private int courierScore;

    private String code;

    private String batchNo;

    /**
     * businessStatus is an int here but a String in BusinessNode, so values passed between them
     * need conversion.
     */
    private int businessStatus;

    private String wlyxRemarks;

    private double baseFare;

    /**
     * businessLogo, presellTime and isPresell have their setters near the top of the methods and
     * their getters at the very end.
     */
    private String businessLogo;

    private String productName;

    private String businessProductId;

    private String description;

    private String courierReason;

    private double activityValue;

    private int farePlus;

    private int isPresell;

    private int courierStatus;

    private int activityType;

    private int isFirst;

    /**
     * isOrderEvaluate and isEvaluate are separate fields, and setting one never changes the other.
     */
    private int isOrderEvaluate;

    /**
     * Accessor pairs follow no field order, and each pair touches only its own field.
     */
    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public int getIsOrderEvaluate() {
        return isOrderEvaluate;
    }

    public void setIsOrderEvaluate(int isOrderEvaluate) {
        this.isOrderEvaluate = isOrderEvaluate;
    }

    /**
     * Stores the value as given; empty strings and null are both kept unchanged.
     */
    public void setBusinessLogo(String businessLogo) {
        this.businessLogo = businessLogo;
    }

    public void setPresellTime(String presellTime) {
        this.presellTime = presellTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public void setIsPresell(int isPresell) {
        this.isPresell = isPresell;
    }

    public int getIsPrint() {
        return isPrint;
    }

    public void setIsPrint(int isPrint) {
        this.isPrint = isPrint;
    }

    public double getBaseFare() {
        return baseFare;
    }

    public void setBaseFare(double baseFare) {
        this.baseFare = baseFare;
    }

    public double getActivityValue() {
        return activityValue;
    }

    public void setActivityValue(double activityValue) {
        this.activityValue = activityValue;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    /**
     * couponValue and activityValue are stored as given, and nothing here subtracts them from a
     * price.
     */
    public double getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(double couponValue) {
        this.couponValue = couponValue;
    }

    public String getBusinessProductId() {
        return businessProductId;
    }

    public void setBusinessProductId(String businessProductId) {
        this.businessProductId = businessProductId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public double getFactMoney() {
        return factMoney;
    }

    public void setFactMoney(double factMoney) {
        this.factMoney = factMoney;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getFastScore() {
        return fastScore;
    }

    public void setFastScore(int fastScore) {
        this.fastScore = fastScore;
    }

    public String getStandardId() {
        return standardId;
    }

    public void setStandardId(String standardId) {
        this.standardId = standardId;
    }

    public double getPlatformPrice() {
        return platformPrice;
    }

    public void setPlatformPrice(double platformPrice) {
        this.platformPrice = platformPrice;
    }

    public double getFactPrice() {
        return factPrice;
    }

    public void setFactPrice(double factPrice) {
        this.factPrice = factPrice;
    }

    /**
     * number is an int, so multiplying it by a double price widens to double; for example, 3 * 2.5
     * gives 7.5.
     */
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(int isRefund) {
        this.isRefund = isRefund;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    /**
     * isPostage and farePlus are int flags, stored as given with no link to courierFare or
     * baseFare.
     */
    public int getIsPostage() {
        return isPostage;
    }

    public void setIsPostage(int isPostage) {
        this.isPostage = isPostage;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getStationStatus() {
        return stationStatus;
    }

    public void setStationStatus(int stationStatus) {
        this.stationStatus = stationStatus;
    }

    public int getPayType() {
        return payType;
    }

    /**
     * payType accepts any int, and this class has no mapping from it to payment kinds.
     */
    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getCourierReason() {
        return courierReason;
    }

    public void setCourierReason(String courierReason) {
        this.courierReason = courierReason;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIsCallback() {
        return isCallback;
    }

    public void setIsCallback(int isCallback) {
        this.isCallback = isCallback;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCourierStatus() {
        return courierStatus;
    }

    /**
     * courierStatus, courierWay and isCourier are separate ints, and none is updated when another
     * changes.
     */
    public void setCourierStatus(int courierStatus) {
        this.courierStatus = courierStatus;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public int getIsToday() {
        return isToday;
    }

    public void setIsToday(int isToday) {
        this.isToday = isToday;
    }

    public int getIsEvaluate() {
        return isEvaluate;
    }

    public void setIsEvaluate(int isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getRefundTime() {
        return refundTime;
    }

    /**
     * refundTime is text and is independent of isRefund, so setting one leaves the other as it
     * was.
     */
    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public String getCourierId() {
        return courierId;
    }

    public void setCourierId(String courierId) {
        this.courierId = courierId;
    }

    /**
     * id and orderId are distinct String fields, so setting one leaves the other unchanged.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWlyxRemarks() {
        return wlyxRemarks;
    }

    /**
     * Stores the remark text as given, including null or an empty string.
     */
    public void setWlyxRemarks(String wlyxRemarks) {
        this.wlyxRemarks = wlyxRemarks;
    }

    public int getFarePlus() {
        return farePlus;
    }

    public void setFarePlus(int farePlus) {
        this.farePlus = farePlus;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    /**
     * Returns the stored text, or null if setTimes was never called.
     */
    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getCourierScore() {
        return courierScore;
    }

    /**
     * Accepts any int, including negative values, since no bounds are checked.
     */
    public void setCourierScore(int courierScore) {
        this.courierScore = courierScore;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(int serviceScore) {
        this.serviceScore = serviceScore;
    }

    public double getCourierFare() {
        return courierFare;
    }

    /**
     * courierFare is a double set on its own, and nothing here adds it to price or money.
     */
    public void setCourierFare(double courierFare) {
        this.courierFare = courierFare;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getIsFirst() {
        return isFirst;
    }

    /**
     * isFirst is an int flag whose only default is 0.
     */
    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    /**
     * visitTime's accessors appear before its field declaration, which Java allows because a
     * field's position in the class body does not affect methods.
     */
    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    /**
     * visitTime is the only field declared among the methods, and like the other Strings it starts
     * null.
     */
    private String visitTime;

    public int getIsCourier() {
        return isCourier;
    }

    public void setIsCourier(int isCourier) {
        this.isCourier = isCourier;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCourierWay() {
        return courierWay;
    }

    public void setCourierWay(int courierWay) {
        this.courierWay = courierWay;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Returns the int status, which is 0 both when unset and when set to 0.
     */
    public int getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(int businessStatus) {
        this.businessStatus = businessStatus;
    }

    /**
     * Returns null until setBusinessLogo has been called.
     */
    public String getBusinessLogo() {
        return businessLogo;
    }

    /**
     * Returns 0 until setIsPresell has been called.
     */
    public int getIsPresell() {
        return isPresell;
    }

    /**
     * Returns null until setPresellTime has been called, and no format is imposed on the text.
     */
    public String getPresellTime() {
        return presellTime;
    }
}
