/*
 * Holds a systemTime value and a nested CscTimesBean that carries a begin time, an end time and an
 * offset.
 */
package com.calvolix.fresh.entity;

public class CourierTime {

    /**
     * A long, unlike the int offset, so values beyond 2147483647 fit.
     */
    private long systemTime;
    /**
     * Null until set; getCscTimes does not create one.
     */
    private CscTimesBean cscTimes;

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public CscTimesBean getCscTimes() {
        return cscTimes;
    }

    public void setCscTimes(CscTimesBean cscTimes) {
        this.cscTimes = cscTimes;
    }

    /**
     * Static, so it can be created without an enclosing CourierTime instance.
     */
    public static class CscTimesBean {

        private String beginTime;
        private String endTime;
        /**
         * An int whose unit this class does not state.
         */
        private int offset;

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }
}
