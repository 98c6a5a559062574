/*
 * Makes a SuperPlayerView that always starts in window mode. Both shorter constructors chain to
 * the three-argument one, which passes PLAYMODE_WINDOW to the parent constructor.
 */
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.util.AttributeSet;

/**
 * SuperPlayerView for a recorded lesson shown above other content: it starts in window mode; the
 * controller's full-screen button switches to full screen and its back button returns to the
 * window, where back calls onClickSmallReturnBtn.
 */
public class SuperPlayerView3 extends SuperPlayerView {

    public SuperPlayerView3(Context context) {
        this(context, null);
    }

    public SuperPlayerView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperPlayerView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, PLAYMODE_WINDOW);
    }

    /**
     * Declares no methods of its own, so anything that implements the parent callback's methods
     * satisfies it.
     */
    public interface OnSuperPlayerViewCallback extends SuperPlayerView.OnSuperPlayerViewCallback {
    }
}
