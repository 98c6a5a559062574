/*
 * Adds a full-screen button to the shared bar. setCallback takes a FullScreenPlayCallback, so the
 * cast in onClick holds for any callback set through it.
 */
package com.zenlatia.uilibrary;

import android.content.Context;
import android.view.View;

/**
 * The small control bar under the video: back, play/pause, seek (seconds) and the full-screen
 * button, reported to a FullScreenPlayCallback.
 */
public class PlayRtmpUIControllerWindow extends PlayRtmpUIController {

    public PlayRtmpUIControllerWindow(Context context) {
        super(context, R.layout.superplayer_rtmp_controller_window);
        setHideTask(new WeakRtmpWindowTask(this));
        findViewById(R.id.superplayer_iv_fullscreen).setOnClickListener(this);
    }

    public void setCallback(FullScreenPlayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Intercepts only the full-screen button; every other click reaches the shared handler.
        if (view.getId() == R.id.superplayer_iv_fullscreen) {
            if (callback != null) {
                ((FullScreenPlayCallback) callback).onStartFullScreenPlay();
            }
        } else {
            super.onClick(view);
        }
    }
}
