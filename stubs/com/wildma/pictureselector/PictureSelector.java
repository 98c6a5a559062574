/*
 * Stand-in for wildma PictureSelector (com.wildma.pictureselector.PictureSelector), which no
 * registry here serves. Only what this app calls: create(Fragment, requestCode) and
 * selectPicture(cropEnabled). It opens PictureSelectActivity, which lets the platform's picker
 * choose one picture; the answer comes back, as from the library, to the fragment's
 * onActivityResult under the request code, with a PictureBean under "picture_result". The
 * picture is handed back as picked: the library's own crop screen is not reproduced.
 */
package com.wildma.pictureselector;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public class PictureSelector {

    public static final String PICTURE_RESULT = "picture_result";

    private final Fragment fragment;
    private final int requestCode;

    private PictureSelector(Fragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Fragment fragment, int requestCode) {
        return new PictureSelector(fragment, requestCode);
    }

    public void selectPicture(boolean cropEnabled) {
        Intent intent = new Intent(fragment.requireContext(), PictureSelectActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }
}
