/*
 * Extends the playback control callback with a notification that full-screen play has started.
 */
package com.zenlatia.uilibrary;

public interface FullScreenPlayCallback extends PlayControlCallback {
    void onResume();

    void onPause();

    void onBack();

    void onSeekTo(int position);

    void onStartFullScreenPlay();
}
