package com.velmetia.libutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences Helper util
 */
public class PrefsStore {

    // single instance
    public static PrefsStore instance;

    // single instance lock object
    static byte[] lock = new byte[0];

    // SharedPreferences instance
    private SharedPreferences prefs;

    // SharedPreferences editor
    private SharedPreferences.Editor editor;

    /**
     * Private constructor
     *
     * @param context application context
     * @param name    the preference store name
     */
    private PrefsStore(Context context, String name) {
        // MODE_MULTI_PROCESS makes the store reload when another process has changed the file.
        prefs = context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
        // One editor is made once and shared by every put and remove. This is why all writes hold
        // lock.
        editor = prefs.edit();
    }

    /**
     * Get the single instance of this.
     *
     * @param context application context
     * @param name    the name of the preferences store to use
     * @return this preferences store delegate class
     */
    public static PrefsStore getInstance(Context context, String name) {
        // Only the first call creates the store. Later calls get that same store even when they
        // pass a different name or context.
        synchronized (lock) {
            if (instance == null) {
                instance = new PrefsStore(context, name);
            }
            return instance;
        }

    }

    /**
     * Puts a string into the preferences store
     *
     * @param key   preferences key
     * @param value value to add
     */
    public void putString(String key, String value) {
        synchronized (lock) {
            editor.putString(key, value);
            // commit writes synchronously on the calling thread, and its boolean result is
            // ignored. apply then queues a write of the same state.
            editor.commit();
            editor.apply();
        }

    }

    /**
     * Put boolean into the preferences store
     *
     * @param key   preferences key
     * @param value value to add
     */
    public void putBoolean(String key, boolean value) {
        synchronized (lock) {
            editor.putBoolean(key, value);
            editor.commit();
            editor.apply();
        }
    }

    /**
     * Put int into the preferences store
     *
     * @param key   preferences key
     * @param value value to add
     */
    public void putInt(String key, int value) {
        synchronized (lock) {
            editor.putInt(key, value);
            editor.commit();
            editor.apply();
        }
    }

    /**
     * Put float into the preferences store
     *
     * @param key   preferences key
     * @param value value to add
     */
    public void putFloat(String key, float value) {
        synchronized (lock) {
            editor.putFloat(key, value);
            editor.commit();
            editor.apply();
        }
    }

    /**
     * Put long into the preferences store
     *
     * @param key   preferences key
     * @param value value to add
     */
    public void putLong(String key, long value) {
        synchronized (lock) {
            editor.putLong(key, value);
            editor.commit();
            editor.apply();
        }
    }

    /**
     * Get a string from the preferences store
     *
     * @param key          get preferences key
     * @param defaultValue default value
     * @return the value retrieved or the default passed in
     */
    public String getString(String key, String defaultValue) {
        // Unlike the other getters this one does not take lock. It catches any exception, for
        // example a key holding a non-string value, and returns the default.
        try {
            defaultValue = prefs.getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    /**
     * Get a boolean from the preferences store
     *
     * @param key          get preferences key
     * @param defaultValue default value
     * @return the value retrieved or the default passed in
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        // A key stored with a different type makes this throw ClassCastException to the caller.
        synchronized (lock) {
            return prefs.getBoolean(key, defaultValue);
        }
    }

    /**
     * Gets an integer from the preferences store
     *
     * @param key          get preferences key
     * @param defaultValue default value
     * @return the value retrieved or the default passed in
     */
    public int getInt(String key, int defaultValue) {
        synchronized (lock) {
            return prefs.getInt(key, defaultValue);
        }
    }

    /**
     * Get a float from the preferences store
     *
     * @param key          get preferences key
     * @param defaultValue default value
     * @return the value retrieved or the default passed in
     */
    public float getFloat(String key, float defaultValue) {
        synchronized (lock) {
            return prefs.getFloat(key, defaultValue);
        }
    }

    /**
     * Gets a long from the preferences store
     *
     * @param key          get preferences key
     * @param defaultValue default value
     * @return the value retrieved or the default passed in
     */
    public long getLong(String key, long defaultValue) {
        synchronized (lock) {
            return prefs.getLong(key, defaultValue);
        }
    }

    /**
     * Remove a key from the preferences store
     *
     * @param key remove preferences key
     */
    public void remove(String key) {
        synchronized (lock) {
            // Removing a key that is not present leaves the stored data unchanged.
            editor.remove(key);
            editor.commit();
            editor.apply();
        }
    }

}
