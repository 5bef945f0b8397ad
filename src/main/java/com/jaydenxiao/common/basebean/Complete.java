/*
 * Callback with no arguments that signals work has finished.
 */
package com.jaydenxiao.common.basebean;

public interface Complete {
    void finish();
}
