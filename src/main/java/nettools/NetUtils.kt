package nettools

import android.content.Context
import a.NetworkUtil

object NetUtils {
    /** Whether the device has a connected network. */
    fun isConnected(context: Context?): Boolean = NetworkUtil.Checker.isConnected(context)
}
