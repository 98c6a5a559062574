/*
 * Starts a view intent for a local file, reaching it through UriUtils so the receiving app is
 * allowed to read it.
 */
package com.selsanor.onlineedu.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selsanor.onlineedu.app.utils.image.UriUtils;

import java.io.File;

/**
 * Opens a downloaded file with the app the system picks: the update APK goes to the installer.
 */
public class FileOpener {

    public static void openFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This flag lets a non-Activity context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = UriUtils.getFileUri(context, file);
        // Only read access is granted, and the MIME type is always the APK type, whatever the file
        // is.
        UriUtils.attachImageData(intent, uri, "application/vnd.android.package-archive", false);
        context.startActivity(intent);
    }
}
