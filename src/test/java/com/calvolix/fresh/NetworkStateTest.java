/*
 * Sends the platform connectivity broadcast twice under Robolectric, first with no active network
 * and then with a connected Wi-Fi network set on the ConnectivityManager shadow, and checks that
 * the app's receiver turns Constant.isNetWorkConnected to false and then to true.
 */
package com.calvolix.fresh;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calvolix.fresh.app.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The network-state receiver keeps Constant.isNetWorkConnected to the device's state. */
public class NetworkStateTest extends AppTestCase {

    @Test
    public void connectivityBroadcastsUpdateTheFlag() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network counts as no connection. idle() after each broadcast lets the
        // receiver run before the flag is read.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertFalse(Constant.isNetWorkConnected);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(Constant.isNetWorkConnected);
    }
}
