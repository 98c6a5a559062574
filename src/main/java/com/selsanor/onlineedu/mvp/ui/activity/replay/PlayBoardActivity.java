/*
 * Plays back a recorded class by running a video player and a whiteboard replay in step, with
 * timed on-screen barrages and a handout list. The video player and its sync manager are built
 * first in onCreate. The whiteboard player arrives later, in a promise, which links it to the sync
 * manager and starts playback plus a one-second timer. Each timer tick updates the controller's
 * progress, shows the end overlay when the video stops, and either shows cached barrages due by
 * now or fetches the next five-minute window from the server. Controller callbacks, phone-call
 * changes and lifecycle events all pause or resume through the same sync manager.
 */
package com.selsanor.onlineedu.mvp.ui.activity.replay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.herewhite.sdk.Player;
import com.herewhite.sdk.PlayerEventListener;
import com.herewhite.sdk.WhiteSdk;
import com.herewhite.sdk.WhiteSdkConfiguration;
import com.herewhite.sdk.WhiteboardView;
import com.herewhite.sdk.combinePlayer.NativePlayer;
import com.herewhite.sdk.combinePlayer.PlayerSyncManager;
import com.herewhite.sdk.domain.PlayerConfiguration;
import com.herewhite.sdk.domain.PlayerPhase;
import com.herewhite.sdk.domain.PlayerState;
import com.herewhite.sdk.domain.PlayerTimeInfo;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.SDKError;
import com.herewhite.sdk.domain.UrlInterrupter;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.data.api.service.AppDanmakuHelper;
import com.selsanor.onlineedu.app.utils.LogUtil;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.course.LivePlayBack;
import com.selsanor.onlineedu.mvp.model.entity.replay.DanMuMsg;
import com.selsanor.onlineedu.widget.replay.BarrageViewHolder;
import com.selsanor.onlineedu.widget.replay.ReplayLoader;
import com.selsanor.onlineedu.widget.replay.ReplayPlayer;
import com.tencent.liteav.demo.play.bean.TCHandOutListInfo;
import com.tencent.liteav.demo.play.bean.TCVideoQuality;
import com.tencent.liteav.demo.play.controller.IControllerCallback;
import com.tencent.liteav.demo.play.controller.TCControllerFullScreen2;


import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Also receives whiteboard player events: phase changes are forwarded to the sync manager, and the
 * error callbacks show the error's JS stack as a toast.
 */
public class PlayBoardActivity extends Activity implements PlayerEventListener {
    protected WhiteboardView whiteboardView;

    @Nullable
    private NativePlayer nativePlayer;
    @Nullable
    protected Player player;
    @Nullable
    PlayerSyncManager syncManager;
    private TCControllerFullScreen2 controller;
    private LivePlayBack.DataBean playBackData;
    private String classId;
    private DanmakuContext danmakuContext;
    /**
     * True between the sync manager's startBuffering and endBuffering callbacks; while set, each
     * timer tick skips both the progress update and the barrage work.
     */
    private volatile boolean buffering;
    private RelativeLayout overlayLayout;
    private ReplayLoader replayLoader = new ReplayLoader();
    /**
     * True from the start of a barrage request until any of its callbacks runs, so a tick never
     * starts a second request while one is in flight.
     */
    private volatile boolean barrageLoading;
    private DanmakuView danmakuView;
    /**
     * Replay offset in ms up to which barrages have been requested; 0 means nothing is cached, so
     * the next tick past 0 asks the server again.
     */
    private long cachedUntilTime;
    /**
     * Holds both network subscriptions so that onDestroy can dispose any request still pending.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private Timer timer = new Timer();
    /**
     * Scheduled only by startPlayback, first running one second after playback starts and then
     * once a second; a TimerTask can be scheduled only once, so startPlayback must not run twice
     * on one activity.
     */
    private TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            // The timer fires on its own thread, so all player, view and map work is posted to the
            // UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A tick posted just before the activity closed can still run after onDestroy
                    // has released the players and views, so it stops here.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    if (!buffering) {
                        PlayerTimeInfo timeInfo = player.getPlayerTimeInfo();
                        if (controller != null) {
                            ReplayPlayer replayPlayer = (ReplayPlayer) nativePlayer;
                            // Progress is pushed to the controller in whole seconds; e.g. a
                            // position of 65400 ms in a 3600000 ms video is sent as 65 of 3600.
                            if (timeInfo.getScheduleTime() < replayPlayer.getDuration()) {
                                if (player == null || player.getPlayerPhase() == PlayerPhase.waitingFirstFrame) {
                                    return;
                                }
                                controller.updateVideoProgress(replayPlayer.getCurrentPosition() / 1000, replayPlayer.getDuration() / 1000);
                            }
                            // When the video reports PLAYER_STOP, the controller gets the same
                            // code and the overlay appears; clicking it or resuming seeks back to
                            // 0.
                            if (replayPlayer.getPlaybackState() == PLAYER_STOP) {
                                controller.updatePlayState(PLAYER_STOP);
                                overlayLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        // Worked case with cachedUntilTime at 420000: at 130000 ms while playing,
                        // every cached barrage keyed below 130000 is shown; at 430000 ms, with no
                        // request in flight, the window from 430000 is fetched. At exactly 420000,
                        // or while paused inside the window, nothing happens.
                        boolean isInCached = timeInfo.getScheduleTime() < cachedUntilTime;
                        if (((ReplayPlayer) nativePlayer).isPlaying() & isInCached) {
                            List<DanMuMsg.DataBean> barragesBefore = takeBarragesBefore(timeInfo.getScheduleTime());
                            if (!barragesBefore.isEmpty()) {
                                LogUtil.logDebug("获取到弹幕缓存");
                                for (DanMuMsg.DataBean barrages : barragesBefore) {
                                    showDanmaku(barrages);
                                }
                            }
                        } else if (timeInfo.getScheduleTime() > cachedUntilTime) {
                            LogUtil.logDebug("getDownLoadBarragesData");
                            if (!barrageLoading) {
                                loadBarrages(timeInfo.getScheduleTime());
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Keyed by the barrage's offset in ms from the replay start; messages with the same createdAt
     * share the key's list.
     */
    private ConcurrentHashMap<Long, List<DanMuMsg.DataBean>> barrageMap = new ConcurrentHashMap<>();
    /**
     * Collects every cached barrage whose offset is below progress and removes its entry, so each
     * barrage is shown at most once. Removing while iterating is allowed on a ConcurrentHashMap.
     * Iteration order is not sorted by time, so barrages due in the same tick are shown in hash
     * order.
     */
    private List<DanMuMsg.DataBean> takeBarragesBefore(long progress) {
        LogUtil.logInfo("getBarrages" + progress);
        List<DanMuMsg.DataBean> taken = new ArrayList<>();
        for (ConcurrentHashMap.Entry<Long, List<DanMuMsg.DataBean>> entry : barrageMap.entrySet()) {
            if (entry.getKey() < progress) {
                List<DanMuMsg.DataBean> barrages = entry.getValue();
                if (!barrages.isEmpty()) {
                    taken.addAll(barrages);
                    barrageMap.remove(entry.getKey());
                }
            }
        }
        return taken;
    }
    private PlayerView playerView;
    /**
     * Pushes the video view down by half the space the whiteboard leaves: with a 1080 px screen
     * and a 720 px whiteboard the top margin is (1080 - 720) / 2 = 180. The whiteboard height is
     * read from its layout params, and the video's params object is changed in place.
     */
    private void centerPlayerView(PlayerView playerView) {
        int whiteboardHeight = whiteboardView.getLayoutParams().height;
        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        int videoMarginTop = (screenHeight - whiteboardHeight) / 2;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
        layoutParams.setMargins(0, videoMarginTop, 0, 0);
    }

    /**
     * The video player must be created before the whiteboard player, because the whiteboard
     * promise attaches itself to the sync manager that initPlayer builds.
     */
    private void startPlaybackFrom(LivePlayBack.DataBean playback) {
        String videoUrl = playback.videoUrl;
        String netlessRoomUuid = playback.netlessRoomUuid;
        String netlessRoomToken = playback.netlessRoomToken;
        long startTime = playback.startTime;

        initPlayer(videoUrl);
        startWhiteboardPlayer(netlessRoomUuid, netlessRoomToken, startTime);
    }

    private String liveName;
    private String headUrl = "";
    private static final float sInitialTextSize = 16;
    /**
     * Builds a right-to-left scrolling barrage whose type is chosen by the message's ext value:
     * announcements are white, chat comments are orange with 5 px padding. The ext value is also
     * stored as the tag that onBindViewHolder reads to pick the layout. For any other ext the
     * barrage is still added, with none of these fields set.
     */
    private void showDanmaku(DanMuMsg.DataBean data) {
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku != null) {
            if (TextUtils.equals("announcement", data.ext)) {
                danmaku.text = data.details;
                danmaku.priority = 0;
                danmaku.isLive = true;
                // Scheduled 1200 ms after the view's current time, so the barrage enters shortly
                // after the tick that found it.
                danmaku.setTime(danmakuView.getCurrentTime() + 1200);
                danmaku.timeOffset = 5 * 1000;
                danmaku.textColor = Color.WHITE;
                danmaku.setTag(data.ext);
            } else if (TextUtils.equals("chatcomment", data.ext)) {
                danmaku.text = data.details;
                danmaku.padding = 5;
                danmaku.priority = 0;
                danmaku.isLive = true;
                danmaku.setTime(danmakuView.getCurrentTime() + 1200);
                danmaku.timeOffset = 5 * 1000;
                danmaku.textColor = Color.parseColor("#F2A730");
                danmaku.setTag(data.ext);
            }
            danmakuView.addDanmaku(danmaku);
        }
    }

    /**
     * Requests all barrages from barrageProgress to five minutes past it and files them in
     * barrageMap by offset from the replay start. The server takes absolute times, so the replay's
     * start timestamp is added to both bounds.
     */
    private void loadBarrages(long barrageProgress) {
        barrageLoading = true;
        // fetch the barrages of the next five minutes
        cachedUntilTime = barrageProgress + 5 * 60 * 1000;
        LogUtil.logInfo(" cacheBarrageProgress" + cachedUntilTime);
        // E.g. startTime 1000000 and barrageProgress 120000 give cachedUntilTime 420000 and a
        // request for 1120000 to 1420000.
        long startTimeStemp = playBackData.startTime;
        long endTimeStemp = startTimeStemp + cachedUntilTime;
        String startTime = String.valueOf(startTimeStemp + barrageProgress);
        String endTime = String.valueOf(endTimeStemp);
        LogUtil.logInfo("startTime:" + startTime + "endTime" + endTime);
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this).repositoryManager()
                .obtainRetrofitService(AppDanmakuHelper.class)
                .getBarrages(classId, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<DanMuMsg.DataBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<List<DanMuMsg.DataBean>> listBaseResponse) {
                        barrageLoading = false;
                        List<DanMuMsg.DataBean> listData = listBaseResponse.getData();
                        for (int i = 0; i < listData.size(); i++) {
                            // A barrage created at 1125000 with startTime 1000000 is keyed 125000,
                            // the replay offset at which the timer task will show it.
                            long startTimeForShow = listData.get(i).createdAt - playBackData.startTime;
                            List<DanMuMsg.DataBean> barragesForShow = barrageMap.get(startTimeForShow);
                            // Messages sharing a createdAt share one list, so none is overwritten
                            // by a later one with the same key.
                            if (barragesForShow == null) {
                                barragesForShow = new ArrayList<>();
                                barrageMap.put(startTimeForShow, barragesForShow);
                            }
                            barragesForShow.add(listData.get(i));
                            LogUtil.logInfo("弹幕开始时间：" + startTimeForShow + "类型" + listData.get(i).ext);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        barrageLoading = false;
                        // Nothing of the window was cached, so the next tick asks for it again.
                        cachedUntilTime = 0;
                    }

                    @Override
                    public void onComplete() {
                        barrageLoading = false;
                    }
                });
    }
    /**
     * Fetches the handout list once at startup; without a class id no request is made.
     */
    private void loadHandouts() {
        if (TextUtils.isEmpty(classId)) {
            return;
        }
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this).repositoryManager()
                .obtainRetrofitService(AppDanmakuHelper.class)
                .getHandouts(classId, "0")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new com.jess.arms.utils.RetryWithDelay(3))
                .subscribe(new Observer<BaseResponse<List<TCHandOutListInfo.DataBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<List<TCHandOutListInfo.DataBean>> listBaseResponse) {
                        // Only a response marked successful fills the controller's handout list;
                        // errors are ignored, so the list then stays as it was.
                        if (listBaseResponse.isSuccess()) {
                            List<TCHandOutListInfo.DataBean> listData = listBaseResponse.getData();
                            controller.getmHandout().setData(listData);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * classId is needed by both network requests and may be null, in which case loadHandouts does
     * nothing; liveName and headUrl must be read before initViews, which passes them to the
     * controller.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        playBackData = (LivePlayBack.DataBean) intent.getSerializableExtra("PlayBackData");
        classId = intent.getStringExtra("classIDKey");
        liveName = intent.getStringExtra("liveName");
        headUrl = intent.getStringExtra("headURLKey");
    }

    /**
     * Clears the tag when a barrage's resources are released, so the ext string is not kept with
     * recycled barrages.
     */
    private BaseCacheStuffer.Proxy drawingCallback = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            danmaku.tag = null;
        }
    };

    /**
     * Sets up the barrage view with an empty parser, so it starts with no items and receives
     * barrages only through showDanmaku; the view starts drawing once prepare reports back through
     * the prepared callback.
     */
    private void initDanmaku() {
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void prepared() {
                danmakuView.start();
            }
        });
        danmakuContext = DanmakuContext.create();
        // Each barrage is drawn from a view inflated from layout_barrage, bound through
        // BarrageViewHolder.
        danmakuContext.setCacheStuffer(new ViewCacheStuffer<BarrageViewHolder>() {
            @Override
            public BarrageViewHolder onCreateViewHolder(int type) {
                return new BarrageViewHolder(View.inflate(PlayBoardActivity.this, R.layout.layout_barrage, null));
            }

            @Override
            public void onBindViewHolder(int type, BarrageViewHolder holder, BaseDanmaku danmaku, AndroidDisplayer.DisplayerConfig displayer, TextPaint textPaint) {
                holder.contentText.getPaint().set(textPaint);
                holder.contentText.setText(danmaku.text);
                holder.contentText.setTextColor(danmaku.textColor);
                holder.contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sInitialTextSize);
                // Chat comments are drawn as plain text with no background and no icon; any other
                // tag, including announcements, gets the rounded background and the icon.
                if (TextUtils.equals((String) danmaku.tag, "chatcomment")) {
                    holder.contentLayout.setBackground(null);
                    holder.iconView.setVisibility(View.GONE);
                    ((LinearLayout.LayoutParams) holder.contentText.getLayoutParams()).topMargin = 0;
                } else {
                    holder.contentLayout.setBackground(getResources().getDrawable(R.drawable.shape_barrage));
                    holder.iconView.setVisibility(View.VISIBLE);
                    ((LinearLayout.LayoutParams) holder.contentText.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
                }
            }
        }, drawingCallback);
        danmakuView.enableDanmakuDrawingCache(true);
        danmakuView.prepare(danmakuParser, danmakuContext);
    }


    /**
     * Wires the controller's buttons to the two players, registers for phone call state and sets
     * the end overlay's click; must run after initViews, since it uses controller and
     * overlayLayout.
     */
    private void initControllerCallbacks() {
        controller.setCallback(new IControllerCallback() {
            @Override
            public void onSnapshot() {
            }

            @Override
            public void onBackPressed(int playType) {
                finish();
            }

            @Override
            public void onHWAccelerationToggle(boolean isChecked) {
            }

            @Override
            public void onQualityChange(TCVideoQuality item) {
            }

            // Pause and play requests go through the sync manager so the video and whiteboard move
            // together; before the whiteboard player exists they are ignored.
            @Override
            public void onPause() {
                if (isPlayerReady()) {
                    controller.updatePlayState(2);
                    syncManager.pause();
                }
            }

            @Override
            public void onFloatPositionChange(int x, int y) {

            }

            @Override
            public void onResume() {
                ReplayPlayer replayPlayer = (ReplayPlayer) nativePlayer;
                if (isPlayerReady()) {
                    controller.updatePlayState(1);
                    // Resuming after the video has stopped restarts it from 0 and hides the end
                    // overlay before playing.
                    if (replayPlayer.getPlaybackState() == PLAYER_STOP) {
                        overlayLayout.setVisibility(View.GONE);
                        ((ReplayPlayer) nativePlayer).seekTo(0L, TimeUnit.SECONDS);
                    }
                    syncManager.play();
                }
            }

            @Override
            public void onResumeLive() {
            }

            // Speed is set on both players separately, each only if it exists.
            @Override
            public void onSpeedChange(float speed) {
                Player whitePlayer = player;
                if (whitePlayer != null) {
                    whitePlayer.setPlaybackSpeed(speed);
                }
                ReplayPlayer replayPlayer = (ReplayPlayer) PlayBoardActivity.this.nativePlayer;
                if (replayPlayer != null) {
                    replayPlayer.setSpeed(speed);
                }
            }


            @Override
            public void onSwitchPlayMode(int playType) {
            }

            @Override
            public void onMirrorToggle(boolean isChecked) {
            }

            // The controller reports the target position in seconds.
            @Override
            public void onSeekTo(int progress) {
                if (isPlayerReady()) {
                    ((ReplayPlayer) nativePlayer).seekTo(progress, TimeUnit.SECONDS);
                }
            }

            @Override
            public void onHandOut() {
            }

            // After a drag on the seek bar, cached barrages and the cache window are dropped and
            // the screen is cleared, so the next tick fetches barrages from the new position
            // instead of showing stale ones.
            @Override
            public void onSeekBarProgressChange() {
                LogUtil.logDebug("滑动结束");
                barrageMap.clear();
                barrageLoading = false;
                cachedUntilTime = 0;
                danmakuView.clearDanmakusOnScreen();
            }

            // Hiding the view only stops barrages being seen; the timer still feeds them in.
            @Override
            public void onDanmuToggle(boolean isChecked) {
                if (isChecked) {
                    danmakuView.setVisibility(View.VISIBLE);
                } else {
                    danmakuView.setVisibility(View.GONE);
                }
            }

        });
        telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        // Tapping the end overlay hides it and seeks the video back to 0.
        overlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayLayout.setVisibility(View.GONE);
                ((ReplayPlayer) nativePlayer).seekTo(0, TimeUnit.SECONDS);
            }
        });

    }
    /**
     * Pauses playback when the phone rings and plays again when the call state returns to idle;
     * unregistered in onDestroy.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if (isPlayerReady()) {
                    controller.updatePlayState(2);
                    syncManager.pause();
                }

            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                // resume
                if (isPlayerReady()) {
                    controller.updatePlayState(1);
                    syncManager.play();
                }
            }
        }
    };
    private TelephonyManager telephonyManager;

    /**
     * Supplies an empty list, so the barrage view starts with nothing preloaded.
     */
    private BaseDanmakuParser danmakuParser  = new BaseDanmakuParser(){
        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    };

    /**
     * Finds the views, centres the video, hides the controller and prepares the barrage view;
     * barrages cannot be shown before initDanmaku has set danmakuContext.
     */
    private void initViews() {
        overlayLayout = findViewById(R.id.rl_playback_stop_layout);
        overlayLayout.setVisibility(View.GONE);
        danmakuView = findViewById(R.id.danmaku_view);
        whiteboardView = findViewById(R.id.whiteboard_view);
        controller = findViewById(R.id.controller_fullscreen);
        playerView = findViewById(R.id.video_view);
        playerView.setVisibility(View.VISIBLE);
        centerPlayerView(playerView);
        controller.hide();
        initDanmaku();
        if (!TextUtils.isEmpty(liveName)) {
            controller.updateTitle(liveName);
        }
        controller.setHeadURL(headUrl);
    }

    /**
     * Runs full screen with the screen kept on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_playboard);
        readIntentExtras();
        initViews();
        initControllerCallbacks();
        // Without playback data no player is created, so isPlayerReady stays false and every play
        // and pause path does nothing.
        if (playBackData != null) {
            startPlaybackFrom(playBackData);
        }
        loadHandouts();
    }

    /**
     * The whiteboard player is set only when its promise succeeds, so this stays false until then,
     * and also if initPlayer failed.
     */
    private boolean isPlayerReady() {
        return syncManager != null && player != null && nativePlayer != null;
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Plays again on each return to the foreground, paired with the pause in onStop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isPlayerReady()) {
            controller.updatePlayState(1);
            syncManager.play();
        }
        hideSystemUi();
    }

    /**
     * API 12 to 18 hide the navigation and status bars; API 19 and up also use sticky immersive
     * mode, so swiping the bars back shows them only briefly; below 12 nothing is changed.
     */
    protected void hideSystemUi() {
        View decorView;
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT < 19) {
            return;
        } else {
            decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isPlayerReady()) {
            controller.updatePlayState(2);
            syncManager.pause();
        }
    }

    /**
     * Stops the call listener, pauses and releases the video player, cancels the timer, releases
     * the barrage view and disposes pending requests; the timer task's isDestroyed check covers a
     * tick already posted.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (syncManager != null) {
            syncManager.pause();
        }
        if (nativePlayer != null) {
            ((ReplayPlayer) nativePlayer).release();
            nativePlayer = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * Shows any object's toString for a long duration.
     */
    void showToast(Object msg) {
        Toast.makeText(this, msg.toString(), Toast.LENGTH_LONG).show();
    }

    /**
     * Any key first closes an open handout detail, then an open handout list, and only otherwise
     * gets default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (controller != null) {
            if (controller.getmHandoutInfo().getVisibility() == View.VISIBLE) {
                controller.getmHandoutInfo().setVisibility(View.GONE);
                return true;
            } else if (controller.getmHandout().getVisibility() == View.VISIBLE) {
                controller.getmHandout().setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Creates the whiteboard replay for the given room; URLs pass through unchanged. A start time
     * is applied only when positive.
     */
    protected void startWhiteboardPlayer(String uuid, String roomToken, long startTime) {
        WhiteSdk whiteboardSdk = new WhiteSdk(whiteboardView, this, new WhiteSdkConfiguration(replayLoader.getAppIdentifier(), true), new UrlInterrupter() {
            @Override
            public String urlInterrupter(String sourceUrl) {
                return sourceUrl;
            }
        });
        final PlayerConfiguration playerConfiguration = new PlayerConfiguration(uuid, roomToken);
        if (startTime > 0) {
            playerConfiguration.setBeginTimestamp(startTime);
        }
        // On success the whiteboard player is handed to the sync manager and to the video player,
        // set to schedule time 0, and playback starts; on failure only a toast with the JS stack
        // is shown.
        whiteboardSdk.createPlayer(playerConfiguration, this, new Promise<Player>() {
            @Override
            public void then(Player player) {
                PlayBoardActivity.this.player = player;
                if (PlayBoardActivity.this.syncManager != null) {
                    PlayBoardActivity.this.syncManager.setWhitePlayer(player);
                }

                if (nativePlayer != null) {
                    ((ReplayPlayer) nativePlayer).setPlayerSyncManager(syncManager);
                }
                player.seekToScheduleTime(0);
                PlayBoardActivity.this.startPlayback();
            }

            @Override
            public void catchEx(SDKError t) {
                showToast(t.getJsStack());
            }
        });
    }

    /**
     * Creates the video player bound to playerView and the sync manager that drives both players.
     * Buffering callbacks set the flag the timer task reads and update the controller.
     */
    protected void initPlayer(String videoUrl) {
        // Any throwable is caught without handling, so a failure can leave syncManager null and
        // playback never starting.
        try {
            nativePlayer = new ReplayPlayer(PlayBoardActivity.this);
            ((ReplayPlayer) nativePlayer).setPlayerView(playerView);
            ((ReplayPlayer) nativePlayer).setVideoUrl(videoUrl);
            syncManager = new PlayerSyncManager(nativePlayer,
                    new PlayerSyncManager.Callbacks() {

                        @Override
                        public void startBuffering() {
                            buffering = true;
                            controller.updatePlayState(3);

                        }

                        @Override
                        public void endBuffering() {
                            buffering = false;
                            controller.updatePlayState(1);

                        }

                    });
        } catch (Throwable throwable) {

        }
    }

    /**
     * Called once, when the whiteboard player is ready; starts both players and the timer.
     */
    protected void startPlayback() {
        if (isPlayerReady()) {
            syncManager.play();
            timer.schedule(progressTask, 1000, 1000);
        }
    }

    /**
     * Every phase is forwarded so the sync manager can coordinate the video with the whiteboard.
     */
    @Override
    public void onPhaseChanged(PlayerPhase phase) {
        if (syncManager != null) {
            syncManager.updateWhitePlayerPhase(phase);
        }
        Log.i("nativePlayer", phase + " ");
        // When the whiteboard replay ends, the controller is set to PLAYER_STOP and the first five
        // minutes of barrages are fetched again, the window a restart from 0 needs.
        if (phase == PlayerPhase.ended) {
            controller.updatePlayState(4);
            loadBarrages(0);
        }
    }

    /**
     * The first whiteboard frame sets the controller to the same state code that every play path
     * uses.
     */
    @Override
    public void onLoadFirstFrame() {
        controller.updatePlayState(1);
    }

    @Override
    public void onSliceChanged(String slice) {
    }

    @Override
    public void onPlayerStateChanged(PlayerState modifyState) {
    }

    @Override
    public void onStoppedWithError(SDKError error) {
        showToast(error.getJsStack());
    }

    @Override
    public void onScheduleTimeChanged(long time) {
    }

    @Override
    public void onCatchErrorWhenAppendFrame(SDKError error) {
        showToast(error.getJsStack());
    }

    @Override
    public void onCatchErrorWhenRender(SDKError error) {
        showToast(error.getJsStack());
    }
    /**
     * State code compared with the video player's playback state and passed to the controller when
     * playback has stopped.
     */
    private static final int PLAYER_STOP = 4;
}
