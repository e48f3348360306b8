/*
 * Stand-in for the JAHT handheld ROM's android.hardware.API (a vendor device API that can't be
 * had here). Only what UhfController calls: made with a Context, stop() ends it.
 */
package android.hardware;

import android.content.Context;

public class API {
    /** True from construction until stop(). */
    public static boolean running;

    public API(Context context) {
        running = true;
    }

    public void stop() {
        running = false;
    }
}
