/*
 * Clarity selection panel that inflates its radio layout and reports the checked option to a
 * ClarityListener as index 0, 1 or 2. The listener is read at check time, so it can be set after
 * construction, and checks made while none is set are dropped. A checked id other than the three
 * clarity options produces no call.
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
 * 画质调整界面
 */
public class TCClarityAdjustment extends FrameLayout {
    private ClarityListener clarityListener;

    public TCClarityAdjustment(Context context) {
        this(context, null);
    }

    public TCClarityAdjustment(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so inflation and listener wiring run once whichever
     * constructor the layout inflater uses.
     */
    public TCClarityAdjustment(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.superplayer_clarity_adjust, this);
        RadioGroup radioGroup = view.findViewById(R.id.superplayer_speed_root);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The first, second and third options map to 0, 1 and 2 in that order;
                // re-selecting the already checked option sends nothing, since RadioGroup only
                // reports changes.
                if (checkedId == R.id.superplayer_clarity_first) {
                    if (clarityListener == null) {
                        return;
                    }
                    clarityListener.onClarityChanged(0);
                } else if (checkedId == R.id.superplayer_clarity_second) {
                    if (clarityListener == null) {
                        return;
                    }
                    clarityListener.onClarityChanged(1);
                } else if (checkedId == R.id.superplayer_clarity_third) {
                    if (clarityListener == null) {
                        return;
                    }
                    clarityListener.onClarityChanged(2);
                }
            }
        });
    }

    /**
     * 设置清晰度监听器
     *
     * @param clarityListener
     */
    public void setClarityListener(ClarityListener clarityListener) {
        this.clarityListener = clarityListener;
    }

    /**
     * Receives the chosen clarity index, which this panel only sends as 0, 1 or 2.
     */
    public interface ClarityListener {
        void onClarityChanged(int clarity);
    }
}
