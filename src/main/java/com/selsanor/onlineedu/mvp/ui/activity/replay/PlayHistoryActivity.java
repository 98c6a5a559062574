/*
 * Plays a recorded class full screen in a SuperPlayerView and overlays barrages fetched in
 * five-minute windows. onCreate reads the Intent extras into a SuperPlayerModel, starts playback,
 * installs the player callback and requests the handouts for classId. Each progress tick from the
 * player's getDuration callback drives the barrage logic. Past the cached window it calls
 * cacheBarrages to fetch the next window into barrageCache, and inside the window
 * takeBarragesBefore drains due entries onto the player. A seek resets cacheUntil, loadingBarrages
 * and barrageCache, and every network subscription goes into disposables so onDestroy can dispose
 * it.
 */
package com.selsanor.onlineedu.mvp.ui.activity.replay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jess.arms.utils.RetryWithDelay;
import com.jess.arms.utils.ArmsUtils;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.data.api.service.AppDanmakuHelper;
import com.selsanor.onlineedu.app.utils.LogUtil;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.course.LivePlayBack;
import com.selsanor.onlineedu.mvp.model.entity.replay.DanMuMsg;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.bean.TCHandOutListInfo;
import com.tencent.liteav.demo.play.controller.TCControllerFullScreen;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlayHistoryActivity extends Activity {
    private final String tag = PlayHistoryActivity.class.getSimpleName();

    private SuperPlayerView playerView;
    private SuperPlayerModel playerModel;
    private TCControllerFullScreen controller;
    private ProgressBar progressBar;

    private String videoUrl;
    private String headUrl = "";
    private String liveName;
    private String classId;

    private long cacheUntil; // 弹幕直追缓存的最后位置
    /**
     * Holds the last position from getDuration. It is only used for logging after a seek.
     */
    private int playPosition; // 获取到播放位置
    private LivePlayBack.DataBean playBackData; // 课程数据，包含开始时间
    /**
     * While true, getDuration does not start another barrage request; it is cleared on every
     * outcome of that request and on a seek.
     */
    private volatile boolean loadingBarrages; // 是否正在请求弹幕中
    /**
     * Keyed by the offset in ms from startTime; barrages with the same offset share the key's
     * list.
     */
    private ConcurrentHashMap<Long, List<DanMuMsg.DataBean>> barrageCache = new ConcurrentHashMap<>(); // 弹幕数据缓存
    /**
     * Collects the handout and barrage subscriptions; onDestroy clears it, which disposes any
     * request still running.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView, which is why the window
        // setup comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //保持屏幕长亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_play_history);
        // readIntentExtras has to run before initPlayer, because initPlayer plays the playerModel
        // and uses the headUrl that it sets.
        readIntentExtras();
        initPlayer();
        setupPlayerCallback();
        loadHandouts();
    }

    /**
     * 读取Intent传递过来的变量
     */
    private void readIntentExtras() {
        videoUrl = getIntent().getStringExtra("videoUrl");
        liveName = getIntent().getStringExtra("liveName");
        headUrl = getIntent().getStringExtra("headURLKey");
        classId = getIntent().getStringExtra("classIDKey");
        // playBackData supplies startTime, the absolute time that barrage offsets are measured
        // from; both cacheBarrages and its response handler use it.
        playBackData = (LivePlayBack.DataBean) getIntent().getSerializableExtra("PlayBackData");

        playerModel = new SuperPlayerModel();
        playerModel.headUrl = headUrl;
        playerModel.title = liveName;
        playerModel.url = videoUrl;
    }

    /**
     * 初始化播放控制器
     */
    private void initPlayer() {
        playerView = findViewById(R.id.super_player_view);
        controller = playerView.getmControllerFullScreen();
        controller.setHeadURL(headUrl);
        playerView.playWithModel(playerModel);

        progressBar = findViewById(R.id.progress);
    }

    /**
     * 拉取讲义
     */
    private void loadHandouts(){
        // Without a class id there is nothing to ask for, so the handout panel is left unset.
        if (TextUtils.isEmpty(classId)) {
            return;
        }
        ArmsUtils.obtainAppComponentFromContext(this)
                .repositoryManager()
                .obtainRetrofitService(AppDanmakuHelper.class)
                .getHandouts(classId, "0")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3))
                .subscribe(new Observer<BaseResponse<List<TCHandOutListInfo.DataBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<List<TCHandOutListInfo.DataBean>> result) {
                        // Only a successful response fills the handout panel of the full-screen
                        // controller; failed responses and errors leave it unchanged.
                        if (result.isSuccess()) {
                            controller.getmHandout().setData(result.getData());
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

    private void setupPlayerCallback() {
        playerView.setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
            @Override
            public void onStartFullScreenPlay() { }

            @Override
            public void onStopFullScreenPlay() { }

            @Override
            public void onClickFloatCloseBtn() { }

            @Override
            public void onClickSmallReturnBtn() { }

            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onStartFloatWindowPlay() { }

            @Override
            public void getDuration(int duration, int position) {
                // Called by the player on each progress tick. position is compared with
                // cacheUntil, which cacheBarrages sets as playTime plus 300 * 1000, so both share
                // one unit.
                playPosition = position;
                // Hides the progress bar the first time a tick reports a position above 1000; once
                // the bar is GONE, the check no longer passes.
                if (progressBar.getVisibility() == View.VISIBLE && position > 1000) { // 视频开始播放，隐藏ProgressBar
                    progressBar.setVisibility(View.GONE);
                }
                // Example: cacheUntil starts at 0, so a first tick at 1500 fails this test and
                // takes the else branch, which fetches barrages up to 301500. A later tick at 5000
                // while playing lands here and shows every cached barrage with an offset below
                // 5000. A paused tick inside the window does nothing, and a tick exactly at
                // cacheUntil matches neither branch.
                if (playerView.isPlaying() && position < cacheUntil) {
                    // 装备发送弹幕
                    List<DanMuMsg.DataBean> barrages = takeBarragesBefore(position);
                    if (!barrages.isEmpty()) {
                        LogUtil.logDebug("获取到弹幕缓存");
                        for (int j = 0; j < barrages.size(); j++) {
                            DanMuMsg.DataBean msg = barrages.get(j);
                            playerView.addDanmaku(msg);
                        }
                    }
                } else if(position > cacheUntil) {
                    LogUtil.logDebug("getDownLoadBarragesData");
                    // A tick past the window while a request is still in flight is ignored, so
                    // only one window is fetched at a time.
                    if (!loadingBarrages) { // 防止多次请求
                        cacheBarrages(position);
                    }
                }
            }

            @Override
            public void onSeekBarProgressChange() {
                Log.i(tag, "滑动结束" + playPosition);
                // After a seek the cached offsets no longer fit the new position, so the cache,
                // the in-flight flag and cacheUntil are reset. The next tick above 0 then fetches
                // a fresh window from wherever playback now is.
                barrageCache.clear();
                loadingBarrages = false;
                cacheUntil = 0;
            }
        });
    }

    /**
     * 取出PlayTime之前的弹幕列表
     * @param playTime 视频播放的时间
     */
    private List<DanMuMsg.DataBean> takeBarragesBefore(long playTime) {
        LogUtil.logInfo("getBarrages" + playTime);
        // Returns every cached list whose offset key is below playTime and removes it from the
        // cache, so each cached list is handed out at most once. Removing inside the loop is
        // allowed because ConcurrentHashMap iterators are weakly consistent and never throw
        // ConcurrentModificationException. The result follows the map's iteration order, not
        // offset order.
        List<DanMuMsg.DataBean> danMuList = new ArrayList<>();
        // 获取缓存的弹幕
        for (Map.Entry<Long, List<DanMuMsg.DataBean>> entry : barrageCache.entrySet()) {
            Long key = entry.getKey();
            if (key < playTime) {
                List<DanMuMsg.DataBean> msgList = entry.getValue();
                if (!msgList.isEmpty()) {
                    danMuList.addAll(msgList); // 发出消息
                    barrageCache.remove(key); // 成功发射再取出
                }
            }
        }
        return danMuList;
    }

    /**
     * 将当前播放时间之后五分钟的弹幕加到弹幕缓存中
     * @param playTime 视频播放所在的时间
     */
    private void cacheBarrages(long playTime) {
        loadingBarrages = true; // 防止SuperPlayerView重复请求弹幕
        // Example: playTime 1500 gives cacheUntil 301500; with a startTime of 1,000,000 the
        // request asks for 1,001,500 to 1,301,500. cacheUntil is advanced before the response
        // arrives, so the following ticks fall inside the window instead of asking again.
        cacheUntil = playTime + 300 * 1000; // 缓存五分钟
        LogUtil.logInfo(" cacheBarrageProgress" + cacheUntil);
        long startTime = playBackData.startTime + playTime;
        long endTime = playBackData.startTime + cacheUntil;
        LogUtil.logInfo("startTime:" + startTime + "endTime" + endTime);
        LogUtil.logInfo("classId:" + classId + " ");
        ArmsUtils.obtainAppComponentFromContext(this)
                .repositoryManager()
                .obtainRetrofitService(AppDanmakuHelper.class)
                .getBarrages(classId, String.valueOf(startTime), String.valueOf(endTime))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<DanMuMsg.DataBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<List<DanMuMsg.DataBean>> response) {
                        loadingBarrages = false;
                        List<DanMuMsg.DataBean> danMu = response.getData();
                        for (int j = 0; j < danMu.size(); j++) {
                            // Each barrage is keyed by its offset from startTime. With startTime
                            // 1,000,000, a barrage created at 1,004,200 lands under key 4200 and
                            // is shown on the first playing tick past 4200. Barrages that share an
                            // offset are appended to the same list.
                            long progress = danMu.get(j).createdAt - playBackData.startTime;
                            List<DanMuMsg.DataBean> barrages = barrageCache.get(progress);
                            if (barrages == null) {
                                barrages = new ArrayList<>();
                                barrageCache.put(progress, barrages);
                            }
                            barrages.add(danMu.get(j));
                            LogUtil.logInfo("弹幕开始时间：" + progress + " " + "类型" + danMu.get(j).ext + " " + "内容" + danMu.get(j).details);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingBarrages = false;
                        // Nothing of the window was cached, so the next tick asks for it again.
                        cacheUntil = 0;
                    }

                    @Override
                    public void onComplete() {
                        loadingBarrages = false;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released on every destroy, but resetPlayer is skipped when getPlayMode()
        // returns 3.
        playerView.release();
        if (playerView.getPlayMode() != 3) {
            playerView.resetPlayer();
        }
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (controller != null) {
            // Any key first closes the open handout detail, then the handout list, consuming the
            // event each time; only when neither is visible does the key reach the default
            // handling.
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


    @Override
    protected void onPause() {
        super.onPause();
        // Pausing is skipped in play mode 3, the same mode that onDestroy treats apart.
        if (playerView.getPlayMode() != 3)
            playerView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        // Resume only acts when getPlayState() returns 1, and in play mode 3 it also requests mode
        // 1.
        if (playerView.getPlayState() == 1) {
            playerView.onResume();
            if (playerView.getPlayMode() == 3) {
                //从悬浮窗返回，继续play
                playerView.requestPlayMode(1);
            }
        }
    }

    /**
     * 隐藏底部虚拟按键
     */
    protected void hideSystemUi() {

        // API levels 12 to 18 hide the navigation and status bars; level 19 and above also add
        // IMMERSIVE_STICKY, so a swipe brings the bars back only briefly. Levels below 12 get no
        // change.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
