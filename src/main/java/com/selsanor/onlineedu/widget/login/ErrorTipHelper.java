/*
 * Inflates one tip view into the activity's content frame the first time it is needed and reuses
 * it afterwards. show sets the message and makes it visible, while hide only changes visibility,
 * so the view stays attached once added.
 */
package com.selsanor.onlineedu.widget.login;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selsanor.onlineedu.R;

/**
 * The red error tip across the top of a screen. It is laid over the screen's content the first
 * time it is shown; the screens hide it again after a while.
 */
public class ErrorTipHelper {

    private final Activity activity;
    private View tipView;
    private TextView tipText;

    public ErrorTipHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(String message) {
        // Inflation happens once per helper, so a hide before the first show does nothing.
        if (tipView == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            tipView = LayoutInflater.from(activity).inflate(R.layout.view_error_tip, content, false);
            tipText = tipView.findViewById(R.id.login_toast_text);
            // Added as the last child of the content FrameLayout, so it draws over the screen's
            // own views at full width, pinned to the top.
            content.addView(tipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        tipText.setText(message);
        tipView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
    }
}
