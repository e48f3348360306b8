/*
 * Wraps one LocationClient built from the given context. Listeners are registered on it and an
 * option is applied; then start begins locating and requestLocation asks for another fix. The
 * default option is built once and cached, asking for Hight_Accuracy mode with GPS and an address.
 */
package com.syririx.bb_uhf.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/** The app's location client: one fix (with its address) each time it is started or asked. */
public class LocationService {
    private final LocationClient client;
    private LocationClientOption defaultOption;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        if (option == null) {
            return;
        }
        // A running client is stopped before the option changes, so the caller must call start
        // again afterwards.
        if (client.isStarted()) {
            client.stop();
        }
        client.setLocOption(option);
    }

    public LocationClientOption getDefaultLocationClientOption() {
        // The same object is returned each time, so changes a caller makes to it show up in later
        // calls.
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            defaultOption.setIsNeedAddress(true);
            defaultOption.setOpenGps(true);
        }
        return defaultOption;
    }

    public boolean isStart() {
        return client.isStarted();
    }

    public void start() {
        client.start();
    }

    public void requestLocation() {
        client.requestLocation();
    }
}
