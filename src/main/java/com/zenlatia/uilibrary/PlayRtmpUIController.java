/*
 * Holds the controls shared by the window and full-screen RTMP bars. Each subclass inflates its
 * own layout through the constructor, then sets a hide task and fills the package-private callback
 * through its own typed setCallback. show() and the end of a seek-bar drag post the hide task
 * after HIDE_DELAY_MS, and the start of a drag removes it, so no hide is pending while the user
 * drags. playState and dragging, fed by setPlayState and setProgress, decide whether a pause press
 * becomes pause or resume and whether progress updates apply.
 */
package com.zenlatia.uilibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * What the small and the full-screen control bars share: back and title on top; play/pause,
 * progress and duration below. Times are in seconds. show() shows the bars and hides them again
 * after 7 s; a tap on the bar shows them.
 */
abstract class PlayRtmpUIController extends RelativeLayout implements View.OnClickListener {
    private static final long HIDE_DELAY_MS = 7000;

    private final View topBar;
    private final View bottomBar;
    private final TextView titleText;
    private final ImageView pauseButton;
    private final TextView currentTimeText;
    private final TextView durationText;
    private final SeekBar seekBar;
    /**
     * Null until a subclass calls setHideTask. Posts and removals match this exact instance, so it
     * must be set once, right after super(); replacing it later would leave an earlier post
     * pending.
     */
    private Runnable hideTask;
    /**
     * Package-private so each subclass can set it with a narrower callback type and cast it back
     * in its own click handlers.
     */
    PlayControlCallback callback;
    /**
     * Starts at 0, which is none of the four states, so a press before the first setPlayState
     * calls resume().
     */
    private int playState;
    private boolean dragging;

    PlayRtmpUIController(Context context, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this);
        topBar = findViewById(R.id.superplayer_rl_top);
        bottomBar = findViewById(R.id.superplayer_ll_bottom);
        titleText = findViewById(R.id.superplayer_tv_title);
        pauseButton = findViewById(R.id.superplayer_iv_pause);
        currentTimeText = findViewById(R.id.superplayer_tv_current);
        durationText = findViewById(R.id.superplayer_tv_duration);
        seekBar = findViewById(R.id.superplayer_seekbar_progress);
        findViewById(R.id.superplayer_iv_back).setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    currentTimeText.setText(TimeFormatter.formatDuration(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
                // Cancels the pending hide, so the bars stay up for the whole drag.
                removeCallbacks(hideTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                // Reports the released position in seconds, then restarts the hide countdown from
                // the moment of release.
                seekTo(bar.getProgress());
                postDelayed(hideTask, HIDE_DELAY_MS);
            }
        });
    }

    void setHideTask(Runnable hideTask) {
        this.hideTask = hideTask;
    }

    /**
     * Each of these helpers drops the action when no callback is set.
     */
    private void back() {
        if (callback != null) {
            callback.onBack();
        }
    }

    private void pause() {
        if (callback != null) {
            callback.onPause();
        }
    }

    private void resume() {
        if (callback != null) {
            callback.onResume();
        }
    }

    private void seekTo(int seconds) {
        if (callback != null) {
            callback.onSeekTo(seconds);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.superplayer_iv_back) {
            back();
        } else if (id == R.id.superplayer_iv_pause) {
            // Playing or loading pauses; paused or ended resumes.
            if (playState == 1 || playState == 3) {
                pause();
            } else {
                resume();
            }
        } else {
            // A tap anywhere else on the controller shows the bars again and restarts the
            // countdown.
            show();
        }
    }

    public void show() {
        topBar.setVisibility(VISIBLE);
        bottomBar.setVisibility(VISIBLE);
        // Removing before posting keeps a single pending hide, so repeated taps push the hide back
        // instead of stacking. Example: taps at 0 s and 5 s leave one hide, due at 12 s.
        removeCallbacks(hideTask);
        postDelayed(hideTask, HIDE_DELAY_MS);
    }

    /** Run by the hide task: hides the bars. */
    public void runScheduledAction() {
        // Only hides the bars; it neither cancels nor reposts anything, so the next cycle starts
        // only when show() runs.
        topBar.setVisibility(GONE);
        bottomBar.setVisibility(GONE);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /** 1 playing, 2 paused, 3 loading, 4 ended. */
    public void setPlayState(int playState) {
        this.playState = playState;
        pauseButton.setImageResource(playState == 1 || playState == 3
                ? R.drawable.superplayer_ic_vod_pause_normal : R.drawable.superplayer_ic_vod_play_normal);
    }

    /**
     * Unlike setProgress, this applies even during a drag and leaves the progress and current-time
     * label alone.
     */
    public void setDuration(long duration) {
        seekBar.setMax((int) duration);
        durationText.setText(TimeFormatter.formatDuration(duration));
    }

    public void setProgress(long current, long duration) {
        if (dragging) {
            return;
        }
        // No clamping here: values pass straight through the int cast, so callers must give
        // non-negative seconds.
        seekBar.setMax((int) duration);
        seekBar.setProgress((int) current);
        currentTimeText.setText(TimeFormatter.formatDuration(current));
        durationText.setText(TimeFormatter.formatDuration(duration));
    }
}
