/*
 * Serializable event payload named by busName, with an optional message or count. Fields the
 * chosen constructor does not set keep their defaults (null, 0), and isBoolean is only ever set
 * directly.
 */
package com.jaydenxiao.common.basebean;

import java.io.Serializable;

public class RxBean implements Serializable {
    public String busName;
    public String msg;
    public boolean isBoolean;
    public int num;

    public RxBean(String busName) {
        this.busName = busName;
    }

    public RxBean(String busName,String msg) {
        this.busName = busName;
        this.msg = msg;
    }

    public RxBean(String busName,int num) {
        this.busName = busName;
        this.num = num;
    }

}
