package com.calvolix.fresh.widget.timeline.bean;

import android.graphics.drawable.Drawable;

/**
 * One step on a time line: when it happened, its marker, what happened, and a second time text.
 */
public class TimeLineItem {

    private final String date;
    private final Drawable marker;
    private final String content;
    private final String time;

    public TimeLineItem(String date, Drawable marker, String content, String time) {
        this.date = date;
        this.marker = marker;
        this.content = content;
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public Drawable getMarker() {
        return marker;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
