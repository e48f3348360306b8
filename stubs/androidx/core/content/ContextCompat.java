// Stand-in for AndroidX core's androidx.core.content.ContextCompat (AAR only): the permission check the app makes.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
