// Stand-in for the Tencent LiteAV SDK's VOD player (com.tencent.rtmp.TXVodPlayer of
// LiteAVSDK_Player), which no registry serves. It decodes nothing and draws nothing: it holds the
// URL it is asked to play and keeps a play clock on the main looper (SystemClock), so that
// position, duration, pause, resume, seek and rate behave as the real player reports them. No
// media is read, so every URL lasts MEDIA_DURATION_MS. Events go to the ITXVodPlayListener as the
// real player sends them: PREPARED and PLAY_BEGIN after startPlay, PLAY_PROGRESS every second
// while playing, PLAY_END at the end.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    /** Length given to every media item, since nothing is read from the URL. */
    static final long MEDIA_DURATION_MS = 45 * 60 * 1000L;
    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private String url;
    private boolean playing;
    private long positionMs;       // position when the clock was last stopped or set
    private long clockStartedAt;   // SystemClock.uptimeMillis() when playing began
    private float rate = 1.0f;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            long position = currentPositionMs();
            if (position >= MEDIA_DURATION_MS) {
                positionMs = MEDIA_DURATION_MS;
                playing = false;
                sendEvent(TXLiveConstants.PLAY_EVT_PLAY_END);
                return;
            }
            sendEvent(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS);
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /** Returns 0 when the URL is taken, -1 for an empty one, as the real player does. */
    public int startPlay(String playUrl) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        stopPlay(true);
        url = playUrl;
        positionMs = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (url == null) {
                    return;
                }
                sendEvent(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED);
                startClock();
                sendEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        stopClock();
        url = null;
        handler.removeCallbacksAndMessages(null);
        return 0;
    }

    public void pause() {
        stopClock();
    }

    public void resume() {
        if (url != null && !playing) {
            if (positionMs >= MEDIA_DURATION_MS) {
                positionMs = 0;
            }
            startClock();
        }
    }

    /** Seeks to the given second of the media. */
    public void seek(int time) {
        seek((float) time);
    }

    public void seek(float time) {
        positionMs = Math.max(0, Math.min(MEDIA_DURATION_MS, (long) (time * 1000)));
        clockStartedAt = SystemClock.uptimeMillis();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setRate(float rate) {
        positionMs = currentPositionMs();
        clockStartedAt = SystemClock.uptimeMillis();
        this.rate = rate;
    }

    /** Current position in seconds. */
    public float getCurrentPlaybackTime() {
        return currentPositionMs() / 1000f;
    }

    /** Duration in seconds; 0 until a URL is playing. */
    public float getDuration() {
        return url == null ? 0 : MEDIA_DURATION_MS / 1000f;
    }

    private long currentPositionMs() {
        if (!playing) {
            return positionMs;
        }
        long elapsed = (long) ((SystemClock.uptimeMillis() - clockStartedAt) * rate);
        return Math.min(MEDIA_DURATION_MS, positionMs + elapsed);
    }

    private void startClock() {
        playing = true;
        clockStartedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, PROGRESS_INTERVAL_MS);
    }

    private void stopClock() {
        positionMs = currentPositionMs();
        playing = false;
        handler.removeCallbacks(progressTask);
    }

    private void sendEvent(int event) {
        if (listener == null) {
            return;
        }
        long position = currentPositionMs();
        Bundle param = new Bundle();
        param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, (int) (position / 1000));
        param.putInt(TXLiveConstants.EVT_PLAY_DURATION, (int) (MEDIA_DURATION_MS / 1000));
        param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, (int) position);
        param.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, (int) MEDIA_DURATION_MS);
        listener.onPlayEvent(this, event, param);
    }
}
