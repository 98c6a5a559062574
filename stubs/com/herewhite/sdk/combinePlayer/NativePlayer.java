// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.combinePlayer): the video player that
// a PlayerSyncManager keeps in step with a whiteboard replay.
package com.herewhite.sdk.combinePlayer;

public interface NativePlayer {
    enum NativePlayerPhase {
        Idle, Pause, Playing, Buffering
    }

    void play();

    void pause();

    boolean hasEnoughBuffer();

    NativePlayerPhase getPhase();
}
