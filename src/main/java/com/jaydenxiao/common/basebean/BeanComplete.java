/*
 * Callback that hands a single typed result object back.
 */
package com.jaydenxiao.common.basebean;

public interface BeanComplete<T> {
    void setBean(T t);
}
