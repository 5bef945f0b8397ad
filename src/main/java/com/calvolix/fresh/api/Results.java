package com.calvolix.fresh.api;

import java.util.List;

/**
 * A reply of the old interface with a list: {"code":0,"message":"...","data":[...]}.
 */
public class Results<T> {

    private int code;
    private String message;
    private List<T> data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
