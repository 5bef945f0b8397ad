/*
 * A generic holder that replies are mapped onto: the server's status code, its message and the
 * payload of type T.
 */
package com.calvolix.fresh.api;

/**
 * A reply of the old interface with one object: {"code":0,"message":"...","data":{...}}.
 */
public class Result<T> {

    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        // Only code 0 counts as success; message and data are not looked at here.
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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
