// Stand-in for the adlibrary (com.uuch.adlibrary): one banner or ad entry as the server sends it.
package com.uuch.adlibrary.bean;

public class BannerEntity {
    private String id;
    private String title;
    private String image;
    private int isAdvert;
    private String advertImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsAdvert() {
        return isAdvert;
    }

    public void setIsAdvert(int isAdvert) {
        this.isAdvert = isAdvert;
    }

    public String getAdvertImage() {
        return advertImage;
    }

    public void setAdvertImage(String advertImage) {
        this.advertImage = advertImage;
    }
}
