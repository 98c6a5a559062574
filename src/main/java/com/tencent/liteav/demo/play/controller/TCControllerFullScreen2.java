/*
 * Adds no behaviour to TCControllerFullScreen. Each constructor passes straight to the matching
 * parent constructor, so an instance works exactly like its parent and differs only in its type.
 */
package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-screen control bar placed on its own in a screen's layout (the whiteboard replays),
 * reporting to the screen's IControllerCallback rather than to a SuperPlayerView.
 */
public class TCControllerFullScreen2 extends TCControllerFullScreen {

    public TCControllerFullScreen2(Context context) {
        super(context);
    }

    public TCControllerFullScreen2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCControllerFullScreen2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
