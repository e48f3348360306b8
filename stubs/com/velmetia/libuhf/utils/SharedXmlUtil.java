// Stand-in for the UHF reader SDK's com.velmetia.libuhf.utils.SharedXmlUtil (vendor AAR): the reader
// settings kept in the SharedPreferences file "uhf_settings".
package com.velmetia.libuhf.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedXmlUtil {
    private final SharedPreferences prefs;

    private SharedXmlUtil(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("uhf_settings", Context.MODE_PRIVATE);
    }

    public static SharedXmlUtil getInstance(Context context) {
        return new SharedXmlUtil(context);
    }

    public boolean read(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
