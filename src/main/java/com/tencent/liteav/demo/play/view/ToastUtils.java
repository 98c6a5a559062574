/*
 * Shows a short toast of plain text, built on the application context rather than the caller's own
 * context.
 */
package com.tencent.liteav.demo.play.view;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast holding only text.
 */
public class ToastUtils {

    public static void OnlyTextToast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
