/*
 * Shows a message as a short Toast. It must be called on a thread with a Looper, normally the main
 * thread.
 */
package com.selsanor.onlineedu.app.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short text toasts.
 */
public class ToastUtils2 {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
