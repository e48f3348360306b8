package com.syririx.bb_uhf.utils;

import android.content.Context;
import android.net.ConnectivityManager;

import nettools.NetworkUtil;

public class NetworkUtils {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    /** The kind of the connected network: 0 none, 1 Wi-Fi, 2 any other. */
    public static int getNetWorkType(Context context) {
        if (!NetworkUtil.Checker.isConnected(context)) {
            return NETWORK_NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }
}
