/*
 * Reads the installed versionCode and tests for API 24 or higher.
 */
package com.selsanor.onlineedu.app.utils.version;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The installed app's version and the platform version checks.
 */
public class VersionUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only when the package manager cannot find this app's own package, in which
            // case 0 is returned.
            return 0;
        }
    }

    public static boolean isAndroidN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
