package com.velmetia.libutils;

import android.os.Build;

/** The Android API level of the running system. */
public final class SdkVersion {
    private SdkVersion() {
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
