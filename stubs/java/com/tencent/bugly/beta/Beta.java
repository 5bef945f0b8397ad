// Stand-in for the Tencent Bugly upgrade SDK (com.tencent.bugly.beta): there is never a newer version, so checking
// does nothing.
package com.tencent.bugly.beta;

public class Beta {
    public static void checkUpgrade() {
    }
}
