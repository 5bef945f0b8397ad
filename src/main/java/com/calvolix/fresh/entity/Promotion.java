/*
 * Holds one promotion as a businessId, a content string and an int type; it is Serializable, and
 * since all three fields are String or int, default Java serialization stores each of them.
 */
package com.calvolix.fresh.entity;

import java.io.Serializable;

public class Promotion implements Serializable {

    private String businessId;
    private String content;
    private int type;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
