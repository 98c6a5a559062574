/*
 * Base activity that plays a video URL with ExoPlayer and switches between a small portrait view
 * and a full-screen landscape view. onCreate builds the track selector, the player and the data
 * source factory and puts the small control bar into the container a subclass provides. A subclass
 * then uses bindPlayerView and setupPlayer, which rely on those objects; setupPlayer prepares the
 * media and wires both control bars to pause, resume, seek, speed and quality actions. Player
 * callbacks flow back to the bars: state changes become play-state codes, and the first rendered
 * frame triggers track counting, a default quality choice and a half-second progress update.
 * releasePlayer stops the updates and frees the player.
 */
package com.selsanor.onlineedu.mvp.ui.activity.replay;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.device.DeviceInfo;
import com.google.android.exoplayer2.device.DeviceListener;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.selsanor.onlineedu.app.utils.LogUtil;
import com.selsanor.onlineedu.app.utils.StatusBarUtils;
import com.zenlatia.uilibrary.FullScreenPlayCallback;
import com.zenlatia.uilibrary.PlayRtmpUIControllerFullScreen;
import com.zenlatia.uilibrary.PlayRtmpUIControllerWindow;
import com.zenlatia.uilibrary.SpeedClarityCallback;
import com.selsanor.onlineedu.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public abstract class BaseMP4PlayActivity extends FragmentActivity
        implements Player.EventListener, VideoListener, DeviceListener {
    /**
     * Created at the end of onCreate; buildMediaSource uses it, so setupPlayer can only run after
     * onCreate.
     */
    private DataSource.Factory dataSourceFactory;
    /**
     * Null after releasePlayer. pausePlayback and resumePlayback check for that, while seekTo,
     * getCurrentPosition and getDuration need it live.
     */
    private SimpleExoPlayer player;
    private MediaSource mediaSource;
    /**
     * Shared between the player and selectVideoTrack, which changes the player's video choice by
     * setting an override on it.
     */
    private DefaultTrackSelector trackSelector;
    private PlayerView playerView;
    /**
     * Set in bindPlayerView; the full-screen and back callbacks apply these params, and those
     * callbacks do nothing until playerView is bound.
     */
    private FrameLayout.LayoutParams fullScreenLayoutParams;
    private FrameLayout.LayoutParams windowLayoutParams;
    /**
     * Attached to the container in onCreate and shown by default; it receives the same play-state
     * and progress updates as the full-screen bar.
     */
    protected PlayRtmpUIControllerWindow windowController;
    /**
     * Created in onCreate but only attached to the container when full screen starts.
     */
    protected PlayRtmpUIControllerFullScreen fullScreenController;
    /**
     * Holds exactly one control bar at a time; each switch removes all its views before adding the
     * other bar.
     */
    private FrameLayout containerLayout;
    /**
     * Stays 0 until onRenderedFirstFrame counts the tracks; while it is 0, quality changes are
     * ignored and the counting runs again on each first-frame callback.
     */
    private int videoTrackCount;
    /**
     * Holds the last state passed to onPlayerStateChanged. It starts at STATE_IDLE, and resumePlayback
     * checks it for STATE_ENDED.
     */
    private int playbackState=Player.STATE_IDLE;
    /**
     * Holds the progress ticker; releasePlayer clears it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 根据地址类型创建MediaSource
     * @param uri  播放地址
     * @return   相应类型的MediaSource
     */
    private MediaSource buildMediaSource(Uri uri) {
        // Type 0 builds DASH, 1 SmoothStreaming, 2 HLS, and 3 progressive. Any other value
        // throws IllegalStateException out of setupPlayer.
        int type = Util.inferContentType(uri);
        // inferContentType goes by the path ending: a path ending in .m3u8 gives HLS, while a
        // plain .mp4 path falls to the progressive case.
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * 准备播放
     * @param uri 播放地址
     */
    private void preparePlayback(Uri uri) {
        // prepare only starts loading; onCreate left playWhenReady false, so nothing plays until
        // resumePlayback.
        mediaSource = buildMediaSource(uri);
        player.setMediaSource(mediaSource);
        player.prepare();
    }

    /**
     * 改变屏幕方向
     * @param type 1 全屏横屏, 2 小屏竖屏
     */
    private void applyOrientation(int type) {
        // Any type other than 1 or 2 leaves the requested orientation as it was. The requested
        // orientation holds until the other case is applied.
        switch (type) {
            case 1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 2:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }

    /**
     * 隐藏系统ActionBar
     * @param dismiss  true隐藏 false显示
     */
    private void applySystemUiVisibility(boolean dismiss) {
        // Called with true when entering full screen and with false on leaving it.
        if (dismiss) {
            View decorView = getWindow().getDecorView();
            if (decorView == null) return;
            int flag;
            // On SDK 12–18 the navigation and status bars are hidden. On 19+ they are hidden in
            // sticky immersive mode. On 11 and below nothing changes.
            if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19) {
                flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;  // lower level version compatable
            } else if (android.os.Build.VERSION.SDK_INT >= 19) {
                flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
            } else {
                return;
            }
            decorView.setSystemUiVisibility(flag);
        } else {
            View decorView = getWindow().getDecorView();
            if (decorView == null) return;
            // The two clauses together mean any SDK above 11, where SYSTEM_UI_FLAG_VISIBLE (zero)
            // clears the hide and immersive flags set in the branch above.
            if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19
                    || android.os.Build.VERSION.SDK_INT >= 19) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }
    /**
     * 子类实现:
     * // 子类应该创建一个容纳全屏播放View和小屏默认播放View的父容器，并且返回
     * @return 父容器View
     */
    protected abstract FrameLayout createContainerLayout();

    /**
     * 子类实现:
     * @return LayoutResId
     */
    protected abstract int getLayoutId();

    /**
     * 启动播放,并绑定小屏和全屏控制条的回调
     * @param uri  播放地址
     */
    protected void setupPlayer(@Nullable String uri){
        // Prepares the media first, then wires both bars. Their pause and resume actions go
        // through pausePlayback and resumePlayback, and their seek positions arrive in seconds.
        preparePlayback(Uri.parse(uri));
        //小屏控制条回调
        windowController.setCallback(new FullScreenPlayCallback() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onPause() {
                pausePlayback();
            }

            @Override
            public void onResume() {
                resumePlayback();
            }

            @Override
            public void onSeekTo(int position) {
                // The bar reports whole seconds; for example, 90 becomes 90000 ms inside seekTo.
                seekTo(position,TimeUnit.SECONDS);
            }
            //点击全屏按钮
            @Override
            public void onStartFullScreenPlay() {
                // Runs only once bindPlayerView has stored a view. The subclass hook runs first,
                // then the bar swap, the full-size layout params, hidden system bars and
                // landscape.
                if(playerView!=null){
                    BaseMP4PlayActivity.this.onStartFullScreenPlay();
                    StatusBarUtils.setFullScreen(BaseMP4PlayActivity.this);
                    containerLayout.removeAllViews();
                    containerLayout.addView(fullScreenController);
                    fullScreenController.show();
                    //设置宽高为全屏
                    playerView.setLayoutParams(fullScreenLayoutParams);
                    applySystemUiVisibility(true);
                    applyOrientation(1);
                }
            }
        });
        //全屏控制条回调
        fullScreenController.setCallback(new SpeedClarityCallback() {
            @Override
            public void onBack() {
                // Reverses the full-screen switch: the hook runs, the status bar gets the same
                // color onCreate set, the small bar returns, the view goes back to 220 dp, the
                // system bars reappear and the screen turns portrait.
                if(playerView!=null){
                    onStopFullScreenPlay();
                    //设置状态栏颜色
                    StatusBarUtils.setStatusBarColor(BaseMP4PlayActivity.this, Color.parseColor("#1C2433"));
                    containerLayout.removeAllViews();
                    containerLayout.addView(windowController);
                    playerView.setLayoutParams(windowLayoutParams);
                    applySystemUiVisibility(false);
                    applyOrientation(2);
                }
            }

            @Override
            public void onClarityChanged(int position) {
                // Before the first frame has counted tracks, a quality choice is ignored; position
                // indexes the tracks of group 0 in renderer 0.
                if(videoTrackCount==0){
                    return;
                }
                selectVideoTrack(position);
            }

            @Override
            public void onPause() {
                pausePlayback();
            }

            @Override
            public void onResume() {
                resumePlayback();
            }

            @Override
            public void onSeekTo(int position) {
                seekTo(position,TimeUnit.SECONDS);
            }

            @Override
            public void onSpeedChange(float speed) {
                // This constructor sets speed only and keeps normal pitch; for example, 1.5 plays
                // at one and a half times speed.
                PlaybackParameters playbackParameters = new PlaybackParameters(speed);
                player.setPlaybackParameters(playbackParameters);
            }
        });
    }
    /**
     * Either bar is null only before onCreate creates them, so a title set that early is skipped.
     */
    protected void setControllerTitles(String title){
        if(windowController!=null){
            windowController.setTitle(title);
        }
        if(fullScreenController!=null){
            fullScreenController.setTitle(title);
        }
    }
    /**
     * 绑定播放器视图,并创建全屏和小屏的布局参数
     * @param playerView   playerView
     */
    protected void bindPlayerView(@NonNull PlayerView playerView){
        // Attaches the player built in onCreate, so this must be called after super.onCreate.
        this.playerView = playerView;
        playerView.requestFocus();
        playerView.setPlayer(player);
        // Full screen fills the parent. The small-screen size uses SizeUtils.dp2px(220) for the height, the
        // same value given to the small control bar in onCreate.
        fullScreenLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        windowLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(220));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the screen on as long as this window is shown, including during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(getLayoutId());
        //由子类提供放置播放控制条的父容器
        containerLayout = createContainerLayout();
        containerLayout.removeAllViews();
        //将控制条UI添加到小屏部分的父容器
        windowController = new PlayRtmpUIControllerWindow(this);
        windowController.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(220)));
        //创建全屏的控制条UI
        fullScreenController = new PlayRtmpUIControllerFullScreen(this);
        containerLayout.addView(windowController);
        windowController.show();
        //默认状态栏颜色
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#1C2433"));
        //创建轨道选择器parameters
        trackSelector = new DefaultTrackSelector(getApplicationContext());
        DefaultTrackSelector.Parameters parameters = trackSelector.getParameters().buildUpon().build();
        trackSelector.setParameters(parameters);
        //创建播放器实例
        SimpleExoPlayer.Builder playerBuilder = new SimpleExoPlayer.Builder(getApplicationContext(),
                new DefaultRenderersFactory(getApplicationContext()),
                trackSelector,
                new com.google.android.exoplayer2.source.DefaultMediaSourceFactory(getApplicationContext(),new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory()),
                new DefaultLoadControl(),
                DefaultBandwidthMeter.getSingletonInstance(getApplicationContext())
                , new com.google.android.exoplayer2.analytics.AnalyticsCollector(com.google.android.exoplayer2.util.Clock.DEFAULT));
        // The player is built with the same trackSelector that selectVideoTrack later overrides.
        player = playerBuilder.build();
        // This class implements three listener types, each registered with its own method.
        player.addListener(this);
        player.addVideoListener(this);
        player.addDeviceListener(this);
        // Passing true makes the player handle audio focus itself for this audio usage.
        player.setAudioAttributes(AudioAttributes.DEFAULT,true);
        // Keeps prepare from starting playback on its own; resumePlayback is what starts it.
        player.setPlayWhenReady(false);
        //创建视频媒体的数据源
        dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(this,
                Util.getUserAgent(this, getString(R.string.app_name)));
    }

    public void seekTo(long seekTo, TimeUnit timeUnit){
        // Converts any unit to milliseconds, for example seekTo(90, SECONDS) gives 90000;
        // TimeUnit.convert saturates at Long.MAX_VALUE instead of overflowing.
        long ts = TimeUnit.MILLISECONDS.convert(seekTo,timeUnit);
        player.seekTo(ts);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        VideoListener.super.onVideoSizeChanged(width,height,unappliedRotationDegrees,pixelWidthHeightRatio);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        VideoListener.super.onSurfaceSizeChanged(width,height);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        LogUtil.logInfo("onDeviceVolumeChanged");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        LogUtil.logInfo("Timeline");
    }

    @Override
    public void onRepeatModeChanged(int mode) {
        Player.EventListener.super.onRepeatModeChanged(mode);
    }

    @Override
    @Deprecated
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline,manifest,reason);
    }

    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
        Player.EventListener.super.onMediaItemTransition(mediaItem,reason);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Player.EventListener.super.onTracksChanged(trackGroups,trackSelections);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        LogUtil.logInfo("onDeviceInfoChanged");
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        Player.EventListener.super.onPlaybackStateChanged(state);
    }

    @Override
    @Deprecated
    public void onLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.EventListener.super.onPlayWhenReadyChanged(playWhenReady,reason);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Stored so resumePlayback can tell that playback has ended and restart from the
        // beginning.
        this.playbackState = playbackState;
        LogUtil.logInfo("onPlayerStateChanged" +playbackState);
        // The player state is translated into the controllers' own codes: 2 becomes 3, 3 becomes
        // 1 (2 while playWhenReady is false), and 4 becomes 4. State 1 changes nothing, and
        // pausePlayback uses code 2.
        switch (playbackState){
            case Player.STATE_IDLE:
                break;
            case Player.STATE_BUFFERING:
                if(windowController!=null){
                    windowController.setPlayState(3);
                }
                if(fullScreenController!=null){
                    fullScreenController.setPlayState(3);
                }
                break;
            case Player.STATE_ENDED:
                if(windowController!=null){
                    windowController.setPlayState(4);
                }
                if(fullScreenController!=null){
                    fullScreenController.setPlayState(4);
                }
                break;
            case Player.STATE_READY:
                if(windowController!=null){
                    // After prepare but before resume, READY arrives with playWhenReady false, so
                    // both bars first show the paused code 2.
                    windowController.setPlayState(playWhenReady ? 1 : 2);
                }
                if(fullScreenController!=null){
                    fullScreenController.setPlayState(playWhenReady ? 1 : 2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        LogUtil.logInfo("onPositionDiscontinuity");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.EventListener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onExperimentalOffloadSchedulingEnabledChanged(boolean offloadSchedulingEnabled) {
        Player.EventListener.super.onExperimentalOffloadSchedulingEnabledChanged(offloadSchedulingEnabled);
    }

    @Override
    public void onSeekProcessed() {
        player.getCurrentPosition();
    }

    public void selectVideoTrack(int position){
        // Needs the selector's mapped track info, which exists only after tracks are known;
        // onClarityChanged waits for videoTrackCount to be nonzero. The override pins renderer 0,
        // group 0 to the single track at position, so position 2, for example, fixes playback to
        // that group's third track.
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        DefaultTrackSelector.ParametersBuilder parametersBuilder
                = trackSelector.getParameters().buildUpon();
        parametersBuilder.setSelectionOverride(0, mappedTrackInfo.getTrackGroups(0),
                new DefaultTrackSelector.SelectionOverride(0,position));
        DefaultTrackSelector.Parameters parameters = parametersBuilder.build();
        trackSelector.setParameters(parameters);
    }

    @Override
    public void onRenderedFirstFrame() {
        LogUtil.logInfo("onRenderedFirstFrame");
        // Counting runs only while no video track has been counted, so a later first-frame
        // callback after a successful count returns here.
        if(videoTrackCount!=0){
            return;
        }
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        int mappedTrackLength = mappedTrackInfo.getRendererCount();
        LogUtil.logInfo("MappedTrackInfo Length"+mappedTrackLength);
        // Visits every renderer, group and track to log its format, while the condition below
        // decides which ones count.
        for (int i = 0; i < mappedTrackLength; i++) {
            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
            LogUtil.logInfo(" trackGroups Length"+trackGroups.length);
            for (int j = 0; j < trackGroups.length; j++) {
                TrackGroup trackGroup = trackGroups.get(j);
                LogUtil.logInfo("trackGroup length"+ trackGroup.length);
                for (int k = 0; k < trackGroup.length; k++) {
                    LogUtil.logInfo("bitrate" + trackGroup.getFormat(k).bitrate +i +j +k);
                    // Only the tracks selectVideoTrack can pick are counted: those of renderer 0
                    // (video), group 0, with a bitrate above 0.
                    if(i==0 && j==0 && trackGroup.getFormat(k).bitrate>0){
                        videoTrackCount++;
                    }
                    LogUtil.logInfo("width"+ trackGroup.getFormat(k).width);
                    LogUtil.logInfo("height"+ trackGroup.getFormat(k).height);
                }
            }
        }
        LogUtil.logInfo("videoCount"+ videoTrackCount);
        // With no counted track, no quality is chosen, no duration is set and the progress ticker
        // never starts.
        if(videoTrackCount==0){
            return;
        }
        //选择最后一条视频轨道,并设置大屏小屏时长
        selectVideoTrack(videoTrackCount-1);
        // Duration comes in milliseconds and the bars take whole seconds, for example 125500 ms
        // gives 125.
        windowController.setDuration(getDuration()/1000);
        fullScreenController.setDuration(getDuration()/1000);
        //每半秒更新一次进度条
        Observable.interval(500,TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Registered so releasePlayer's clear() stops the ticker.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Long aLong) {
                        // Every 500 ms both bars get the position and duration in whole seconds;
                        // this reads the player, so the ticker must stop before the player is
                        // released.
                        windowController.setProgress(getCurrentPosition()/1000,getDuration()/1000);
                        fullScreenController.setProgress(getCurrentPosition()/1000,getDuration()/1000);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Called before the container and layout switch to full screen.
     */
    protected abstract void onStartFullScreenPlay();
    /**
     * Called first when the full-screen bar's back action returns to the small view.
     */
    protected abstract void onStopFullScreenPlay();

    protected void resumePlayback(){
        ExoPlayer player = this.player;
        if (player!=null){
            // player.seekTo(0L) is the same call seekTo makes, so resuming from STATE_ENDED starts
            // over at 0 ms.
            if(playbackState==Player.STATE_ENDED){
                player.seekTo(0L);
            }
            // With playWhenReady true, the next READY report maps to code 1 on both bars.
            this.player.setPlayWhenReady(true);
        }
    }

    protected void pausePlayback(){
        SimpleExoPlayer player = this.player;
        if(player!=null){
            // Both bars are set to the paused code 2 here directly; they exist from onCreate
            // onward.
            player.setPlayWhenReady(false);
            windowController.setPlayState(2);
            fullScreenController.setPlayState(2);
        }
    }

    protected long getCurrentPosition() {
        // Position in milliseconds; the progress ticker divides by 1000.
        return  player.getCurrentPosition();

    }

    /**
     * 返回播放的视频媒体的持续时间（以毫秒为单位）
     * @return 持续时间
     */
    protected long getDuration() {
        // Duration in milliseconds; callers divide by 1000 for the bars.
        return player.getDuration();

    }

    /**
     * 释放播放器
     */
    protected void releasePlayer(){
        // The ticker is cleared before the player is released and nulled, so no tick reads a freed
        // player. After this, only pausePlayback and resumePlayback stay callable.
        disposables.clear();
        SimpleExoPlayer player = this.player;
        if(player!=null){
            player.release();
            this.player = null;
            this.mediaSource = null;
        }
    }
}
