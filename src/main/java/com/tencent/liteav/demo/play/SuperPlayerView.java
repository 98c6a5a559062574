/*
 * Inflates superplayer_vod_view, wires the full-screen controller's callbacks to one TXVodPlayer
 * and prepares an empty barrage layer that starts as soon as it is ready. Player events go through
 * updatePlayState, which keeps mPlayState and the controller's display in step. Controller actions
 * go back to the player or to the host's OnSuperPlayerViewCallback: pause, resume, seek, speed,
 * back, mode switch and the barrage toggle. playWithModel keeps the model so a resume after the
 * end can restart the same URL. requestPlayMode only records the mode and notifies the host; it
 * changes no layout itself.
 */
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.selsanor.onlineedu.mvp.model.entity.replay.DanMuMsg;
import com.tencent.liteav.demo.play.bean.TCVideoQuality;
import com.tencent.liteav.demo.play.controller.IControllerCallback;
import com.tencent.liteav.demo.play.controller.TCControllerFullScreen;
import com.tencent.liteav.demo.play.utils.TCDensityUtil;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Plays a video on demand (TXVodPlayer) with the full-screen controller on top and a barrage
 * layer between the two. It starts in full-screen mode; the controller's back button then calls
 * onClickBack. Progress goes to the controller in seconds and to the screen through
 * OnSuperPlayerViewCallback.getDuration(durationMs, positionMs).
 */
public class SuperPlayerView extends RelativeLayout {
    /**
     * Play modes; back handling compares the current mode with the mode the view was built in.
     */
    protected static final int PLAYMODE_WINDOW = 1;
    protected static final int PLAYMODE_FULLSCREEN = 2;
    /**
     * States passed to the controller's updatePlayState; END is also the state before anything has
     * played.
     */
    private static final int PLAYSTATE_PLAYING = 1;
    private static final int PLAYSTATE_PAUSE = 2;
    private static final int PLAYSTATE_LOADING = 3;
    private static final int PLAYSTATE_END = 4;

    private TXVodPlayer mVodPlayer;
    private TCControllerFullScreen mControllerFullScreen;
    private DanmakuView mDanmakuView;
    private DanmakuContext mDanmakuContext;
    private OnSuperPlayerViewCallback mPlayerViewCallback;
    private SuperPlayerModel mCurrentModel;
    /**
     * The public constructors always pass full screen; only the protected constructor can start in
     * another mode.
     */
    private final int mStartPlayMode;
    private int mPlayMode;
    private int mPlayState = PLAYSTATE_END;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, PLAYMODE_FULLSCREEN);
    }

    protected SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int startPlayMode) {
        super(context, attrs, defStyleAttr);
        mStartPlayMode = startPlayMode;
        mPlayMode = startPlayMode;
        // The layout must contain the video view, barrage view and controller ids that are looked
        // up below.
        LayoutInflater.from(context).inflate(R.layout.superplayer_vod_view, this);
        TXCloudVideoView videoView = findViewById(R.id.superplayer_cloud_video_view);
        mDanmakuView = findViewById(R.id.superplayer_danmuku_view);
        mControllerFullScreen = findViewById(R.id.superplayer_controller_large);
        mControllerFullScreen.setCallback(mControllerCallback);

        mVodPlayer = new TXVodPlayer(context);
        mVodPlayer.setPlayerView(videoView);
        // Set once here; resetPlayer removes it, and no progress or state updates arrive after
        // that.
        mVodPlayer.setVodListener(mVodPlayListener);
        initDanmaku();
    }

    private void initDanmaku() {
        mDanmakuContext = DanmakuContext.create();
        mDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // The barrage view starts as soon as its engine is prepared, so there is no
                // separate start call.
                mDanmakuView.start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            @Override
            public void drawingFinished() {
            }
        });
        // The parser returns an empty set, so nothing is preloaded and every barrage comes through
        // addDanmaku.
        mDanmakuView.prepare(new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        }, mDanmakuContext);
    }

    private final ITXVodPlayListener mVodPlayListener = new ITXVodPlayListener() {
        @Override
        public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
            switch (event) {
                case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                    updatePlayState(PLAYSTATE_PLAYING);
                    break;
                case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                    updatePlayState(PLAYSTATE_LOADING);
                    break;
                case TXLiveConstants.PLAY_EVT_PLAY_END:
                    updatePlayState(PLAYSTATE_END);
                    break;
                case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                    int progressMs = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                    int durationMs = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
                    // The controller gets whole seconds by integer division, so 125999 ms shows as
                    // 125, while the host gets the raw ms.
                    mControllerFullScreen.updateVideoProgress(progressMs / 1000, durationMs / 1000);
                    if (mPlayerViewCallback != null) {
                        // The argument order is duration first, then position.
                        mPlayerViewCallback.getDuration(durationMs, progressMs);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onNetStatus(TXVodPlayer player, Bundle status) {
        }
    };

    private final IControllerCallback mControllerCallback = new IControllerCallback() {
        @Override
        public void onSwitchPlayMode(int playMode) {
            requestPlayMode(playMode);
        }

        @Override
        public void onBackPressed(int playMode) {
            // Back from full screen returns to window mode only when the view started in window
            // mode; otherwise it goes to the host.
            if (mPlayMode == PLAYMODE_FULLSCREEN && mStartPlayMode == PLAYMODE_WINDOW) {
                requestPlayMode(PLAYMODE_WINDOW);
            } else if (mPlayerViewCallback != null) {
                // Window and full-screen back use different host callbacks; with no host set, back
                // does nothing.
                if (mPlayMode == PLAYMODE_WINDOW) {
                    mPlayerViewCallback.onClickSmallReturnBtn();
                } else {
                    mPlayerViewCallback.onClickBack();
                }
            }
        }

        @Override
        public void onFloatPositionChange(int x, int y) {
        }

        @Override
        public void onPause() {
            mVodPlayer.pause();
            // The state is set here directly, because the event switch above has no case for a
            // pause.
            updatePlayState(PLAYSTATE_PAUSE);
        }

        @Override
        public void onResume() {
            // After the end, or before any play, resume restarts the current model's URL from the
            // beginning; otherwise it resumes in place. With no model, the else branch runs.
            if (mPlayState == PLAYSTATE_END && mCurrentModel != null) {
                mVodPlayer.startPlay(mCurrentModel.url);
                updatePlayState(PLAYSTATE_LOADING);
            } else {
                mVodPlayer.resume();
                updatePlayState(PLAYSTATE_PLAYING);
            }
        }

        @Override
        public void onSeekTo(int position) {
            // The controller's position goes to seek unchanged.
            mVodPlayer.seek(position);
        }

        @Override
        public void onResumeLive() {
        }

        @Override
        public void onDanmuToggle(boolean isOpen) {
            mDanmakuView.setVisibility(isOpen ? VISIBLE : GONE);
        }

        @Override
        public void onSnapshot() {
        }

        @Override
        public void onQualityChange(TCVideoQuality quality) {
        }

        @Override
        public void onSpeedChange(float speedLevel) {
            // The controller's speed level goes to setRate unchanged.
            mVodPlayer.setRate(speedLevel);
        }

        @Override
        public void onMirrorToggle(boolean isMirror) {
        }

        @Override
        public void onHWAccelerationToggle(boolean isAccelerate) {
        }

        @Override
        public void onHandOut() {
        }

        @Override
        public void onSeekBarProgressChange() {
            // Barrage items still on screen are cleared when the seek bar moves, before the host
            // is told.
            mDanmakuView.clearDanmakusOnScreen();
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.onSeekBarProgressChange();
            }
        }
    };

    private void updatePlayState(int playState) {
        mPlayState = playState;
        // The field and the controller's display change together, so getPlayState matches what the
        // controller shows.
        mControllerFullScreen.updatePlayState(playState);
    }

    public void playWithModel(SuperPlayerModel model) {
        mCurrentModel = model;
        // Title and head picture are set before playback starts; an empty headUrl leaves the
        // controller's current picture in place.
        mControllerFullScreen.updateTitle(model.title);
        if (!TextUtils.isEmpty(model.headUrl)) {
            mControllerFullScreen.setHeadURL(model.headUrl);
        }
        // Only a start that returns 0 moves the state to loading; a failed start keeps the
        // previous state.
        if (mVodPlayer.startPlay(model.url) == 0) {
            updatePlayState(PLAYSTATE_LOADING);
        }
    }

    /**
     * Shows a barrage over the video, 1.2 s from now: announcements in white, chat comments in
     * orange.
     */
    public void addDanmaku(DanMuMsg.DataBean msg) {
        // Creates a right-to-left scrolling item; if the factory returns null, the message is
        // dropped.
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null) {
            return;
        }
        danmaku.text = msg.details;
        danmaku.padding = 5;
        danmaku.isLive = true;
        danmaku.textSize = TCDensityUtil.sp2px(getContext(), 16);
        // Only an ext exactly equal to announcement gets white.
        danmaku.textColor = TextUtils.equals("announcement", msg.ext) ? Color.WHITE : Color.parseColor("#F2A730");
        // The time is on the barrage view's own timer, not the video position.
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
        mDanmakuView.addDanmaku(danmaku);
    }

    public TCControllerFullScreen getmControllerFullScreen() {
        return mControllerFullScreen;
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        mPlayerViewCallback = callback;
    }

    public boolean isPlaying() {
        return mVodPlayer.isPlaying();
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    public int getPlayState() {
        return mPlayState;
    }

    /** 1 window, 2 full screen; the screen is told when full screen starts or stops. */
    public void requestPlayMode(int playMode) {
        // Asking for the current mode does nothing, not even a host callback.
        if (playMode == mPlayMode) {
            return;
        }
        int oldMode = mPlayMode;
        mPlayMode = playMode;
        // The mode is recorded even with no host; only the notification is skipped.
        if (mPlayerViewCallback == null) {
            return;
        }
        // Entering full screen calls onStartFullScreenPlay and leaving it calls
        // onStopFullScreenPlay; a change between other modes notifies nothing.
        if (playMode == PLAYMODE_FULLSCREEN) {
            mPlayerViewCallback.onStartFullScreenPlay();
        } else if (oldMode == PLAYMODE_FULLSCREEN) {
            mPlayerViewCallback.onStopFullScreenPlay();
        }
    }

    /** Pauses the video while the screen is away; the play state is kept for onResume. */
    public void onPause() {
        mVodPlayer.pause();
    }

    public void onResume() {
        // Resumes whether or not the video was playing before onPause; mPlayState is not touched.
        mVodPlayer.resume();
    }

    public void release() {
        // Releases only the barrage view; the video player is stopped in resetPlayer.
        mDanmakuView.release();
    }

    public void resetPlayer() {
        // After this, with the listener removed and the state at END, a controller resume restarts
        // the model's URL, but no further events update the state.
        mVodPlayer.stopPlay(false);
        mVodPlayer.setVodListener(null);
        mPlayState = PLAYSTATE_END;
    }

    /**
     * What the screen hosting the player is told. getDuration gets the video's duration and the
     * current position, both in ms, with each progress report.
     */
    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();

        void onClickBack();

        void getDuration(int duration, int position);

        /**
         * Called after the on-screen barrage is cleared for a seek-bar change.
         */
        void onSeekBarProgressChange();
    }
}
