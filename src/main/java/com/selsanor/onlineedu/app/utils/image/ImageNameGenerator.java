/*
 * Builds an image file name from the current time, to the second, and the format's enum name, so
 * two calls in the same second return the same name.
 */
package com.selsanor.onlineedu.app.utils.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageNameGenerator {

    @NonNull
    public static String generateFileName(@NonNull Bitmap.CompressFormat compressFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        String timeStamp = sdf.format(new Date());
        // toString gives the enum constant's name, so the extension is upper case, for example
        // ".JPEG".
        return "IMG_" + timeStamp + "." + compressFormat.toString();
    }

}
