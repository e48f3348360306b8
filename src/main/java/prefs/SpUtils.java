/*
 * Stores strings in the private preferences file sp_data; putString saves through apply, so the
 * disk write happens later but reads in this process see the value at once.
 */
package prefs;

import android.content.Context;

/** String values kept in the app's shared preferences. */
public class SpUtils {
    private static final String NAME = "sp_data";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
