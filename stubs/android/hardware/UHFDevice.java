/*
 * Stand-in for the JAHT handheld ROM's android.hardware.UHFDevice (the UHF module's power switch).
 * It keeps the state it was switched to.
 */
package android.hardware;

import android.content.Context;

public class UHFDevice {
    public static boolean on;

    public UHFDevice(Context context) {
    }

    public void UhfOpen() {
        on = true;
    }

    public void UhfStop() {
        on = false;
    }
}
