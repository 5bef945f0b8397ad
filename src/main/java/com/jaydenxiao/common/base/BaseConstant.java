/*
 * Short string codes for three channels: wx, qq and phone.
 */
package com.jaydenxiao.common.base;

public class BaseConstant {
    public static final String WECHAT = "wx";
    public static final String QQ = "qq";
    public static final String PHONE = "phone";

}
