/*
 * Wraps one TXVodPlayer and keeps its own phase field, which getPhase and hasEnoughBuffer read.
 * Player events set Playing, Buffering or Pause through updatePhase, which also pushes the phase
 * to the sync manager; play and pause set the field directly without pushing. The first play
 * starts the stream from videoPath and later plays resume it, so setVideoPath must come before the
 * first play. onPause and onResume form a separate lifecycle path that pauses and resumes only a
 * video that was actually playing.
 */
package com.selsanor.onlineedu.widget.replay;

import android.content.Context;
import android.os.Bundle;

import com.herewhite.sdk.combinePlayer.NativePlayer;
import com.herewhite.sdk.combinePlayer.PlayerSyncManager;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.concurrent.TimeUnit;

/**
 * The video of a whiteboard replay, on TXVodPlayer, as the NativePlayer a PlayerSyncManager keeps
 * in step with the whiteboard: it reports its buffering to the sync manager, and a seek moves the
 * whiteboard too. The video starts at the first play().
 */
public class PlayerController implements NativePlayer {
    private final TXVodPlayer vodPlayer;
    private PlayerSyncManager playerSyncManager;
    private String videoPath;
    /**
     * Becomes true only when startPlay returns 0; a failed start leaves it false, so the next play
     * tries to start again.
     */
    private boolean started;
    /**
     * Set only when onPause stopped a playing video, so onResume never restarts a video that was
     * already paused.
     */
    private boolean pausedByLifecycle;
    private NativePlayerPhase phase = NativePlayerPhase.Idle;

    public PlayerController(Context context) {
        vodPlayer = new TXVodPlayer(context);
        vodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                // The end event maps to Pause, so a finished video still answers true to
                // hasEnoughBuffer.
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    updatePhase(NativePlayerPhase.Playing);
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
                    updatePhase(NativePlayerPhase.Buffering);
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    updatePhase(NativePlayerPhase.Pause);
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {
            }
        });
    }

    private void updatePhase(NativePlayerPhase newPhase) {
        phase = newPhase;
        if (playerSyncManager != null) {
            playerSyncManager.updateNativePhase(newPhase);
        }
    }

    public void setPlayerView(TXCloudVideoView view) {
        vodPlayer.setPlayerView(view);
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    public void setPlayerSyncManager(PlayerSyncManager playerSyncManager) {
        this.playerSyncManager = playerSyncManager;
    }

    @Override
    public void play() {
        if (!started) {
            // Reports Buffering until the player's begin event moves the phase to Playing.
            started = vodPlayer.startPlay(videoPath) == 0;
            if (started) {
                updatePhase(NativePlayerPhase.Buffering);
            }
        } else {
            vodPlayer.resume();
            // The phase goes straight to Playing here, with no begin event and no report to the
            // sync manager.
            phase = NativePlayerPhase.Playing;
        }
    }

    @Override
    public void pause() {
        vodPlayer.pause();
        // Before the first successful start the phase is left alone, so a pause before play keeps
        // Idle.
        if (started) {
            phase = NativePlayerPhase.Pause;
        }
    }

    @Override
    public boolean hasEnoughBuffer() {
        // Only Idle and Buffering answer false.
        return phase == NativePlayerPhase.Playing || phase == NativePlayerPhase.Pause;
    }

    @Override
    public NativePlayerPhase getPhase() {
        return phase;
    }

    public boolean isPlaying() {
        return vodPlayer.isPlaying();
    }

    /** In ms. */
    public long getDuration() {
        // The player reports float seconds; 90.5 becomes 90500 ms, and any fraction below 1 ms is
        // dropped.
        return (long) (vodPlayer.getDuration() * 1000);
    }

    public void seekTo(long time, TimeUnit timeUnit) {
        // The time is converted to ms and then to float seconds: 2 minutes gives 120000 ms and
        // 120.0. The sync manager gets the original time and unit.
        vodPlayer.seek(TimeUnit.MILLISECONDS.convert(time, timeUnit) / 1000f);
        if (playerSyncManager != null) {
            playerSyncManager.seek(time, timeUnit);
        }
    }

    public void setPlaybackSpeed(float speed) {
        vodPlayer.setRate(speed);
    }

    /** The screen came back: the video goes on if onPause stopped it. */
    public void onResume() {
        if (pausedByLifecycle) {
            pausedByLifecycle = false;
            vodPlayer.resume();
        }
    }

    /** The screen went away: a playing video stops until onResume. */
    public void onPause() {
        if (vodPlayer.isPlaying()) {
            pausedByLifecycle = true;
            vodPlayer.pause();
        }
    }

    public void release() {
        vodPlayer.stopPlay(true);
        // Dropping the listener after stopping means later player events no longer change the
        // phase or reach the sync manager.
        vodPlayer.setVodListener(null);
    }
}
