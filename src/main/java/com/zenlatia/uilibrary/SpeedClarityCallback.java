/*
 * Extends the playback control callback with notifications for a speed level change and a clarity
 * change.
 */
package com.zenlatia.uilibrary;

public interface SpeedClarityCallback extends PlayControlCallback {
    void onResume();

    void onPause();

    void onBack();

    void onSeekTo(int position);

    void onSpeedChange(float speedLevel);

    void onClarityChanged(int clarity);
}
