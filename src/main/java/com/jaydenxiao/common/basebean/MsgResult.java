/*
 * Callback that passes a single message string back.
 */
package com.jaydenxiao.common.basebean;

public interface MsgResult {
     void setMsg(String msg);
}
