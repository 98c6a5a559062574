/*
 * Stand-in for esafirm ImagePicker (com.esafirm.imagepicker.features.ImagePicker), which no
 * registry here serves. Only what this app calls: create(Activity), the builder settings, start(),
 * shouldHandle and getImages. start() opens ImagePickerActivity, which lets the platform's picker
 * choose the images; the answer comes back, as from the library, to onActivityResult with
 * RC_IMAGE_PICKER and the Image list under "selectedImages": the origin images first, then the
 * picked ones, at most limit. Language, theme, arrow colour, folder/video/camera switches and the
 * return mode belong to the library's own screen and have no effect on the platform's.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

    private final Activity activity;
    private int limit = Integer.MAX_VALUE;
    private boolean multi;
    private ArrayList<Image> origin = new ArrayList<>();

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == IpCons.RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null;
    }

    public static List<Image> getImages(Intent data) {
        if (data == null) {
            return null;
        }
        return data.getParcelableArrayListExtra(IpCons.EXTRA_SELECTED_IMAGES);
    }

    public ImagePicker language(String language) {
        return this;
    }

    public ImagePicker theme(int theme) {
        return this;
    }

    public ImagePicker returnMode(ReturnMode returnMode) {
        return this;
    }

    public ImagePicker folderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker includeVideo(boolean includeVideo) {
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker toolbarArrowColor(int color) {
        return this;
    }

    public ImagePicker multi() {
        multi = true;
        return this;
    }

    public ImagePicker origin(ArrayList<Image> images) {
        origin = images == null ? new ArrayList<Image>() : new ArrayList<>(images);
        return this;
    }

    public ImagePicker limit(int limit) {
        this.limit = limit;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(IpCons.EXTRA_LIMIT, limit);
        intent.putExtra(IpCons.EXTRA_MULTI, multi);
        intent.putParcelableArrayListExtra(IpCons.EXTRA_ORIGIN, origin);
        activity.startActivityForResult(intent, IpCons.RC_IMAGE_PICKER);
    }
}
