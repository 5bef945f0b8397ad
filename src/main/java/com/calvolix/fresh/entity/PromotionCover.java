/*
 * Holds a cover entry as an int type plus image, subject and url strings; nothing here checks the
 * url or ties the type value to which strings are set, so unset ones read as null.
 */
package com.calvolix.fresh.entity;

public class PromotionCover {

    private int type;
    private String image;
    private String subject;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
