/*
 * Public fields for one dated time option, its timestamp and its selected state.
 */
package com.calvolix.fresh.entity;


public class ExpressModel {

    public String week;

    public String date;

    public String time;

    public int isToday;

    public long timeStramp;

    public boolean isSelect;
}
