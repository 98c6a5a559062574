/*
 * Builds shareable Uris for the app's files and attaches them to intents along with the matching
 * permission grant flags.
 */
package com.selsanor.onlineedu.app.utils.image;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Uris of the app's files handed to other apps (camera, crop, installer): through the app's
 * FileProvider on API 24+, where a file:// Uri may not leave the app.
 */
public class UriUtils {

    /**
     * Must equal the authority of the FileProvider declared in the manifest. getUriForFile throws
     * IllegalArgumentException for a file outside that provider's configured paths.
     */
    public static final String AUTHORITY = "com.selsanor.onlineedu.fileProvider";

    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    /** Sets the data and type and lets the receiving app read (and, if writable, write) it. */
    public static void attachImageData(Intent intent, Uri uri, String mimeType, boolean writable) {
        intent.setDataAndType(uri, mimeType);
        // The grant covers only this intent's data Uri, so the receiving app gets no access to any
        // other file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (writable) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }
}
