package nettools

import android.content.Context

object NetUtils {
    /** Whether the device has a connected network. */
    fun isConnected(context: Context?): Boolean = NetworkUtil.Checker.isConnected(context)
}
