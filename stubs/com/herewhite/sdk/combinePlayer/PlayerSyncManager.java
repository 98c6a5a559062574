// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.combinePlayer.PlayerSyncManager):
// keeps a NativePlayer (the video) and a whiteboard replay Player in step. play() and pause() go
// to both; while either reports buffering (or the whiteboard waits for its first frame) the other
// one is paused and startBuffering() is called; when neither buffers any more endBuffering() is
// called and, unless paused, both play. seek() moves the whiteboard to the time the video was
// moved to.
package com.herewhite.sdk.combinePlayer;

import com.herewhite.sdk.Player;
import com.herewhite.sdk.domain.PlayerPhase;

import java.util.concurrent.TimeUnit;

public class PlayerSyncManager {
    public interface Callbacks {
        void startBuffering();

        void endBuffering();
    }

    private final NativePlayer nativePlayer;
    private final Callbacks callbacks;
    private Player whitePlayer;
    private boolean paused = true;
    private boolean whiteBuffering;
    private boolean nativeBuffering;

    public PlayerSyncManager(NativePlayer nativePlayer, Callbacks callbacks) {
        this.nativePlayer = nativePlayer;
        this.callbacks = callbacks;
    }

    public void setWhitePlayer(Player whitePlayer) {
        this.whitePlayer = whitePlayer;
    }

    public void play() {
        paused = false;
        nativePlayer.play();
        if (whitePlayer != null && nativePlayer.hasEnoughBuffer()) {
            whitePlayer.play();
        }
    }

    public void pause() {
        paused = true;
        nativePlayer.pause();
        if (whitePlayer != null) {
            whitePlayer.pause();
        }
    }

    public void seek(long time, TimeUnit timeUnit) {
        if (whitePlayer != null) {
            whitePlayer.seekToScheduleTime(TimeUnit.MILLISECONDS.convert(time, timeUnit));
        }
    }

    public void updateNativePhase(NativePlayer.NativePlayerPhase phase) {
        if (phase == NativePlayer.NativePlayerPhase.Buffering || phase == NativePlayer.NativePlayerPhase.Idle) {
            nativeBuffering = true;
            callbacks.startBuffering();
            if (whitePlayer != null) {
                whitePlayer.pause();
            }
        } else if (nativeBuffering) {
            nativeBuffering = false;
            endBufferingIfBothReady();
        }
    }

    public void updateWhitePlayerPhase(PlayerPhase phase) {
        if (phase == PlayerPhase.buffering || phase == PlayerPhase.waitingFirstFrame) {
            whiteBuffering = true;
            nativePlayer.pause();
            callbacks.startBuffering();
        } else if ((phase == PlayerPhase.pause || phase == PlayerPhase.playing) && whiteBuffering) {
            whiteBuffering = false;
            endBufferingIfBothReady();
        }
    }

    private void endBufferingIfBothReady() {
        if (whiteBuffering || nativeBuffering) {
            return;
        }
        callbacks.endBuffering();
        if (!paused) {
            nativePlayer.play();
            if (whitePlayer != null) {
                whitePlayer.play();
            }
        }
    }
}
