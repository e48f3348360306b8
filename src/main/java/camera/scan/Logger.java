package camera.scan;

import android.util.Log;

/** Log output of the camera decoder; messages below the set level are dropped. */
public class Logger {
    private static int level = Log.INFO;

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static void debug(String tag, String msg) {
        if (level <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (level <= Log.INFO) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg, Exception e) {
        if (level <= Log.ERROR) {
            Log.e(tag, msg, e);
        }
    }
}
