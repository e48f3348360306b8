package nettools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static class Checker {
        /** Whether the device has a connected network. */
        public static boolean isConnected(Context context) {
            return connectedNetwork(context) != null;
        }

        /** The active network when it is connected, else null. */
        public static NetworkInfo connectedNetwork(Context context) {
            if (context == null) {
                return null;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() ? info : null;
        }
    }
}
