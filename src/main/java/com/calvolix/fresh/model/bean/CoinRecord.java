/*
 * Holds one record line: an id, its text content, an integer score and the creation time. Every
 * value is stored and returned as given, and the time is unparsed text.
 */
package com.calvolix.fresh.model.bean;

/**
 * One line of the user's activity value record.
 */
public class CoinRecord {

    private String id;
    private String content;
    /**
     * A primitive int, so a record whose score was never set reads as 0 rather than null.
     */
    private int score;
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
