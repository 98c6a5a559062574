/*
 * Switches an Activity's window between the light status bar, a coloured bar and full screen. Each
 * bar-showing method first clears FLAG_FULLSCREEN, which undoes setFullScreen. It then sets
 * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, without which the window ignores the status bar colour.
 * setStatusBar chooses the API 23 variant or the older one by SDK level.
 */
package com.selsanor.onlineedu.app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of the screens: light (white bar, dark icons) on API 23+, a grey bar with the
 * white icons before that, full screen and a coloured bar for the players.
 */
public class StatusBarUtils {

    /** API 23+: a white status bar with dark icons when dark is true, light icons otherwise. */
    public static void setStatusBarLightMode(boolean dark, Activity activity) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices must go
        // through setStatusBarLightModeCompat, as setStatusBar does.
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        View decor = window.getDecorView();
        // The flags are read, changed and written back, so other system UI flags already set on
        // the decor view are kept.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Before API 23 the icons stay white, so a light bar is drawn grey for them to show. */
    public static void setStatusBarLightModeCompat(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Window.setStatusBarColor itself needs API 21, so this variant still requires at least
        // that level.
        window.setStatusBarColor(dark ? Color.GRAY : Color.WHITE);
    }

    /** The default bar of the courseware page: the light bar on every version. */
    public static void setStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarLightMode(true, activity);
        } else {
            setStatusBarLightModeCompat(activity, true);
        }
    }

    /** Hides the status bar. */
    public static void setFullScreen(Activity activity) {
        // Only adds the flag. The status bar returns when any of the other methods clears it
        // again.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Shows the status bar again, in the given colour with light icons. */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        // Clearing the light flag switches the icons back to light, whatever colour is passed.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
