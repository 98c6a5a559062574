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

import com.blankj.utilcode.util.c_2;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.a1;
import com.google.android.exoplayer2.audio.m;
import com.google.android.exoplayer2.c1;
import com.google.android.exoplayer2.d1;
import com.google.android.exoplayer2.e0;
import com.google.android.exoplayer2.j0;
import com.google.android.exoplayer2.l0;
import com.google.android.exoplayer2.n1;
import com.google.android.exoplayer2.p1;
import com.google.android.exoplayer2.s0;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.b0;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.h0;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.t1.a_2;
import com.google.android.exoplayer2.t1.b_2;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.g;
import com.google.android.exoplayer2.trackselection.j;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.k;
import com.google.android.exoplayer2.upstream.o;
import com.google.android.exoplayer2.util.i0;
import com.google.android.exoplayer2.video.q;
import com.google.android.exoplayer2.video.r;
import com.selsanor.onlineedu.app.utils.LogUtil;
import com.selsanor.onlineedu.app.utils.statusbar.StatusBarUtils;
import com.zenlatia.uilibrary.FullScreenPlayCallback;
import com.zenlatia.uilibrary.PlayRtmpUIControllerFullScreen;
import com.zenlatia.uilibrary.PlayRtmpUIControllerWindow;
import com.zenlatia.uilibrary.SpeedClarityCallback;
import com.umeng.umzid.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Base for video playback screens. Subclasses supply the layout and the container for the control
 * bars. This class owns the player, both control bars and the switch between small-screen and
 * full-screen modes.
 */
public abstract class BaseMP4PlayActivity extends FragmentActivity
        implements d1.a_2, r, b_2 {
    private k.a_2 dataSourceFactory;
    private n1 player;
    private b0 mediaSource;
    private DefaultTrackSelector trackSelector;
    private PlayerView playerView;
    private FrameLayout.LayoutParams fullScreenLayoutParams;
    private FrameLayout.LayoutParams windowLayoutParams;
    protected PlayRtmpUIControllerWindow windowController;
    protected PlayRtmpUIControllerFullScreen fullScreenController;
    private FrameLayout containerLayout;
    private int videoTrackCount;
    /**
     * Holds the last state passed to a(boolean, int). It starts at 1, and resumePlayback checks it
     * for 4.
     */
    private int playbackState=1;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 根据地址类型创建MediaSource
     * @param uri  播放地址
     * @return   相应类型的MediaSource
     */
    private b0 buildMediaSource(Uri uri) {
        // Type 0 builds DASH, 1 SmoothStreaming, 2 HLS, and 3 the h0 factory. Any other value
        // throws IllegalStateException out of setupPlayer.
        int type = i0.b(uri);
        switch (type) {
            case 0:
                return new DashMediaSource.Factory(dataSourceFactory).a(uri);
            case 1:
                return new SsMediaSource.Factory(dataSourceFactory).a(uri);
            case 2:
                return new HlsMediaSource.Factory(dataSourceFactory).a(uri);
            case 3:
                return new h0.b_2(dataSourceFactory).a(uri);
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
        // Kept in a field so releasePlayer can drop the reference.
        mediaSource = buildMediaSource(uri);
        // player is created in onCreate, so setupPlayer and bindPlayerView must only be called
        // after super.onCreate has run.
        player.b(mediaSource);
        player.prepare();
    }

    /**
     * 改变屏幕方向
     * @param type 1 全屏横屏, 2 小屏竖屏
     */
    private void applyOrientation(int type) {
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
        if (dismiss) {
            View decorView = getWindow().getDecorView();
            if (decorView == null) return;
            int flag;
            // On SDK 12–18 View.GONE is passed as the flag. On 19+ the navigation and status bars
            // are hidden in sticky immersive mode. On 11 and below nothing changes.
            if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19) {
                flag = View.GONE;  // lower level version compatable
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
            // This condition reduces to SDK > 11, matching the versions where the flags were
            // changed above.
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
        // The callbacks are attached after preparing. Both controllers already exist, because
        // onCreate creates them.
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
                seekTo(position,TimeUnit.SECONDS);
            }
            //点击全屏按钮
            @Override
            public void onStartFullScreenPlay() {
                // playerView is null until bindPlayerView runs. Before that, the full-screen
                // button does nothing.
                if(playerView!=null){
                    BaseMP4PlayActivity.this.onStartFullScreenPlay();
                    StatusBarUtils.setFullScreen(BaseMP4PlayActivity.this);
                    // The container holds only one control bar at a time, so the small bar is
                    // removed before the full-screen bar is added.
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
            public void onExitFullScreen() {
                if(playerView!=null){
                    // The subclass hook runs before the layout is switched back, the same order
                    // used when entering full screen.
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
            public void onClarityChange(int position) {
                // videoTrackCount stays 0 until the first rendered frame has counted the tracks.
                // Clarity changes before that are ignored.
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
                a1 playbackParameters = new a1(speed);
                player.a(playbackParameters);
            }
        });
    }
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
        this.playerView = playerView;
        playerView.requestFocus();
        PlayerView surfaceView = this.playerView;
        surfaceView.setPlayer(player);
        // Full screen fills the parent. The small-screen size uses c_2.a(220) for the height, the
        // same value given to the small control bar in onCreate.
        fullScreenLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        windowLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, c_2.a(220));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the screen on for as long as this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(getLayoutId());
        //由子类提供放置播放控制条的父容器
        containerLayout = createContainerLayout();
        // The container is emptied so that only the control bars added below live in it.
        containerLayout.removeAllViews();
        //将控制条UI添加到小屏部分的父容器
        windowController = new PlayRtmpUIControllerWindow(this);
        windowController.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, c_2.a(220)));
        //创建全屏的控制条UI
        fullScreenController = new PlayRtmpUIControllerFullScreen(this);
        containerLayout.addView(windowController);
        windowController.show();
        //默认状态栏颜色
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#1C2433"));
        //创建轨道选择器parameters
        trackSelector = new DefaultTrackSelector(getApplicationContext());
        DefaultTrackSelector.Parameters parameters = trackSelector.d().c().a();
        trackSelector.a(parameters);
        //创建播放器实例
        n1.b_2 playerBuilder = new n1.b_2(getApplicationContext(),
                new l0(getApplicationContext()),
                trackSelector,
                new com.google.android.exoplayer2.source.r(getApplicationContext(),new com.google.android.exoplayer2.v1.h()),
                new j0(),
                o.a(getApplicationContext())
                , new com.google.android.exoplayer2.s1.a_2(com.google.android.exoplayer2.util.e_2.a));
        player = playerBuilder.a();
        // This class implements three listener types. The casts pick the matching registration
        // overload for each.
        player.a((d1.a_2) this);
        player.a((r) this);
        player.a((b_2) this);
        player.a(m.f,true);
        player.b(false);
        //创建视频媒体的数据源
        dataSourceFactory = new com.google.android.exoplayer2.upstream.q(this,
                i0.a(this, getString(R.string.app_name)));
    }

    public void seekTo(long seekTo, TimeUnit timeUnit){
        // Controllers pass seconds, which are converted to milliseconds here. For example, 90 s
        // becomes 90000 ms.
        long ts = TimeUnit.MILLISECONDS.convert(seekTo,timeUnit);
        player.a(ts);
    }

    @Override
    public void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        q.a(this,width,height,unappliedRotationDegrees,pixelWidthHeightRatio);
    }

    @Override
    public void b(int width, int height) {
        q.a(this,width,height);
    }

    @Override
    public void a(int video, boolean muted) {
        LogUtil.logInfo("onDeviceVolumeChanged");
    }

    @Override
    public void a(ExoPlaybackException error) {
        int exoType = error.a;

    }

    @Override
    public void a(a1 playbackParameters) {
        c1.a(this,playbackParameters);
    }

    @Override
    public void a(p1 timeline, int reason) {
        LogUtil.logInfo("Timeline");
    }

    @Override
    public void onRepeatModeChanged(int mode) {
        c1.d(this,mode);
    }

    @Override
    @Deprecated
    public void a(p1 timeline, @Nullable Object manifest, int reason) {
        c1.a(this,timeline,manifest,reason);
    }

    @Override
    public void a(@Nullable s0 mediaItem, int reason) {
        c1.a(this,mediaItem,reason);
    }

    @Override
    public void a(TrackGroupArray trackGroups, j trackSelections) {
        c1.a(this,trackGroups,trackSelections);
    }

    @Override
    public void a(a_2 deviceInfo) {
        LogUtil.logInfo("onDeviceInfoChanged");
    }

    @Override
    public void d(int shuffleModeEnabled) {
        c1.a(this,shuffleModeEnabled);
    }

    @Override
    public void f(boolean isLoading) {
        c1.c(this,isLoading);
    }

    @Override
    public void b(int state) {
        c1.b(this,state);
    }

    @Override
    @Deprecated
    public void b(boolean isLoading) {
        c1.d(this,isLoading);
    }

    @Override
    public void b(boolean playWhenReady, int playbackState) {
        c1.a(this,playWhenReady,playbackState);
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        this.playbackState = playbackState;
        LogUtil.logInfo("onPlayerStateChanged" +playbackState);
        // The player state is translated into the controllers' own codes: 2 becomes 3, 3 becomes
        // 1, and 4 becomes 4. State 1 changes nothing, and pausePlayback uses code 2.
        switch (playbackState){
            case 1:
                break;
            case 2:
                if(windowController!=null){
                    windowController.setPlayState(3);
                }
                if(fullScreenController!=null){
                    fullScreenController.setPlayState(3);
                }
                break;
            case 4:
                if(windowController!=null){
                    windowController.setPlayState(4);
                }
                if(fullScreenController!=null){
                    fullScreenController.setPlayState(4);
                }
                break;
            case 3:
                if(windowController!=null){
                    windowController.setPlayState(1);
                }
                if(fullScreenController!=null){
                    fullScreenController.setPlayState(1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void c(int reason) {
        LogUtil.logInfo("onPositionDiscontinuity");
    }

    @Override
    public void e(boolean shuffleModeEnabled) {
        c1.a(this,shuffleModeEnabled);
    }

    @Override
    public void c(boolean playbackSuppressionReason) {
        c1.b(this,playbackSuppressionReason);
    }

    @Override
    public void d(boolean loadingChanged) {
        c1.e(this,loadingChanged);
    }

    @Override
    public void e() {
        player.getCurrentPosition();
    }

    public void selectVideoTrack(int position){
        g.a_2 mappedTrackInfo = trackSelector.c();
        DefaultTrackSelector.d_2 parametersBuilder
                = trackSelector.d().c();
        // position indexes tracks only within group 0 of the track groups at index 0.
        parametersBuilder.a(0, mappedTrackInfo.b(0),
                new DefaultTrackSelector.SelectionOverride(0,position));
        DefaultTrackSelector.Parameters parameters = parametersBuilder.a();
        trackSelector.a(parameters);
    }

    @Override
    public void h() {
        LogUtil.logInfo("onRenderedFirstFrame");
        // The count is kept, so once it is non-zero, later first-frame callbacks skip the scan. If
        // it stays 0, the scan repeats on the next call.
        if(videoTrackCount!=0){
            return;
        }
        g.a_2 mappedTrackInfo = trackSelector.c();
        int mappedTrackLength = mappedTrackInfo.a();
        LogUtil.logInfo("MappedTrackInfo Length"+mappedTrackLength);
        for (int i = 0; i < mappedTrackLength; i++) {
            TrackGroupArray trackGroups = mappedTrackInfo.b(i);
            LogUtil.logInfo(" trackGroups Length"+trackGroups.a);
            for (int j = 0; j < trackGroups.a; j++) {
                TrackGroup trackGroup = trackGroups.a(j);
                LogUtil.logInfo("trackGroup length"+ trackGroup.a);
                for (int k = 0; k < trackGroup.a; k++) {
                    LogUtil.logInfo("bitrate" + trackGroup.a(k).h +i +j +k);
                    // Every track in every group with h greater than 0 is counted. For example,
                    // three tracks with two positive h values give a count of 2.
                    if(trackGroup.a(k).h>0){
                        videoTrackCount++;
                    }
                    LogUtil.logInfo("width"+ trackGroup.a(k).q);
                    LogUtil.logInfo("height"+ trackGroup.a(k).r);
                }
            }
        }
        LogUtil.logInfo("videoCount"+ videoTrackCount);
        if(videoTrackCount==0){
            return;
        }
        //选择最后一条视频轨道,并设置大屏小屏时长
        selectVideoTrack(videoTrackCount-1);
        // Duration is in milliseconds, and integer division gives whole seconds: 125400 ms becomes
        // 125.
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
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Long aLong) {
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

    protected abstract void onStartFullScreenPlay();
    protected abstract void onStopFullScreenPlay();

    protected void resumePlayback(){
        e0 player = this.player;
        if (player!=null){
            // player.a(0L) is the same call seekTo makes, so resuming from state 4 starts over at
            // 0 ms.
            if(playbackState==4){
                player.a(0L);
            }
            this.player.b(true);
        }
    }

    protected void pausePlayback(){
        n1 player = this.player;
        if(player!=null){
            player.b(false);
            // Both bars are updated, so the hidden one shows the right state when it is swapped
            // in.
            windowController.setPlayState(2);
            fullScreenController.setPlayState(2);
        }
    }

    protected long getCurrentPosition() {
        return  player.getCurrentPosition();

    }

    /**
     * 返回播放的视频媒体的持续时间（以毫秒为单位）
     * @return 持续时间
     */
    protected long getDuration() {
        return player.getDuration();

    }

    /**
     * 释放播放器
     */
    protected void releasePlayer(){
        // The progress ticker is stopped before player is nulled, since each tick reads the
        // position and duration from it.
        disposables.clear();
        n1 player = this.player;
        if(player!=null){
            player.B();
            // After release, only resumePlayback and pausePlayback check for null. seekTo,
            // getCurrentPosition and getDuration use player directly.
            this.player = null;
            this.mediaSource = null;
        }
    }
}
