/*
 * Listener through which player views report resume, pause, back and seek requests.
 */
package com.zenlatia.uilibrary;

public interface PlayControlCallback {
    void onResume();

    void onPause();

    void onBack();

    void onSeekTo(int position);
}
