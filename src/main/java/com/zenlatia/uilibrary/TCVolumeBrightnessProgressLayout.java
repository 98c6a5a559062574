/*
 * Transient overlay with an icon and a progress bar that appears on show() and hides itself after
 * a delay. Each show() removes any pending hide before posting a new one, so repeated calls during
 * a gesture keep it visible until duration ms after the last call.
 */
package com.zenlatia.uilibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class TCVolumeBrightnessProgressLayout extends RelativeLayout {
    private ImageView iconView;

    private ProgressBar progressBar;

    private HideRunnable hideTask;
    /**
     * Delay in milliseconds before the overlay hides, 1000 unless setDuration changes it; a new
     * value applies from the next show().
     */
    private int duration = 1000;

    public TCVolumeBrightnessProgressLayout(Context context) {
        super(context);
        init(context);
    }

    public TCVolumeBrightnessProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.superplayer_video_volume_brightness_progress_layout, this);
        this.iconView = view.findViewById(R.id.superplayer_iv_center);
        this.progressBar = view.findViewById(R.id.superplayer_pb_progress_bar);
        this.hideTask = new HideRunnable();
        // Starts hidden so nothing appears until the first show().
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        removeCallbacks(hideTask);
        postDelayed(hideTask, duration);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setImageResource(int resId) {
        this.iconView.setImageResource(resId);
    }

    public void setProgress(int progress) {
        this.progressBar.setProgress(progress);
    }

    private class HideRunnable implements Runnable {
        HideRunnable() {
        }

        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    }
}
