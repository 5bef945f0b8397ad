/*
 * Serializable holder of five int counts, each with a plain getter and setter and no checks tying
 * the total to the others.
 */
package com.calvolix.fresh.entity;

import java.io.Serializable;


public class CommentCount implements Serializable{


    private int total;
    private int images;
    /**
     * Java serialization records field names, so renaming these capitalized fields would stop
     * their values carrying over from older streams.
     */
    private int Average;
    private int Badreview;
    private int Praise;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getImages() {
        return images;
    }

    public void setImages(int images) {
        this.images = images;
    }

    public int getAverage() {
        return Average;
    }

    public void setAverage(int Average) {
        this.Average = Average;
    }

    public int getBadreview() {
        return Badreview;
    }

    public void setBadreview(int Badreview) {
        this.Badreview = Badreview;
    }

    public int getPraise() {
        return Praise;
    }

    public void setPraise(int Praise) {
        this.Praise = Praise;
    }
}
