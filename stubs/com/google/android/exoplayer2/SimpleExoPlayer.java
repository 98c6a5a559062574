// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2), which no registry here serves. Real
// names, only the members this project calls; no media is loaded or decoded.
// The player holds a media item and keeps a play clock on the main looper (SystemClock) instead of
// decoding. prepare() goes to BUFFERING, then, on the looper, the media's tracks are known (every
// item is described alike: renderer 0 video with three renditions, renderer 1 one audio track,
// MEDIA_DURATION_MS long), the selection is made (a DefaultTrackSelector override of renderer 0
// picks the video track) and the state becomes READY; with a video surface attached (PlayerView)
// the first frame is reported. While READY and playWhenReady the clock runs at the playback
// speed; at the end the state becomes ENDED. Listeners get the 2.12 events in the real order.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.device.DeviceListener;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements ExoPlayer {
    /** Length given to every media item, since nothing is read. */
    static final long MEDIA_DURATION_MS = 30 * 60 * 1000L;

    public static final class Builder {
        private final Context context;
        private final TrackSelector trackSelector;
        private final MediaSourceFactory mediaSourceFactory;
        private final BandwidthMeter bandwidthMeter;

        public Builder(Context context) {
            this(context, new DefaultRenderersFactory(context), new DefaultTrackSelector(context),
                    new DefaultMediaSourceFactory(context), new DefaultLoadControl(),
                    DefaultBandwidthMeter.getSingletonInstance(context), new AnalyticsCollector(Clock.DEFAULT));
        }

        public Builder(Context context, RenderersFactory renderersFactory, TrackSelector trackSelector,
                       MediaSourceFactory mediaSourceFactory, LoadControl loadControl,
                       BandwidthMeter bandwidthMeter, AnalyticsCollector analyticsCollector) {
            this.context = context;
            this.trackSelector = trackSelector;
            this.mediaSourceFactory = mediaSourceFactory;
            this.bandwidthMeter = bandwidthMeter;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(this);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TrackSelector trackSelector;
    private final MediaSourceFactory mediaSourceFactory;
    private final List<EventListener> listeners = new ArrayList<>();
    private final List<VideoListener> videoListeners = new ArrayList<>();
    private final List<DeviceListener> deviceListeners = new ArrayList<>();

    @Nullable
    private MediaSource mediaSource;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private long positionMs;
    private long clockStartedAt;
    private boolean clockRunning;
    private boolean surfaceAttached;
    private boolean firstFrameRendered;
    @Nullable
    private MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    @Nullable
    private Format videoFormat;

    private final Runnable endTask = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_READY && getCurrentPosition() >= MEDIA_DURATION_MS) {
                positionMs = MEDIA_DURATION_MS;
                stopClock();
                setState(STATE_ENDED);
            } else {
                updateClock();
            }
        }
    };

    private SimpleExoPlayer(Builder builder) {
        trackSelector = builder.trackSelector;
        mediaSourceFactory = builder.mediaSourceFactory;
        trackSelector.init(new TrackSelector.InvalidationListener() {
            @Override
            public void onTrackSelectionsInvalidated() {
                if (mappedTrackInfo != null) {
                    selectTracks();
                }
            }
        }, builder.bandwidthMeter);
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void addDeviceListener(DeviceListener listener) {
        deviceListeners.add(listener);
    }

    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
    }

    /** Called by PlayerView.setPlayer: the video now has a surface to render to. */
    public void setVideoSurfaceView(@Nullable SurfaceView surfaceView) {
        surfaceAttached = surfaceView != null;
        maybeRenderFirstFrame();
    }

    @Override
    public void setMediaSource(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        positionMs = 0;
        for (EventListener l : new ArrayList<>(listeners)) {
            l.onMediaItemTransition(mediaSource.getMediaItem(), MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED);
        }
    }

    public void setMediaItem(MediaItem mediaItem) {
        setMediaSource(mediaSourceFactory.createMediaSource(mediaItem));
    }

    @Nullable
    public MediaItem getCurrentMediaItem() {
        return mediaSource == null ? null : mediaSource.getMediaItem();
    }

    @Override
    public void prepare() {
        if (mediaSource == null || state != STATE_IDLE) {
            return;
        }
        setState(STATE_BUFFERING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_BUFFERING) {
                    return;
                }
                TrackGroupArray video = new TrackGroupArray(new TrackGroup(
                        new Format("360p", 400_000, 640, 360),
                        new Format("540p", 800_000, 960, 540),
                        new Format("720p", 1_500_000, 1280, 720)));
                TrackGroupArray audio = new TrackGroupArray(new TrackGroup(new Format("audio", 128_000, Format.NO_VALUE, Format.NO_VALUE)));
                mappedTrackInfo = new MappingTrackSelector.MappedTrackInfo(
                        new int[]{C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO}, new TrackGroupArray[]{video, audio});
                selectTracks();
                for (EventListener l : new ArrayList<>(listeners)) {
                    l.onTimelineChanged(Timeline.EMPTY, TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED);
                    l.onTracksChanged(video, new TrackSelectionArray(2));
                }
                setState(STATE_READY);
                maybeRenderFirstFrame();
            }
        });
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        positionMs = getCurrentPosition();
        clockStartedAt = SystemClock.uptimeMillis();
        this.playWhenReady = playWhenReady;
        for (EventListener l : new ArrayList<>(listeners)) {
            l.onPlayWhenReadyChanged(playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
            l.onPlayerStateChanged(playWhenReady, state);
        }
        updateClock();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public boolean isPlaying() {
        return clockRunning;
    }

    @Override
    public void seekTo(long positionMs) {
        long duration = mappedTrackInfo == null ? Long.MAX_VALUE : MEDIA_DURATION_MS;
        this.positionMs = Math.max(0, Math.min(positionMs, duration));
        clockStartedAt = SystemClock.uptimeMillis();
        for (EventListener l : new ArrayList<>(listeners)) {
            l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        }
        if (state == STATE_ENDED && this.positionMs < MEDIA_DURATION_MS) {
            setState(STATE_READY);
        }
        for (EventListener l : new ArrayList<>(listeners)) {
            l.onSeekProcessed();
        }
        updateClock();
    }

    @Override
    public void setPlaybackParameters(@Nullable PlaybackParameters playbackParameters) {
        positionMs = getCurrentPosition();
        clockStartedAt = SystemClock.uptimeMillis();
        this.playbackParameters = playbackParameters == null ? PlaybackParameters.DEFAULT : playbackParameters;
        for (EventListener l : new ArrayList<>(listeners)) {
            l.onPlaybackParametersChanged(this.playbackParameters);
        }
        updateClock();
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    /** The video track being played, null before the tracks are known. */
    @Nullable
    public Format getVideoFormat() {
        return videoFormat;
    }

    @Override
    public long getCurrentPosition() {
        if (!clockRunning) {
            return positionMs;
        }
        long elapsed = (long) ((SystemClock.uptimeMillis() - clockStartedAt) * playbackParameters.speed);
        return Math.min(MEDIA_DURATION_MS, positionMs + elapsed);
    }

    @Override
    public long getDuration() {
        return mappedTrackInfo == null ? C.TIME_UNSET : MEDIA_DURATION_MS;
    }

    @Override
    public void release() {
        stopClock();
        handler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
        listeners.clear();
        videoListeners.clear();
        deviceListeners.clear();
    }

    private void selectTracks() {
        TrackGroupArray videoGroups = mappedTrackInfo.getTrackGroups(0);
        int group = 0;
        int track = 0;
        if (trackSelector instanceof DefaultTrackSelector) {
            DefaultTrackSelector.SelectionOverride override =
                    ((DefaultTrackSelector) trackSelector).getParameters().getSelectionOverride(0, videoGroups);
            if (override != null) {
                group = override.groupIndex;
                track = override.tracks[0];
            }
        }
        videoFormat = videoGroups.get(group).getFormat(track);
        ((MappingTrackSelector) trackSelector).onSelectionActivated(mappedTrackInfo);
        for (VideoListener l : new ArrayList<>(videoListeners)) {
            l.onVideoSizeChanged(videoFormat.width, videoFormat.height, 0, 1f);
        }
    }

    private void maybeRenderFirstFrame() {
        if (surfaceAttached && state == STATE_READY && !firstFrameRendered) {
            firstFrameRendered = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (VideoListener l : new ArrayList<>(videoListeners)) {
                        l.onRenderedFirstFrame();
                    }
                }
            });
        }
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        for (EventListener l : new ArrayList<>(listeners)) {
            l.onPlayerStateChanged(playWhenReady, newState);
            l.onPlaybackStateChanged(newState);
        }
        updateClock();
    }

    private void updateClock() {
        boolean shouldRun = state == STATE_READY && playWhenReady;
        if (shouldRun && !clockRunning) {
            clockRunning = true;
            clockStartedAt = SystemClock.uptimeMillis();
            notifyIsPlaying();
        } else if (!shouldRun && clockRunning) {
            stopClock();
        }
        handler.removeCallbacks(endTask);
        if (clockRunning) {
            long remaining = (long) ((MEDIA_DURATION_MS - getCurrentPosition()) / playbackParameters.speed);
            handler.postDelayed(endTask, Math.max(0, remaining));
        }
    }

    private void stopClock() {
        if (clockRunning) {
            positionMs = getCurrentPosition();
            clockRunning = false;
            notifyIsPlaying();
        }
        handler.removeCallbacks(endTask);
    }

    private void notifyIsPlaying() {
        for (EventListener l : new ArrayList<>(listeners)) {
            l.onIsPlayingChanged(clockRunning);
        }
    }
}
