/*
 * Wires the buttons, checkbox, seek bar, speed panel and handout list of the inflated full-screen
 * layout to one IControllerCallback given through setCallback. Until a callback is set, actions
 * that would report are dropped, but local panels still toggle. The player pushes state in through
 * updatePlayState and updateVideoProgress. mPlayState then decides what a pause press reports, and
 * mIsChangingSeekBarProgress keeps progress updates off the bar during a drag.
 */
package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.liteav.demo.play.R;
import com.tencent.liteav.demo.play.adapter.SuperPlayerHandoutAdapter;
import com.tencent.liteav.demo.play.bean.TCHandOutListInfo;
import com.zenlatia.uilibrary.TimeFormatter;

/**
 * The full-screen control bar: back, teacher's head picture and title on top; play/pause,
 * progress, speed, barrage switch, handouts and full screen below. It reports to an
 * IControllerCallback, with positions in seconds. The handout button opens the handout list; a
 * handout picked there opens in the handout page. A tap on the bar shows the bars again after
 * hide().
 */
public class TCControllerFullScreen extends RelativeLayout implements View.OnClickListener {
    /**
     * Sent with both the back press and the full-screen press, so the receiver must treat 2 as
     * full screen.
     */
    private static final int PLAYMODE_FULLSCREEN = 2;
    private static final int PLAYSTATE_PLAYING = 1;
    private static final int PLAYSTATE_PAUSE = 2;
    private static final int PLAYSTATE_LOADING = 3;
    private static final int PLAYSTATE_END = 4;

    private IControllerCallback mControllerCallback;
    private View mLayoutTop;
    private View mLayoutBottom;
    private TextView mTvTitle;
    private ImageView mIvHead;
    private ImageView mIvPause;
    private TextView mTvCurrent;
    private TextView mTvDuration;
    private SeekBar mSeekBarProgress;
    private TextView mTvSpeed;
    private TCSpeedAdjustment mSpeedAdjustment;
    private TCHandoutList mHandout;
    private TCHandoutInfo mHandoutInfo;
    /**
     * Starts as ended, so a pause-button press before the first updatePlayState calls onResume.
     */
    private int mPlayState = PLAYSTATE_END;
    /**
     * True from the start to the end of a seek-bar drag. While it is set, updateVideoProgress
     * returns early, so playback ticks don't move the thumb under the finger.
     */
    private boolean mIsChangingSeekBarProgress;

    public TCControllerFullScreen(Context context) {
        this(context, null);
    }

    public TCControllerFullScreen(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCControllerFullScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view itself, so the lookups below search that layout. Each id must
        // exist there, or its field is null and the wiring below throws NullPointerException.
        LayoutInflater.from(context).inflate(R.layout.superplayer_vod_controller_fullscreen, this);
        mLayoutTop = findViewById(R.id.superplayer_rl_top);
        mLayoutBottom = findViewById(R.id.superplayer_ll_bottom);
        mTvTitle = findViewById(R.id.superplayer_tv_title);
        mIvHead = findViewById(R.id.superplayer_head_pic);
        mIvPause = findViewById(R.id.superplayer_iv_pause);
        mTvCurrent = findViewById(R.id.superplayer_tv_current);
        mTvDuration = findViewById(R.id.superplayer_tv_duration);
        mSeekBarProgress = findViewById(R.id.superplayer_seekbar_progress);
        mTvSpeed = findViewById(R.id.superplayer_speed_open);
        mSpeedAdjustment = findViewById(R.id.superplayer_speed_adjuset);
        mHandout = findViewById(R.id.superplayer_handout);
        mHandoutInfo = findViewById(R.id.superplayer_handout_info);

        findViewById(R.id.superplayer_iv_back).setOnClickListener(this);
        findViewById(R.id.superplayer_handout_open).setOnClickListener(this);
        findViewById(R.id.superplayer_iv_fullscreen).setOnClickListener(this);
        mIvPause.setOnClickListener(this);
        mTvSpeed.setOnClickListener(this);
        // With the controller itself as a click target, taps that miss every button reach the last
        // branch of onClick and show the bars again.
        setOnClickListener(this);

        ((CheckBox) findViewById(R.id.superplayer_danmuku_open)).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (mControllerCallback != null) {
                            mControllerCallback.onDanmuToggle(isChecked);
                        }
                    }
                });
        mSeekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label here; for changes made in code,
                // updateVideoProgress sets the label itself.
                if (fromUser) {
                    mTvCurrent.setText(TimeFormatter.formatDuration(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsChangingSeekBarProgress = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Clears the flag before reporting so the next updateVideoProgress moves the bar
                // again. The progress sent is in seconds because updateVideoProgress sets both max
                // and progress in seconds.
                mIsChangingSeekBarProgress = false;
                if (mControllerCallback != null) {
                    mControllerCallback.onSeekTo(seekBar.getProgress());
                    mControllerCallback.onSeekBarProgressChange();
                }
            }
        });
        mSpeedAdjustment.setSpeedListener(new TCSpeedAdjustment.OnClickSpeedListener() {
            @Override
            public void onSpeed(float speed) {
                // The label uses the float's string form, so 1.5 shows as 1.5X and 1.0 as 1.0X.
                // The panel then closes whether or not a callback is set.
                mTvSpeed.setText(speed + "X");
                mSpeedAdjustment.setVisibility(GONE);
                if (mControllerCallback != null) {
                    mControllerCallback.onSpeedChange(speed);
                }
            }
        });
        mHandout.setOnHandoutItemClickListener(new SuperPlayerHandoutAdapter.OnHandoutItemClickListener() {
            @Override
            public void onClick(TCHandOutListInfo.DataBean item) {
                // Picking a handout fills and shows the handout page without reporting to the
                // callback. setUrl is called only when the item has lecture data.
                mHandoutInfo.setTitle(item.coursewareName);
                if (item.office365Data != null) {
                    mHandoutInfo.setUrl(item.office365Data.getLectureUrl());
                }
                mHandoutInfo.setVisibility(VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.superplayer_iv_back) {
            if (mControllerCallback != null) {
                mControllerCallback.onBackPressed(PLAYMODE_FULLSCREEN);
            }
        } else if (id == R.id.superplayer_iv_pause) {
            if (mControllerCallback == null) {
                return;
            }
            // Example: state 3 (loading) shows the pause icon, so a press calls onPause, while
            // states 2 and 4 call onResume.
            if (mPlayState == PLAYSTATE_PLAYING || mPlayState == PLAYSTATE_LOADING) {
                mControllerCallback.onPause();
            } else {
                mControllerCallback.onResume();
            }
        } else if (id == R.id.superplayer_speed_open) {
            // The speed and handout buttons toggle their panels locally. onHandOut is reported on
            // every press, whether the list opens or closes.
            mSpeedAdjustment.setVisibility(mSpeedAdjustment.getVisibility() == VISIBLE ? GONE : VISIBLE);
        } else if (id == R.id.superplayer_handout_open) {
            mHandout.setVisibility(mHandout.getVisibility() == VISIBLE ? GONE : VISIBLE);
            if (mControllerCallback != null) {
                mControllerCallback.onHandOut();
            }
        } else if (id == R.id.superplayer_iv_fullscreen) {
            if (mControllerCallback != null) {
                mControllerCallback.onSwitchPlayMode(PLAYMODE_FULLSCREEN);
            }
        } else {
            show();
        }
    }

    public void setCallback(IControllerCallback callback) {
        mControllerCallback = callback;
    }

    /** Shows the top and bottom bars. */
    public void show() {
        mLayoutTop.setVisibility(VISIBLE);
        mLayoutBottom.setVisibility(VISIBLE);
    }

    /** Hides the top and bottom bars; a tap on the controller shows them again. */
    public void hide() {
        mLayoutTop.setVisibility(GONE);
        mLayoutBottom.setVisibility(GONE);
    }

    public void updateTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setHeadURL(String headUrl) {
        // A null or empty URL is skipped, so the head image keeps what it shows. Glide gets the
        // application context, so the load follows the application's lifecycle rather than the
        // activity's.
        if (!TextUtils.isEmpty(headUrl)) {
            Glide.with(getContext().getApplicationContext()).load(headUrl).into(mIvHead);
        }
    }

    /** 1 playing, 2 paused, 3 loading, 4 ended. */
    public void updatePlayState(int playState) {
        mPlayState = playState;
        // The icon shows what a press will do in onClick: the pause icon for playing and loading,
        // the play icon otherwise.
        mIvPause.setImageResource(playState == PLAYSTATE_PLAYING || playState == PLAYSTATE_LOADING
                ? R.drawable.superplayer_ic_vod_pause_normal : R.drawable.superplayer_ic_vod_play_normal);
    }

    /** Both in seconds. The bar is left alone while the user drags it. */
    public void updateVideoProgress(long current, long duration) {
        if (mIsChangingSeekBarProgress) {
            return;
        }
        // Negative values are clamped to zero before the int cast. Example: current -1 and
        // duration 300 give a bar of max 300 at 0, with labels for 0 and 300 seconds.
        mSeekBarProgress.setMax((int) Math.max(duration, 0));
        mSeekBarProgress.setProgress((int) Math.max(current, 0));
        mTvCurrent.setText(TimeFormatter.formatDuration(Math.max(current, 0)));
        mTvDuration.setText(TimeFormatter.formatDuration(Math.max(duration, 0)));
    }

    /**
     * These return the controller's own handout views, so changes callers make to them show in
     * this controller.
     */
    public TCHandoutList getmHandout() {
        return mHandout;
    }

    public TCHandoutInfo getmHandoutInfo() {
        return mHandoutInfo;
    }
}
