/*
 * Writes info and debug lines under one fixed tag.
 */
package com.selsanor.onlineedu.app.utils;

import android.util.Log;

/**
 * The app's log lines; a null message is logged as "null".
 */
public class LogUtil {

    private static final String TAG = "InClass";

    public static void logInfo(String message) {
        // String.valueOf turns a null message into the text "null" instead of passing null on.
        Log.i(TAG, String.valueOf(message));
    }

    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
