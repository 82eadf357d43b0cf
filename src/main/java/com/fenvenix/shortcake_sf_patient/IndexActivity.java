/*
 * Starts a one-shot location fix when the index screen opens, then acts on whichever comes first:
 * the real fix or a 2-second timeout. If the fix reports a city code different from the saved one,
 * the user is asked whether to switch cities. Otherwise a city-code thread starts and the update
 * service runs with this activity as its listener. When that listener hears there is no update, a
 * second update check runs and is told whether Wi-Fi is connected.
 */
package com.fenvenix.shortcake_sf_patient;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.service.IndexService;
import com.fenvenix.shortcake_sf_patient.service.IndexUMService;
import com.fenvenix.shortcake_sf_patient.util.NetworkUtil;
import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;
import com.fenvenix.shortcake_sf_patient.widget.SimpleDialog;

public class IndexActivity extends BaseActivity implements IndexUMService.UpdateListener {
    Context context;
    IndexUMService umService;
    private LocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index);
        context = this;
        umService = new IndexUMService(this);
        LocationReceiver receiver = new LocationReceiver(this);
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(receiver);
        locationClient.start();
        // The same receiver also serves as a timeout: after 2000 ms, run() feeds it a null
        // location, which takes the branch without a dialog.
        new Handler().postDelayed(receiver, 2000);
    }

    @Override
    public void onNoUpdate() {
        new IndexService(this).checkUpdate(NetworkUtil.isWifiConnected(this));
    }

    static class LocationReceiver implements BDLocationListener, Runnable {
        final IndexActivity indexActivity;
        /**
         * Set by whichever of the real fix or the timeout arrives first, so the later one is
         * ignored and the city logic runs only once.
         */
        private boolean received;

        LocationReceiver(IndexActivity activity) {
            indexActivity = activity;
        }

        @Override
        public void run() {
            onReceiveLocation(null);
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (received || indexActivity.isFinishing()) {
                return;
            }
            received = true;
            // Stops location updates as soon as a result is taken, whether it came from the fix or
            // from the timeout.
            indexActivity.locationClient.stop();
            String savedCode = PrefsUtil.get(indexActivity.context, "MY_BAIDU_CITY_CODE", "194").toString();
            // A null location, a missing city code, or a code equal to the saved one all skip the
            // dialog. For example, a fix carrying the saved code goes straight to the else branch.
            if (location != null && location.getCityCode() != null && !location.getCityCode().equals(savedCode)) {
                SimpleDialog dialog = new SimpleDialog(indexActivity.context, "提示",
                        "定位到您当前在" + location.getCity() + "，是否切换城市？", "切换", "取消");
                dialog.setListener(new LocationDialogListener(this, location, dialog));
                // The dialog cannot be cancelled, so the user must choose either switch or cancel.
                dialog.setCancelable(false);
                dialog.show();
            } else {
                new CityCodeThread(this).start();
                indexActivity.umService.update(indexActivity);
            }
        }
    }
}
