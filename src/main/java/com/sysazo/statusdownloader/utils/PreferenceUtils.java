/*
 * Wraps boolean reads and writes on one preferences file. The wrapper is created once and kept for
 * the life of the process.
 */
package com.sysazo.statusdownloader.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One shared instance over the app's default SharedPreferences file.
 */
public class PreferenceUtils {
    private static PreferenceUtils sharedInstance;
    private SharedPreferences sharedPreferences;

    private PreferenceUtils(Context context) {
        // The name follows the default-preferences naming, so this is the same file
        // PreferenceManager.getDefaultSharedPreferences opens.
        sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceUtils sharedInstance(Context context) {
        if (sharedInstance == null) {
            // The application context is kept, not the caller's, so the static instance keeps no
            // activity alive. Later calls ignore the context they pass.
            sharedInstance = new PreferenceUtils(context.getApplicationContext());
        }
        return sharedInstance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, while getBoolean sees the new value at once.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
