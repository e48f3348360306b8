/*
 * Writes HTTP log text to logcat under one tag; json() re-indents text that Gson can parse and
 * logs the raw text when parsing throws.
 */
package logging;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

/** Prints the HTTP log lines; JSON bodies are printed indented. */
public class LogPrinter {
    private static final String TAG = "http";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void json(String json) {
        try {
            Log.d(TAG, new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json)));
        } catch (RuntimeException e) {
            Log.d(TAG, json);
        }
    }
}
