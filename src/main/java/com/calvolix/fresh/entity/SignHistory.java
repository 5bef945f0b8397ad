/*
 * Holds a sign record reply: a total int, a systemTime long, and a list of UserSignsBean entries
 * that each carry only a createTime string.
 */
package com.calvolix.fresh.entity;

import java.util.List;

public class SignHistory {

    private int total;
    /**
     * A long whose unit this class does not fix; nothing here compares it with the createTime
     * strings.
     */
    private long systemTime;
    private List<UserSignsBean> userSigns;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public List<UserSignsBean> getUserSigns() {
        return userSigns;
    }

    public void setUserSigns(List<UserSignsBean> userSigns) {
        this.userSigns = userSigns;
    }

    public static class UserSignsBean {

        private String createTime;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
