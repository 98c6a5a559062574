// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2), which no registry here serves. Real
// names, only the members this project calls; no media is loaded or decoded.
package com.google.android.exoplayer2.video;

public interface VideoListener {
    default void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    default void onSurfaceSizeChanged(int width, int height) {
    }

    default void onRenderedFirstFrame() {
    }
}
