/*
 * Holds one review: its id, the reviewer's nickname and avatar, the text, a whole-number star
 * count, the creation time as text, and every photo in a single comma-joined string. All values
 * are stored and returned as set.
 */
package com.calvolix.fresh.model.bean;

/**
 * A review of a product.
 */
public class CommentProductDataModel {

    private String id;
    private String nickname;
    private String avatar;
    private String content;
    /**
     * A plain int with no range check here; a review whose star was never set reads 0.
     */
    private int star;
    private String createTime;
    /**
     * Photo URLs separated by commas.
     */
    private String images;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the joined string unsplit, so callers split it on commas themselves. A null value
     * must be checked first, since calling split on null throws.
     */
    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
