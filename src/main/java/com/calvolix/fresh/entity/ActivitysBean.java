/*
 * A plain data holder for a business id and a text content, set and read only through its
 * accessors.
 */
package com.calvolix.fresh.entity;

public class ActivitysBean {

    private String businessId;
    private String content;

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
}
