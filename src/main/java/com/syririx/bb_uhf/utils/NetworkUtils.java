/*
 * Reports which kind of network is connected as one of three int codes, asking NetworkUtil.Checker
 * for the active connected network and then testing its type.
 */
package com.syririx.bb_uhf.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import nettools.NetworkUtil;

public class NetworkUtils {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    /** The kind of the connected network: 0 none, 1 Wi-Fi, 2 any other. */
    public static int getNetWorkType(Context context) {
        NetworkInfo info = NetworkUtil.Checker.connectedNetwork(context);
        // Null here covers both a null context and no connected network.
        if (info == null) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }
}
