/*
 * One user comment: user name, avatar, time, text, images and an int freshScore, with accessors
 * only.
 */
package com.calvolix.fresh.entity;

public class Comment {

    private String userName;
    private String avatar;
    /**
     * Kept as text and not parsed.
     */
    private String createTime;
    private String userContent;
    /**
     * Held as a single String despite the plural name; this class does not split it.
     */
    private String images;
    /**
     * A primitive int, so a score that was never set reads as 0.
     */
    private int freshScore;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserContent() {
        return userContent;
    }

    public void setUserContent(String userContent) {
        this.userContent = userContent;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getFreshScore() {
        return freshScore;
    }

    public void setFreshScore(int freshScore) {
        this.freshScore = freshScore;
    }
}
