/*
 * A player control overlay that routes view clicks, seek bar drags and touches to a
 * PlayControlCallback. Clicks on the back icon or title go to onBack, the pause icon goes through
 * togglePlayPause according to playState, and replay resumes. A seek bar drag cancels the pending
 * hideTask when it starts. On release it turns the bar fraction into a millisecond position for
 * onSeekTo and reposts hideTask. setDuration has to run before a seek so durationMs is set, and
 * both time labels are built by TimeFormatter from seconds.
 */
package com.zenlatia.uilibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PlayUIControllerWindow extends RelativeLayout implements View.OnClickListener, TCPointSeekBar.SeekBarListener {
    private PlayControlCallback callback;
    private RelativeLayout topBar;
    private LinearLayout bottomBar;
    private TextView currentTimeText;
    private TextView durationText;
    private long durationMs;
    private HideControlsTask hideTask;
    private LinearLayout pausePanel;
    private GestureDetector gestureDetector;
    /**
     * State code read by togglePlayPause and getmCurrentPlayState.
     */
    private int playState;

    private void setViewVisible(View view, boolean show) {
        view.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Codes 1 and 3 ask the callback to pause and hide pausePanel, and codes 2 and 4 ask it to
     * resume; every branch, other codes included, then shows both bars.
     */
    private void togglePlayPause() {
        switch (this.playState) {
            case 1:
            case 3:
                if (this.callback != null) {
                    this.callback.onPause();
                }
                setViewVisible(this.pausePanel, false);
                showControls();
                break;
            case 2:
            case 4:
                if (this.callback != null) {
                    this.callback.onResume();
                }
                showControls();
                break;
            default:
                showControls();
                break;
        }
    }

    public void showControls() {
        this.topBar.setVisibility(VISIBLE);
        this.bottomBar.setVisibility(VISIBLE);
    }

    @Override
    public void onStartTrackingTouch(TCPointSeekBar touchSeekBar) {
        // Cancels a pending hideTask so it cannot run while the user is dragging.
        getHandler().removeCallbacks(this.hideTask);
    }

    @Override
    public void onProgressChanged(TCPointSeekBar touchSeekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStopTrackingTouch(TCPointSeekBar touchSeekBar) {
        int currentProgress = touchSeekBar.getProgress();
        // Float division keeps the fraction, where integer division would give 0 for any position
        // short of the end; e.g. progress 30 of max 100 with durationMs 200000 seeks to 60000.
        float percent = (float) currentProgress / (float) touchSeekBar.getMax();
        if (this.callback != null) {
            this.callback.onSeekTo((int) (this.durationMs * percent));
        }
        // Reposts hideTask 7000 ms after the drag ends.
        getHandler().postDelayed(this.hideTask, 7000);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back icon and title both go back, and clicks on ids other than the ones handled here are
        // ignored.
        if (id == R.id.superplayer_iv_back || id == R.id.superplayer_tv_title) {
            if (this.callback != null) {
                this.callback.onBack();
            }
        } else if (id == R.id.superplayer_iv_pause) {
            togglePlayPause();
        } else if (id == R.id.superplayer_ll_replay) {
            if (this.callback != null) {
                this.callback.onResume();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.gestureDetector != null) {
            this.gestureDetector.onTouchEvent(event);
        }
        // Returning true claims the whole gesture, so later move and up events keep reaching this
        // view even when gestureDetector is null.
        return true;
    }

    public void setCallback(PlayControlCallback callback) {
        this.callback = callback;
    }

    public void setCurrentDuration(long time) {
        this.currentTimeText.setText(TimeFormatter.formatDuration(time));
    }

    public void setDuration(long duration) {
        // The argument is in seconds: durationMs keeps milliseconds for seeking while the label
        // formats seconds, e.g. 90 gives 90000 and "01:30".
        this.durationMs = duration * 1000;
        this.durationText.setText(TimeFormatter.formatDuration(duration));
    }

    public int getmCurrentPlayState() {
        return this.playState;
    }

    protected PlayUIControllerWindow(Context context) {
        super(context);
    }
}
