/*
 * Thin wrapper passing the connectivity check on to NetworkUtil.Checker.
 */
package com.syririx.bb_uhf.utils;

import android.content.Context;

import nettools.NetworkUtil;

public class AppInfo {
    /** Whether the device is online. */
    public static boolean checkInternet(Context context) {
        return NetworkUtil.Checker.isConnected(context);
    }
}
