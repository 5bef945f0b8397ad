/*
 * Holds two lists of delivery slots, one for today and one for tomorrow. Each slot is a begin
 * text, an end text and an int sort. TomorrowBean adds nothing to TodayBean, so both lists carry
 * the same slot fields and any slot can be handled as a TodayBean.
 */
package com.calvolix.fresh.model.bean;

import java.util.List;

/**
 * The delivery time slots of today and tomorrow.
 */
public class DliverDur {

    private List<TodayBean> today;
    private List<TomorrowBean> tomorrow;

    public List<TodayBean> getToday() {
        return today;
    }

    public void setToday(List<TodayBean> today) {
        this.today = today;
    }

    public List<TomorrowBean> getTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(List<TomorrowBean> tomorrow) {
        this.tomorrow = tomorrow;
    }

    /**
     * begin and end stay strings with no time parsing; sort is stored, but nothing here orders the
     * lists by it.
     */
    public static class TodayBean {
        private String begin;
        private String end;
        private int sort;

        public String getBegin() {
            return begin;
        }

        public void setBegin(String begin) {
            this.begin = begin;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * Empty subclass: only the type differs, and its fields all come from TodayBean.
     */
    public static class TomorrowBean extends TodayBean {
    }
}
