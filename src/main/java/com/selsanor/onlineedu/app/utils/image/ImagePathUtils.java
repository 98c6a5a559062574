/*
 * Resolves an image Uri to a file path, either directly from a file Uri or by querying the content
 * resolver.
 */
package com.selsanor.onlineedu.app.utils.image;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path behind an image Uri: a file:// Uri's path, or a content:// Uri's MediaStore
 * data column (null when the provider has none).
 */
public class ImagePathUtils {

    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // The scheme comparison is case-sensitive, so only a lower-case "file" takes this path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // A null cursor means the query could not run, and it gives null like an empty result
        // does.
        if (cursor == null) {
            return null;
        }
        try {
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // getColumnIndex returns -1 when the column is absent, and moveToFirst is false on an
            // empty result; both cases give null. The finally block closes the cursor on every
            // return.
            return column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : null;
        } finally {
            cursor.close();
        }
    }
}
