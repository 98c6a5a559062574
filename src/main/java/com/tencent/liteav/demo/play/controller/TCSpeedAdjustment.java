/*
 * Shows a group of radio buttons for picking a speed. Each checked button maps to a fixed rate,
 * which is reported through the listener set with setSpeedListener. The panel itself keeps no
 * current-speed value.
 */
package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.tencent.liteav.demo.play.R;

public class TCSpeedAdjustment extends FrameLayout {

    /**
     * Null until it is set. Selections made before then are not reported, and they are not
     * replayed when a listener arrives.
     */
    private OnClickSpeedListener speedListener;

    public TCSpeedAdjustment(Context context) {
        this(context, null);
    }

    public TCSpeedAdjustment(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCSpeedAdjustment(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.superplayer_speed_adjust, this);
        RadioGroup group = view.findViewById(R.id.superplayer_speed_root);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The five button ids map in order to 0.5, 1.0, 1.25, 1.5 and 2.0. An id that
                // matches none of them is ignored, such as the -1 that RadioGroup reports when its
                // check is cleared.
                if (checkedId == R.id.superplayer_speed_first) {
                    // The listener is read on each change, so it can be replaced at any time.
                    if (speedListener == null) return;
                    speedListener.onSpeed(0.5f);
                } else if (checkedId == R.id.superplayer_speed_second) {
                    if (speedListener == null) return;
                    speedListener.onSpeed(1.0f);
                } else if (checkedId == R.id.superplayer_speed_third) {
                    if (speedListener == null) return;
                    speedListener.onSpeed(1.25f);
                } else if (checkedId == R.id.superplayer_speed_fourth) {
                    if (speedListener == null) return;
                    speedListener.onSpeed(1.5f);
                } else if (checkedId == R.id.superplayer_speed_fifth) {
                    if (speedListener == null) return;
                    speedListener.onSpeed(2.0f);
                }
            }
        });
    }

    public void setSpeedListener(OnClickSpeedListener listener) {
        speedListener = listener;
    }

    /**
     * Receives the rate as a multiplier, for example 1.25 for the third button.
     */
    public interface OnClickSpeedListener {
        void onSpeed(float speed);
    }

}
