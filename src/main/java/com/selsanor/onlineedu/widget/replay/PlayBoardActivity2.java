/*
 * Plays a recorded whiteboard replay in step with a native video, under a full-screen controller
 * overlay, with scrolling comments (danmaku) and a handout list. onCreate finds the views and
 * calls initPlayer, which builds the video controller and a PlayerSyncManager, then asks
 * ReplayLoader for a replay. On success createPlayer builds the whiteboard Player and links it to
 * the sync manager, and startPlayback starts both players and a once-a-second progress task. That
 * task runs on the UI thread. It moves the progress bar and either drains barrage batches due
 * before the current time or loads a new batch. Seeking clears the barrage state, and the
 * lifecycle methods pass pause and resume to the video by API level.
 */
package com.selsanor.onlineedu.widget.replay;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Util;
import com.herewhite.sdk.Player;
import com.herewhite.sdk.PlayerEventListener;
import com.herewhite.sdk.WhiteSdk;
import com.herewhite.sdk.WhiteSdkConfiguration;
import com.herewhite.sdk.WhiteboardView;
import com.herewhite.sdk.combinePlayer.PlayerSyncManager;
import com.herewhite.sdk.domain.PlayerConfiguration;
import com.herewhite.sdk.domain.PlayerPhase;
import com.herewhite.sdk.domain.PlayerState;
import com.herewhite.sdk.domain.PlayerTimeInfo;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.SDKError;
import com.herewhite.sdk.domain.UrlInterrupter;
import com.selsanor.onlineedu.data.api.service.AppDanmakuHelper;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.tencent.liteav.demo.play.bean.TCHandOutListInfo;
import com.tencent.liteav.demo.play.bean.TCVideoQuality;
import com.tencent.liteav.demo.play.controller.IControllerCallback;
import com.tencent.liteav.demo.play.controller.TCControllerFullScreen2;
import com.tencent.liteav.demo.play.utils.TCDensityUtil;
import com.selsanor.onlineedu.R;
import com.tencent.rtmp.ui.TXCloudVideoView;


import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Passed as the PlayerEventListener in createPlayer, so the phase, first-frame and error callbacks
 * at the end of the class come from the whiteboard player.
 */
public class PlayBoardActivity2 extends Activity implements PlayerEventListener {

    /**
     * Set only when the createPlayer promise resolves; until then it is null and isPlayerReady
     * returns false.
     */
    @Nullable
    protected Player player;
    protected WhiteboardView whiteboardView;

    /**
     * Created in initPlayer and set back to null in onDestroy after release, which is why the
     * lifecycle hooks null-check it.
     */
    @Nullable
    private PlayerController playerController;
    /**
     * Plays and pauses the video and the whiteboard player together; it gets the whiteboard player
     * only once createPlayer succeeds.
     */
    @Nullable
    PlayerSyncManager syncManager;


    // ui 相关
    private TCControllerFullScreen2 controller;


    /**
     * Gives the app identifier for the SDK configuration and fetches the replay's uuid and room
     * token.
     */
    private ReplayLoader replayLoader = new ReplayLoader();
    /**
     * Cancelled in onDestroy. A java.util.TimerTask can be scheduled only once, so startPlayback
     * may schedule progressTask a single time.
     */
    private Timer timer = new Timer();

    /**
     * Runs on the timer thread, first after 1 s and then every second; all work is posted to the
     * UI thread because it touches views and the player.
     */
    private TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The posted runnable may run after the activity is finishing or destroyed;
                    // returning here keeps it off released views.
                    if (PlayBoardActivity2.this.isFinishing() || PlayBoardActivity2.this.isDestroyed()) {
                        return;
                    }
                    // While the sync manager reports buffering, neither the progress bar nor the
                    // barrages advance.
                    if (!buffering) {
                        PlayerTimeInfo timeInfo = player.getPlayerTimeInfo();

                        if (controller != null) {

                            // Schedule time and duration are in milliseconds, and the bar gets
                            // whole seconds: for example 65400 of 120000 shows as 65 of 120.
                            if (timeInfo.getScheduleTime() < playerController.getDuration()) {
                                Player whitePlayer = player;
                                if (whitePlayer == null || whitePlayer.getPlayerPhase() == PlayerPhase.waitingFirstFrame) {
                                    // seeking 或更换slice时，显示timeInfo 会跟实际进度不一致。
                                    // 此时不更新视频进度条
                                    return;
                                }
                                controller.updateVideoProgress(timeInfo.getScheduleTime() / 1000, playerController.getDuration() / 1000);
                            }
                        }


                        // Inside the loaded window and while playing, cached batches due before
                        // now are shown; past the window, a new batch is loaded. A time exactly
                        // equal to loadedBarrageTime matches neither branch.
                        if (timeInfo.getScheduleTime() < loadedBarrageTime & playerController.isPlaying()) {
                            List<String> barrages = takeBarragesBefore((int) timeInfo.getScheduleTime());
                            if (!barrages.isEmpty()) {
                                Log.i("player", "获取到弹幕缓存");
                                for (String s : barrages) {
                                    sendBarrage(s);
                                }
                            }
                        } else if (timeInfo.getScheduleTime() > loadedBarrageTime) {
                            Log.i("player", "getDownLoadBarragesData");
                            // Keeps a second load from starting while one is marked in progress.
                            if (!loadingBarrages) {
                                loadDownloadBarrages((int) timeInfo.getScheduleTime());
                            }
                        }
                    }

                }

            });

        }
    };


    // 弹幕相关
    private volatile boolean loadingBarrages;
    /**
     * Written by the sync manager's buffering callbacks and read by the progress runnable.
     */
    private volatile boolean buffering;
    /**
     * End of the loaded barrage window, in milliseconds of schedule time. Zero means nothing is
     * loaded, so the first tick past 0 starts a load; a seek resets it to 0.
     */
    private int loadedBarrageTime;
    /**
     * Keys are schedule times in milliseconds. Each value is one batch of comment texts, shown
     * once playback passes the key.
     */
    private ConcurrentHashMap<Integer, List<String>> barrageCache = new ConcurrentHashMap<>();

    /**
     * 取出指定时间前所有弹幕段并销毁
     */
    private List<String> takeBarragesBefore(int time) {
        List<String> barrages = new ArrayList<>();

        // ConcurrentHashMap iterators tolerate the removal below without throwing. Each entry before
        // time is copied out and then dropped, so a later call cannot return the same list again.
        // The map is unordered, so every entry is looked at.
        for (Map.Entry<Integer, List<String>> entry : barrageCache.entrySet()) {
            // Only keys strictly earlier than time are taken, so a batch keyed at the current time
            // waits for a later tick.
            if (entry.getKey() >= time) {
                continue;
            }

            List<String> value = entry.getValue();
            if (!value.isEmpty()) {
                barrages.addAll(value);
            }
            barrageCache.remove(entry.getKey());
        }

        return barrages;
    }


    private DanmakuView danmakuView;
    /**
     * Returns an empty set, so the view starts with no comments and every one arrives through
     * sendBarrage.
     */
    private BaseDanmakuParser danmakuParser = new BaseDanmakuParser() {
        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    };
    /**
     * Created in initDanmaku; sendBarrage uses its factory, so initDanmaku must have run before
     * any barrage is sent.
     */
    private DanmakuContext danmakuContext;

    /**
     * 发送弹幕
     */
    private void sendBarrage(String content) {
        // A right-to-left scrolling item; if the factory returns null, the text is dropped.
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku != null) {
            danmaku.text = content;
            danmaku.padding = 5;
            danmaku.textSize = TCDensityUtil.sp2px(this, 16);
            danmaku.textColor = Color.parseColor("#F2A730");
            // Uses the view's own clock, so the comment enters now rather than at a replay
            // timestamp.
            danmaku.setTime(danmakuView.getCurrentTime());
            danmaku.timeOffset = 5000;
            danmakuView.addDanmaku(danmaku);
        }
    }

    /**
     * Fills the cache and moves the window end to 20000 ms past timeNode. For example, timeNode
     * 3000 gives loadedBarrageTime 23000, and the batch under key 12000 is shown on a playing tick
     * between 12000 and 23000. A put on the same key replaces the earlier batch.
     */
    private void loadDownloadBarrages(int timeNode) {
        loadingBarrages = true;
        List<String> barrages = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            barrages.add("test" + i);
        }
        barrageCache.put(12000, barrages);
        loadedBarrageTime = timeNode + 20000;
        loadingBarrages = false;
    }

    /**
     * Requests the handout list on the io scheduler, retries through RetryWithDelay, and delivers
     * on the main thread into the controller's handout view.
     */
    private void loadHandouts() {
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(AppDanmakuHelper.class)
                .getHandouts("5f3b811dac01346c971f1f58", "0")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new com.jess.arms.utils.RetryWithDelay(3))
                .subscribe(new Observer<BaseResponse<List<TCHandOutListInfo.DataBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<List<TCHandOutListInfo.DataBean>> baseResponse) {
                        // Unsuccessful responses and errors change nothing, so the handout view
                        // keeps whatever data it had.
                        if (baseResponse.isSuccess()) {
                            controller.getmHandout().setData(baseResponse.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 生命周期相关
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_playboard2);

        danmakuView = findViewById(R.id.play_history_danMu);
        whiteboardView = findViewById(R.id.play_history_white_board);
        controller = findViewById(R.id.controller);
        controller.hide();

        WebView.setWebContentsDebuggingEnabled(true);
        // initPlayer only starts the replay request. initDanmaku runs in the same onCreate call,
        // and progress ticks are posted to this UI thread, so the danmaku context exists before
        // any tick can send a barrage.
        initPlayer();
        initDanmaku();
        controller.setCallback(new IControllerCallback() {
            public void onDanmuToggle(boolean show) {
                PlayBoardActivity2.this.danmakuView.setVisibility(show ? View.VISIBLE : View.GONE);
            }

            public void onSnapshot() {
            }

            public void onFloatPositionChange(int x, int y) {
            }

            // Ignored until the sync manager and both players exist. The play-state codes used
            // here are 1 for playing, 2 for paused, 3 for buffering and 4 for ended.
            public void onPause() {
                if (PlayBoardActivity2.this.isPlayerReady()) {
                    PlayBoardActivity2.this.controller.updatePlayState(2);
                    PlayBoardActivity2.this.syncManager.pause();
                }

            }

            public void onResume() {
                if (PlayBoardActivity2.this.isPlayerReady()) {
                    PlayBoardActivity2.this.controller.updatePlayState(1);
                    PlayBoardActivity2.this.syncManager.play();
                }

            }

            public void onResumeLive() {
            }

            public void onSeekTo(int position) {
                if (PlayBoardActivity2.this.isPlayerReady()) {
                    // The seek bar gives seconds, and TimeUnit.SECONDS tells the controller how to
                    // convert them.
                    PlayBoardActivity2.this.playerController.seekTo(position, TimeUnit.SECONDS);
                }

            }

            // When a drag ends, all barrage state is emptied. With loadedBarrageTime at 0, the
            // next tick at any positive time loads a batch around the new position.
            public void onSeekBarProgressChange() {
                Log.i("player", "滑动结束");
                barrageCache.clear();
                loadingBarrages = false;
                loadedBarrageTime = 0;
                danmakuView.clearDanmakusOnScreen();
            }

            // Speed is set on each player separately, with its own null check, so it takes effect
            // even before both exist.
            public void onSpeedChange(float speedLevel) {
                if (PlayBoardActivity2.this.player != null) {
                    PlayBoardActivity2.this.player.setPlaybackSpeed(speedLevel);
                }

                if (PlayBoardActivity2.this.playerController != null) {
                    PlayBoardActivity2.this.playerController.setPlaybackSpeed(speedLevel);
                }

            }

            public void onHWAccelerationToggle(boolean isChecked) {
            }

            public void onHandOut() {
            }


            public void onSwitchPlayMode(int playMode) {
            }

            public void onMirrorToggle(boolean isChecked) {
            }

            public void onQualityChange(TCVideoQuality quality) {
            }

            // Closes the screen whatever the play mode.
            public void onBackPressed(int playMode) {
                PlayBoardActivity2.this.finish();
            }


        });

        loadHandouts();
    }


    /**
     * Any key first closes an open handout detail, then the handout list, and consumes the key;
     * default handling runs only when neither is visible.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.controller != null) {
            if (this.controller.getmHandoutInfo().getVisibility() == View.VISIBLE) {
                this.controller.getmHandoutInfo().setVisibility(View.GONE);
                return true;
            } else if (this.controller.getmHandout().getVisibility() == View.VISIBLE) {
                this.controller.getmHandout().setVisibility(View.GONE);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Above API 23 the video resumes in onStart and pauses in onStop; at 23 and below it uses
        // onResume and onPause, so each pair fires once per cycle.
        if (Util.SDK_INT > 23 && this.playerController != null) {
            this.playerController.onResume();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Util.SDK_INT <= 23 && this.playerController != null) {
            this.playerController.onResume();
        }

        // Applied again on every resume because the system may bring the bars back.
        hideSystemUi();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23 && this.playerController != null) {
            playerController.onPause();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23 && this.playerController != null) {
            this.playerController.onPause();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sync manager is paused before the video is released. The cancelled timer stops new
        // ticks, and ticks already posted return early through the isDestroyed check.
        if (this.syncManager != null) {
            this.syncManager.pause();
        }

        if (this.playerController != null) {
            this.playerController.release();
            this.playerController = null;
        }

        if (this.timer != null) {
            this.timer.cancel();
        }


        if (this.danmakuView != null) {
            this.danmakuView.release();
            this.danmakuView = null;
        }

    }

    protected void hideSystemUi() {
        // API 12 to 18 gets hidden navigation and full screen, 19 and up also gets sticky
        // immersive mode, and 11 or lower is left unchanged.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            if (Build.VERSION.SDK_INT < 19) {
                return;
            }

            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

    }

    private void initDanmaku() {
        this.danmakuView.setCallback(new DrawHandler.Callback() {
            public void updateTimer(DanmakuTimer timer) {
            }

            public void drawingFinished() {
            }

            public void danmakuShown(BaseDanmaku danmaku) {
            }

            // Drawing starts only once the view reports that it is prepared.
            public void prepared() {
                PlayBoardActivity2.this.danmakuView.start();
            }
        });
        this.danmakuContext = DanmakuContext.create();
        this.danmakuView.enableDanmakuDrawingCache(true);
        this.danmakuView.prepare(this.danmakuParser, this.danmakuContext);
    }

    /**
     * All three must be set; the whiteboard player is the last to arrive, from the createPlayer
     * promise.
     */
    private boolean isPlayerReady() {
        return this.syncManager != null && this.player != null && this.playerController != null;
    }

    void showToast(Object msg) {
        Toast.makeText(this, msg.toString(), Toast.LENGTH_SHORT).show();
    }

    protected void createPlayer(final String uuid, final String token) {
        // The SDK is built on the whiteboard view, and its URL interrupter passes every URL
        // through unchanged.
        final WhiteSdkConfiguration config = new WhiteSdkConfiguration(this.replayLoader.getAppIdentifier(), true);
        WhiteSdk sdk = new WhiteSdk(this.whiteboardView, this, config, new UrlInterrupter() {
            public String urlInterrupter(String sourceUrl) {
                return sourceUrl;
            }
        });
        PlayerConfiguration playerConfiguration = new PlayerConfiguration(uuid, token);
        // On success the player is stored and attached to the sync manager, the sync manager is
        // set on the video controller, the replay seeks to 0 and playback starts.
        sdk.createPlayer(playerConfiguration, PlayBoardActivity2.this, new Promise<Player>() {
            public void then(Player player) {
                PlayBoardActivity2.this.player = player;
                if (PlayBoardActivity2.this.syncManager != null) {
                    PlayBoardActivity2.this.syncManager.setWhitePlayer(player);
                }

                if (PlayBoardActivity2.this.playerController != null) {
                    PlayBoardActivity2.this.playerController.setPlayerSyncManager(PlayBoardActivity2.this.syncManager);
                }

                player.seekToScheduleTime(0);
                PlayBoardActivity2.this.startPlayback();
            }

            // Creation errors are shown; playback does not start.
            public void catchEx(SDKError t) {
                PlayBoardActivity2.this.showToast(t.getJsStack());
            }
        });


    }


    /**
     * Does nothing unless isPlayerReady; otherwise it starts both players through the sync manager
     * and schedules the progress task.
     */
    protected void startPlayback() {
        if (this.isPlayerReady()) {
            this.syncManager.play();
            this.timer.schedule(this.progressTask, 1000, 1000);
        }

    }

    protected void initPlayer() {
        // If anything in this block throws, syncManager stays null. isPlayerReady then stays
        // false, and startPlayback does nothing even after the whiteboard player exists.
        try {
            TXCloudVideoView videoView = findViewById(R.id.cloud_video);
            videoView.setVisibility(View.VISIBLE);
            this.playerController = new PlayerController(this);
            this.playerController.setPlayerView(videoView);
            this.playerController.setVideoPath("https://white-pan.oss-cn-shanghai.aliyuncs.com/101/oceans.mp4");
            // The buffering callbacks flip the flag read by progressTask and show state 3, then
            // state 1 when buffering ends.
            this.syncManager = new PlayerSyncManager(this.playerController, new PlayerSyncManager.Callbacks() {
                public void startBuffering() {
                    Log.d("nativePlayer", "startBuffering: ");
                    PlayBoardActivity2.this.buffering = true;
                    PlayBoardActivity2.this.controller.updatePlayState(3);
                }

                public void endBuffering() {
                    Log.d("nativePlayer", "endBuffering: ");
                    PlayBoardActivity2.this.buffering = false;
                    PlayBoardActivity2.this.controller.updatePlayState(1);
                }
            });
        } catch (Throwable ignored) {
            // the replay is still created below, without the native video
        }

        // A failure only logs and shows a toast; onCreated passes the uuid and token to
        // createPlayer.
        ReplayLoader.Callback callback = new ReplayLoader.Callback() {
            public void onFailed(String msg) {
                Log.i("player", "创建回放失败:" + msg);
                PlayBoardActivity2.this.showToast(msg);
            }

            public void onCreated(String uuid, String roomToken) {
                PlayBoardActivity2.this.createPlayer(uuid, roomToken);
            }
        };
        this.replayLoader.createReplay("daef60b584ea4892a381c410ae15fe28", callback);


    }


    public void onPlayerStateChanged(PlayerState state) {
    }


    /**
     * The first rendered frame moves the controller to state 1.
     */
    public void onLoadFirstFrame() {
        this.controller.updatePlayState(1);
    }

    /**
     * Every phase goes to the sync manager before the ended check moves the controller to state 4.
     */
    public void onPhaseChanged(PlayerPhase phase) {
        if (this.syncManager != null) {
            this.syncManager.updateWhitePlayerPhase(phase);
        }
        Log.i("nativePlayer", phase + " ");
        if (phase == PlayerPhase.ended) {
            controller.updatePlayState(4);
        }

    }

    /**
     * Each of the three SDK error callbacks shows the JavaScript stack as a toast and does not
     * stop playback here.
     */
    public void onCatchErrorWhenAppendFrame(SDKError error) {
        this.showToast(error.getJsStack());
    }

    public void onCatchErrorWhenRender(SDKError error) {
        this.showToast(error.getJsStack());
    }

    public void onStoppedWithError(SDKError error) {
        this.showToast(error.getJsStack());
    }

    public void onScheduleTimeChanged(long time) {
    }

    public void onSliceChanged(String slice) {
    }


}
