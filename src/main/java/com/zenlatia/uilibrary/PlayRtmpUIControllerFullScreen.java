/*
 * Extends the shared bar with speed and clarity panels. Their buttons open and close them, and
 * each closes again once a value is picked. The pick goes to the callback, which setCallback types
 * as SpeedClarityCallback, so the casts in the listeners hold.
 */
package com.zenlatia.uilibrary;

import android.content.Context;
import android.view.View;

import com.tencent.liteav.demo.play.controller.TCSpeedAdjustment;

/**
 * The full-screen control bar: back (leaves full screen), play/pause, seek (seconds), and the
 * speed and clarity panels, reported to a SpeedClarityCallback.
 */
public class PlayRtmpUIControllerFullScreen extends PlayRtmpUIController {
    private final TCSpeedAdjustment speedAdjustment;
    private final TCClarityAdjustment clarityAdjustment;

    public PlayRtmpUIControllerFullScreen(Context context) {
        super(context, R.layout.superplayer_rtmp_controller_fullscreen);
        // Set right after inflation, before any show() or drag can post it.
        setHideTask(new WeakFullScreenTask(this));
        speedAdjustment = findViewById(R.id.superplayer_speed_adjuset);
        clarityAdjustment = findViewById(R.id.superplayer_clarity_adjuset);
        findViewById(R.id.superplayer_speed_open).setOnClickListener(this);
        findViewById(R.id.superplayer_clarity_open).setOnClickListener(this);
        speedAdjustment.setSpeedListener(new TCSpeedAdjustment.OnClickSpeedListener() {
            @Override
            public void onSpeed(float speed) {
                // The panel closes before reporting, so it closes even when no callback is set.
                speedAdjustment.setVisibility(GONE);
                if (callback != null) {
                    ((SpeedClarityCallback) callback).onSpeedChange(speed);
                }
            }
        });
        clarityAdjustment.setClarityListener(new TCClarityAdjustment.ClarityListener() {
            @Override
            public void onClarityChanged(int clarity) {
                // The chosen clarity is passed on as the int the panel reports, unchanged.
                clarityAdjustment.setVisibility(GONE);
                if (callback != null) {
                    ((SpeedClarityCallback) callback).onClarityChanged(clarity);
                }
            }
        });
    }

    public void setCallback(SpeedClarityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.superplayer_speed_open) {
            // Handles only the two panel buttons here. Every other click, including back, pause
            // and taps on the bar, goes to the shared onClick.
            speedAdjustment.setVisibility(speedAdjustment.getVisibility() == VISIBLE ? GONE : VISIBLE);
        } else if (id == R.id.superplayer_clarity_open) {
            clarityAdjustment.setVisibility(clarityAdjustment.getVisibility() == VISIBLE ? GONE : VISIBLE);
        } else {
            super.onClick(view);
        }
    }
}
