/*
 * Stand-in for esafirm ImagePicker's constants (com.esafirm.imagepicker.features.IpCons), which
 * no registry here serves: the request code of the picker and the extra names of its answer.
 */
package com.esafirm.imagepicker.features;

public class IpCons {

    public static final int RC_IMAGE_PICKER = 553;

    public static final String EXTRA_SELECTED_IMAGES = "selectedImages";

    static final String EXTRA_LIMIT = "limit";
    static final String EXTRA_MULTI = "multi";
    static final String EXTRA_ORIGIN = "origin";
}
