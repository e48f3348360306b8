/*
 * Reads and writes boolean, String and int values in one private SharedPreferences file; every
 * method opens it by name from the given Context, so all share one store and one key space.
 * Getters return the supplied default when the key is absent, and setters save with apply.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {


    /**
     * Changing this name points every method at a different file, leaving values saved earlier
     * unread.
     */
    private static final String PREFS_NAME = "config";

    /***************************************
     * 根据key,获取boolean SP
     **************************************/
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        /*********************boolean类型 SP**********************/
        SharedPreferences preferences = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        // A key stored under another type makes SharedPreferences throw ClassCastException instead
        // of returning defValue.
        return preferences.getBoolean(key, defValue);
    }


    /***************************************
     * 根据key,保存boolean SP
     **************************************/
    public static void putBoolean(Context context, String key, boolean value) {
        // apply() updates memory at once and writes to disk asynchronously.
        context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, value)
                .apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        /*********************String类型 SP**********************/

        return context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE)
                .getString(key, defaultValue);

    }

    /***************************************
     * 根据key,保存String SP
     **************************************/
    public static void putString(Context context, String key, String value) {

        // Passing null as value removes the key, after which getString returns the default.
        context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }


    /**
     * Keys are shared with the other types, so reading a boolean or String key here raises
     * ClassCastException.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        /*********************int类型 SP**********************/
        return context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE)
                .getInt(key, defaultValue);
    }

    /***************************************
     * 根据key,保存Int SP
     **************************************/
    public static void putInt(Context context, String key, int value) {

        // The value is written asynchronously by apply().
        context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putInt(key, value).apply();
    }


}
