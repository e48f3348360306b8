/*
 * Answers whether either the GPS or the network location provider is enabled; a device without a
 * LocationManager counts as off.
 */
package com.syririx.bb_uhf.utils;

import android.content.Context;
import android.location.LocationManager;

public class GPSUtil {
    /** Whether location is switched on (GPS or network provider). */
    public static boolean isOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
