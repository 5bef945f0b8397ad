/*
 * Holds one inbox message as an id, a title, the body text and the creation time. All four are
 * strings stored and returned as given.
 */
package com.calvolix.fresh.model.bean;

/**
 * A message of the user's inbox.
 */
public class Message {

    private String id;
    private String title;
    private String content;
    /**
     * Text, not a date, so sorting on it compares strings character by character.
     */
    private String createTime;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
