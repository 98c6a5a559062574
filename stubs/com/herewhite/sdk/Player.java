// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.Player): the replay of a recorded
// whiteboard room. There is no recording behind it and nothing is drawn: it keeps the schedule
// time (ms from the replay's begin) on the main looper's clock (SystemClock) while playing, at its
// playback speed. It starts in waitingFirstFrame; the first play() loads the first frame
// (onLoadFirstFrame) and goes to playing; pause() goes to pause; the end of a configured duration
// goes to ended. Events reach the listener on the main thread, after the call, as the SDK's do.
package com.herewhite.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.herewhite.sdk.domain.PlayerConfiguration;
import com.herewhite.sdk.domain.PlayerPhase;
import com.herewhite.sdk.domain.PlayerTimeInfo;

public class Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PlayerConfiguration configuration;
    private final PlayerEventListener listener;
    private PlayerPhase phase = PlayerPhase.waitingFirstFrame;
    private boolean firstFrameLoaded;
    private double playbackSpeed = 1;
    private long scheduleTime;     // schedule time when the clock was last stopped or set
    private long clockStartedAt;

    private final Runnable endTask = new Runnable() {
        @Override
        public void run() {
            if (phase == PlayerPhase.playing && getScheduleTime() >= duration()) {
                scheduleTime = duration();
                setPhase(PlayerPhase.ended);
            } else {
                scheduleEnd();
            }
        }
    };

    Player(PlayerConfiguration configuration, PlayerEventListener listener) {
        this.configuration = configuration;
        this.listener = listener;
    }

    public void play() {
        if (phase == PlayerPhase.playing) {
            return;
        }
        if (phase == PlayerPhase.ended) {
            scheduleTime = 0;
        }
        clockStartedAt = SystemClock.uptimeMillis();
        if (!firstFrameLoaded) {
            firstFrameLoaded = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadFirstFrame();
                }
            });
        }
        // Goes straight to playing; the SDK's player can pass through buffering while frames load,
        // which never happens here.
        setPhase(PlayerPhase.playing);
        scheduleEnd();
    }

    public void pause() {
        if (phase != PlayerPhase.playing) {
            return;
        }
        scheduleTime = getScheduleTime();
        handler.removeCallbacks(endTask);
        setPhase(PlayerPhase.pause);
    }

    public void stop() {
        scheduleTime = getScheduleTime();
        handler.removeCallbacks(endTask);
        setPhase(PlayerPhase.stopped);
    }

    public void seekToScheduleTime(long beginTime) {
        scheduleTime = Math.max(0, Math.min(beginTime, duration()));
        clockStartedAt = SystemClock.uptimeMillis();
        final long time = scheduleTime;
        // The time is reported only on a seek; the SDK's player also reports it again and again
        // while playing, so here a listener sees no updates between seeks.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onScheduleTimeChanged(time);
            }
        });
        scheduleEnd();
    }

    public void setPlaybackSpeed(double playbackSpeed) {
        scheduleTime = getScheduleTime();
        clockStartedAt = SystemClock.uptimeMillis();
        this.playbackSpeed = playbackSpeed;
        scheduleEnd();
    }

    public double getPlaybackSpeed() {
        return playbackSpeed;
    }

    public PlayerPhase getPlayerPhase() {
        return phase;
    }

    public PlayerTimeInfo getPlayerTimeInfo() {
        Long begin = configuration.getBeginTimestamp();
        return new PlayerTimeInfo(getScheduleTime(), duration(), begin == null ? 0 : begin);
    }

    private long getScheduleTime() {
        if (phase != PlayerPhase.playing) {
            return scheduleTime;
        }
        long elapsed = (long) ((SystemClock.uptimeMillis() - clockStartedAt) * playbackSpeed);
        return Math.min(duration(), scheduleTime + elapsed);
    }

    /** The configured duration; without one the replay has no end. */
    private long duration() {
        Long duration = configuration.getDuration();
        return duration == null ? Long.MAX_VALUE : duration;
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endTask);
        if (phase == PlayerPhase.playing && duration() != Long.MAX_VALUE) {
            handler.postDelayed(endTask, Math.max(0, (long) ((duration() - getScheduleTime()) / playbackSpeed)));
        }
    }

    private void setPhase(final PlayerPhase newPhase) {
        if (phase == newPhase) {
            return;
        }
        phase = newPhase;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPhaseChanged(newPhase);
            }
        });
    }
}
