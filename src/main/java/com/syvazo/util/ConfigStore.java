/*
 * Keeps a Context in a static field and reads the default SharedPreferences through it. init must
 * run before Exists or Str, or prefs gets a null context.
 */
package com.syvazo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the app's settings from its SharedPreferences. MainActivity gives it its Context.
 */
public class ConfigStore {
    private static Context context;

    /**
     * The application context is stored so that the static field does not keep the caller's
     * activity alive.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean Exists(String key) {
        return prefs().contains(key);
    }

    public static String Str(String key) {
        // A missing key gives the default, so Exists is the way to tell a missing key from a
        // stored empty value.
        return prefs().getString(key, "");
    }
}
