package bb;

import android.util.Log;

public class Logger {
    private static final String TAG = "bb_uhf";

    public static void log(Object message) {
        Log.d(TAG, String.valueOf(message));
    }
}
