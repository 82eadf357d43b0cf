// Plain stand-in for the Baidu location SDK: the fix comes from -Dapp.location=city,cityCode,province,lat,lng (none if unset).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) { listeners.add(listener); }
    /**
     * The options are ignored in this stub, unlike the SDK client, which applies the scan span,
     * GPS and address settings.
     */
    public void setLocOption(LocationClientOption option) { }

    public void start() {
        started = true;
        String value = System.getProperty("app.location");
        if (value == null || value.trim().length() == 0) {
            return;
        }
        String[] p = value.split(",");
        BDLocation fix = new BDLocation(p[0].trim(), p[1].trim(), p[2].trim(),
                Double.parseDouble(p[3].trim()), Double.parseDouble(p[4].trim()));
        new Handler(Looper.getMainLooper()).post(new FixRunnable(fix));
    }

    public void stop() { started = false; }

    private class FixRunnable implements Runnable {
        private final BDLocation fix;

        FixRunnable(BDLocation fix) { this.fix = fix; }

        @Override
        public void run() {
            if (!started) {
                return;
            }
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(fix);
            }
        }
    }
}
