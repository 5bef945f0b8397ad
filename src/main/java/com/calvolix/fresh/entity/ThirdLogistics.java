/*
 * Holds two text values, an accept time and an accept station. Each is set and read exactly as
 * given, with no parsing.
 */
package com.calvolix.fresh.entity;

public class ThirdLogistics {

    /**
     * Kept as a String, so no date format is checked or applied here.
     */
    private String acceptTime;
    private String acceptStation;

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getAcceptStation() {
        return acceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        this.acceptStation = acceptStation;
    }
}
