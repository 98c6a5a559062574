/*
 * Gathers every request a control bar sends to its player into one interface, so a single
 * implementer handles play-mode changes, back presses, seeks, pause and resume, speed and quality,
 * and the display toggles. TCControllerFullScreen passes 2, its full-screen value, to both
 * onSwitchPlayMode and onBackPressed.
 */
package com.tencent.liteav.demo.play.controller;

import com.tencent.liteav.demo.play.bean.TCVideoQuality;

/**
 * What a player controller (TCControllerFullScreen, TCControllerFullScreen2) asks of the player
 * it controls. Positions are in seconds.
 */
public interface IControllerCallback {
    void onSwitchPlayMode(int playMode);

    void onBackPressed(int playMode);

    void onFloatPositionChange(int x, int y);

    void onPause();

    void onResume();

    void onSeekTo(int position);

    void onResumeLive();

    void onDanmuToggle(boolean isOpen);

    void onSnapshot();

    void onQualityChange(TCVideoQuality quality);

    void onSpeedChange(float speedLevel);

    void onMirrorToggle(boolean isMirror);

    void onHWAccelerationToggle(boolean isAccelerate);

    /** The handout button was pressed; the controller opens its handout list itself. */
    void onHandOut();

    /** The user let go of the seek bar, after onSeekTo. */
    void onSeekBarProgressChange();
}
