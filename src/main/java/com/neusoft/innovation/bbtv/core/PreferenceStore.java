package com.neusoft.innovation.bbtv.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * preference key-value store for application level.
 */
public class PreferenceStore {

    private SharedPreferences prefs;

    /**
     * Constructs a preference store.
     *
     * @param context the <code>Context</code> instance
     */
    public PreferenceStore(Context context) {
        super();
        // Uses the application context so an activity context passed in is not held. The data goes
        // to the private file preference.db.
        prefs = context.getApplicationContext().getSharedPreferences(
                "preference.db", Context.MODE_PRIVATE);
    }

    /**
     * Gets an int value, or -1 if the key is absent.
     *
     * @param key the key
     * @return an integer
     */
    public int getInt(String key) {
        // A stored -1 looks the same as a missing key.
        return readInt(key, -1);
    }

    /**
     * Puts an int into store.
     *
     * @param key the key
     * @param value the value
     * @return the result
     */
    public boolean putInt(String key, int value) {
        // commit writes synchronously and returns whether the write succeeded.
        return prefs.edit().putInt(key, value).commit();
    }

    /**
     * Reads value as integer.
     *
     * @param key the key
     * @param defValue default value
     * @return the value
     */
    public int readInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

}
