/*
 * Static wrappers that pass a tag and a message to android.util.Log at a fixed level: e at error,
 * i at info, log at debug, and logPoint at warn under one fixed tag.
 */
package com.syvazo.util;

import android.util.Log;

/**
 * The app's logging, over android.util.Log.
 */
public class AppLog {

    private static final String POINT_TAG = "point";

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logPoint(String msg) {
        Log.w(POINT_TAG, msg);
    }
}
