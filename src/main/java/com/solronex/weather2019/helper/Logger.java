/*
 * Wraps android.util.Log behind one static switch. Each method forwards its message only while
 * loggingEnabled is true, using either the caller's tag or the fixed tag "Weather".
 */
package com.solronex.weather2019.helper;

import android.util.Log;

public final class Logger {

    /**
     * A static boolean starts false and this class never changes it, so each call logs nothing
     * while it stays false.
     */
    private static boolean loggingEnabled;
    private static String TAG = "Weather";

    public static void debug(String tag, String msg) {
        if (loggingEnabled)
            Log.d(tag, msg);
    }

    public static void log(String msg) {
        if (loggingEnabled)
            Log.d(TAG, msg);
    }

    private static void info(String tag, String msg) {
        if (loggingEnabled)
            Log.i(tag, msg);
    }

    private static void infoDefault(String msg) {
        if (loggingEnabled)
            Log.i(TAG, msg);
    }

    public static void error(String tag, String msg) {
        if (loggingEnabled)
            Log.e(tag, msg);
    }

    public static void errorDefault(String msg) {
        if (loggingEnabled)
            Log.e(TAG, msg);
    }

}
