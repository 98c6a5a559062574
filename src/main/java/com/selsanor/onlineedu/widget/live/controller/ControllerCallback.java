/*
 * Callbacks from the playback controllers to the live room view; the play mode values match
 * SuperPlayerView's PLAYMODE_WINDOW (1) and PLAYMODE_FULLSCREEN (2).
 */
package com.selsanor.onlineedu.widget.live.controller;

/**
 * What the window and full-screen controllers ask of the live room view. playMode is 1 for
 * portrait and 2 for landscape.
 */
public interface ControllerCallback {
    void onSwitchPlayMode(int playMode);

    void onBackPressed(int playMode);

    void onReady();

    /** Reload the whiteboard. */
    void onRefresh();

    /** Load older chat messages (pull to refresh). */
    void onSwipeRefresh();
}
