/*
 * Stand-in for esafirm ImagePicker's return modes (com.esafirm.imagepicker.features.ReturnMode),
 * which no registry here serves. NONE: the picker returns when the user is done.
 */
package com.esafirm.imagepicker.features;

public enum ReturnMode {
    NONE, ALL, CAMERA_ONLY, GALLERY_ONLY
}
