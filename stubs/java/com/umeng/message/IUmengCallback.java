// Stand-in for the Umeng push SDK (com.umeng.message): the outcome of enabling or disabling push.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String s, String s1);
}
