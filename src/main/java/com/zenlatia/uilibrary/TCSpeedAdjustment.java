/*
 * Playback speed panel that inflates its radio layout and turns the checked option into a rate for
 * a SpeedListener. The five options map in order to 0.5, 1.0, 1.25, 1.5 and 2.0, and any other
 * checked id sends nothing. The listener is looked up when a check happens, so it can be set after
 * construction, and checks made without one are dropped.
 */
package com.zenlatia.uilibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

/**
 * 速度调整界面
 */
public class TCSpeedAdjustment extends FrameLayout {
    private SpeedListener speedListener;

    public TCSpeedAdjustment(Context context) {
        this(context, null);
    }

    public TCSpeedAdjustment(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so inflation and wiring run once.
     */
    public TCSpeedAdjustment(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.superplayer_speed_adjust, this);
        RadioGroup radioGroup = view.findViewById(R.id.superplayer_speed_root);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Example: checking the fourth option calls onSpeed(1.5f); checking the option
                // that is already checked sends nothing, because RadioGroup only reports changes.
                if (checkedId == R.id.superplayer_speed_first) {
                    if (speedListener == null) {
                        return;
                    }
                    speedListener.onSpeed(0.5f);
                } else if (checkedId == R.id.superplayer_speed_second) {
                    if (speedListener == null) {
                        return;
                    }
                    speedListener.onSpeed(1.0f);
                } else if (checkedId == R.id.superplayer_speed_third) {
                    if (speedListener == null) {
                        return;
                    }
                    speedListener.onSpeed(1.25f);
                } else if (checkedId == R.id.superplayer_speed_fourth) {
                    if (speedListener == null) {
                        return;
                    }
                    speedListener.onSpeed(1.50f);
                } else if (checkedId == R.id.superplayer_speed_fifth) {
                    if (speedListener == null) {
                        return;
                    }
                    speedListener.onSpeed(2.0f);
                }
            }
        });
    }

    /**
     * 设置速度监听器
     *
     * @param speedListener
     */
    public void setSpeedListener(SpeedListener speedListener) {
        this.speedListener = speedListener;
    }

    /**
     * Receives one of the five rates this panel maps its options to.
     */
    public interface SpeedListener {
        void onSpeed(float speed);
    }
}
