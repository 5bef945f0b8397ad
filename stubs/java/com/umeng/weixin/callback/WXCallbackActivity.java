// Stand-in for the Umeng WeChat share module (com.umeng.weixin): the Activity WeChat would call back into; as
// WeChat never calls here, it just closes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
