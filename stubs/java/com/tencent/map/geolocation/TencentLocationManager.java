// Stand-in for the Tencent location SDK (com.tencent.map.geolocation): no positioning hardware is used. After
// requestLocationUpdates, each listener is told on the main looper, at once and then every request interval until
// removeUpdates, the position given by the system properties "fresh.lat" and "fresh.lng" (ERROR_OK, accuracy 0,
// empty address), or ERROR_UNKNOWN when they are unset or not numbers.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
    private static TencentLocationManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> updates = new HashMap<>();

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /** Returns 0: the request is accepted. */
    public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        Runnable report = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, request.getInterval());
                final Fix fix = Fix.fromSettings();
                if (fix != null) {
                    listener.onLocationChanged(fix, TencentLocation.ERROR_OK, "OK");
                } else {
                    listener.onLocationChanged(null, TencentLocation.ERROR_UNKNOWN, "no position set");
                }
            }
        };
        updates.put(listener, report);
        handler.post(report);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        Runnable report = updates.remove(listener);
        if (report != null) {
            handler.removeCallbacks(report);
        }
    }

    private static class Fix implements TencentLocation {
        private final double latitude;
        private final double longitude;

        private Fix(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        static Fix fromSettings() {
            String lat = System.getProperty("fresh.lat");
            String lng = System.getProperty("fresh.lng");
            if (lat == null || lng == null) {
                return null;
            }
            try {
                return new Fix(Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim()));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }

        @Override
        public float getAccuracy() {
            return 0;
        }

        @Override
        public String getAddress() {
            return "";
        }
    }
}
