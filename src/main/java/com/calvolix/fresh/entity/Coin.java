/*
 * One record with a String id, an int coin amount and type, a remark, and a creation time kept as
 * text.
 */
package com.calvolix.fresh.entity;

public class Coin {

    private String id;
    /**
     * An int, so a coin that was never set reads as 0, not null.
     */
    private int coin;
    private int type;
    private String remark;
    /**
     * Kept as the raw String; no date parsing happens here.
     */
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
