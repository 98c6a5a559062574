/*
 * Wraps one SimpleExoPlayer and derives the sync phase from ExoPlayer's state instead of keeping a
 * copy. Every playback state change pushes getPhase to the sync manager, while play and pause only
 * flip playWhenReady. setVideoUrl loads and prepares the media, so it must run before play has
 * anything to show.
 */
package com.selsanor.onlineedu.widget.replay;

import android.content.Context;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.ui.PlayerView;
import com.herewhite.sdk.combinePlayer.NativePlayer;
import com.herewhite.sdk.combinePlayer.PlayerSyncManager;

import java.util.concurrent.TimeUnit;

/**
 * The video of a whiteboard replay, on ExoPlayer, as the NativePlayer a PlayerSyncManager keeps in
 * step with the whiteboard: it reports its buffering to the sync manager, and a seek moves the
 * whiteboard too.
 */
public class ReplayPlayer implements NativePlayer {
    private final SimpleExoPlayer exoPlayer;
    private PlayerSyncManager playerSyncManager;

    public ReplayPlayer(Context context) {
        exoPlayer = new SimpleExoPlayer.Builder(context).build();
        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (playerSyncManager != null) {
                    // Only state changes are pushed; toggling play and pause while READY changes
                    // getPhase's answer without passing through here.
                    playerSyncManager.updateNativePhase(getPhase());
                }
            }
        });
    }

    public void setPlayerView(PlayerView playerView) {
        playerView.setPlayer(exoPlayer);
    }

    public void setVideoUrl(String videoUrl) {
        exoPlayer.setMediaItem(MediaItem.fromUri(videoUrl));
        // prepare starts loading at once, so buffering begins before play is called.
        exoPlayer.prepare();
    }

    public void setPlayerSyncManager(PlayerSyncManager playerSyncManager) {
        this.playerSyncManager = playerSyncManager;
    }

    @Override
    public void play() {
        exoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        exoPlayer.setPlayWhenReady(false);
    }

    @Override
    public boolean hasEnoughBuffer() {
        // Only READY counts; ENDED gives Pause from getPhase but false here.
        return exoPlayer.getPlaybackState() == Player.STATE_READY;
    }

    @Override
    public NativePlayerPhase getPhase() {
        switch (exoPlayer.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                return NativePlayerPhase.Buffering;
            case Player.STATE_READY:
                // Ready with playWhenReady true is Playing; ready with it false is Pause.
                return exoPlayer.getPlayWhenReady() ? NativePlayerPhase.Playing : NativePlayerPhase.Pause;
            case Player.STATE_ENDED:
                return NativePlayerPhase.Pause;
            default:
                // IDLE, before prepare or after a playback error, maps to Idle.
                return NativePlayerPhase.Idle;
        }
    }

    public void seekTo(long time, TimeUnit timeUnit) {
        // ExoPlayer takes ms, so 3 seconds becomes 3000; the sync manager gets the original time
        // and unit.
        exoPlayer.seekTo(TimeUnit.MILLISECONDS.convert(time, timeUnit));
        if (playerSyncManager != null) {
            playerSyncManager.seek(time, timeUnit);
        }
    }

    public void setSpeed(float speed) {
        exoPlayer.setPlaybackParameters(new PlaybackParameters(speed));
    }

    public boolean isPlaying() {
        return exoPlayer.isPlaying();
    }

    /** In ms. */
    public long getCurrentPosition() {
        return exoPlayer.getCurrentPosition();
    }

    /** In ms. */
    public long getDuration() {
        // Before the duration is known, ExoPlayer returns C.TIME_UNSET rather than zero.
        return exoPlayer.getDuration();
    }

    /** Player.STATE_IDLE 1, STATE_BUFFERING 2, STATE_READY 3, STATE_ENDED 4. */
    public int getPlaybackState() {
        return exoPlayer.getPlaybackState();
    }

    public void release() {
        // The wrapped player cannot be used again after this.
        exoPlayer.release();
    }
}
