// Stand-in for AndroidX core's androidx.core.app.ActivityCompat (AAR only): the permission request the app makes.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
