package com.syririx.bb_uhf.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils

class DevicesUtil {
    companion object {
        /** The versionName of the given package, "" when it can't be read. */
        fun getAppVersionName(context: Context, packageName: String): String {
            return try {
                context.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
            } catch (e: Exception) {
                ""
            }
        }

        /** The device's id: its ANDROID_ID, else its serial. */
        @SuppressLint("HardwareIds")
        fun getdeviceId(context: Context?): String {
            val androidId = context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }
            @Suppress("DEPRECATION")
            return if (TextUtils.isEmpty(androidId)) Build.SERIAL else androidId!!
        }
    }
}
