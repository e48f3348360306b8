/*
 * Shows short toasts and does nothing when the context is null; all three overloads use
 * LENGTH_SHORT.
 */
package com.syririx.bb_uhf.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The int is taken as a string resource id, not as a number to print.
     */
    public static void show(Context context, int text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showShort(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
