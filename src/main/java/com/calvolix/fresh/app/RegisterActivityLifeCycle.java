/*
 * Holds a public counter that starts at zero; the constructor ignores the application passed in.
 */
package com.calvolix.fresh.app;

import com.jaydenxiao.common.baseapp.BaseApplication;

public class RegisterActivityLifeCycle {

    public int count = 0;

    public RegisterActivityLifeCycle(BaseApplication application) {
    }
}
