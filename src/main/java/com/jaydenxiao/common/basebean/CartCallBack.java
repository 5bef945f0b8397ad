/*
 * Cart callback with two outcomes: success, or failure with a message.
 */
package com.jaydenxiao.common.basebean;

public interface CartCallBack {
    void success();
    void failed(String msg);
}
