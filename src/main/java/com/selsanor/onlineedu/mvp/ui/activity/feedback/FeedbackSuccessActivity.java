/*
 * Shows a confirmation screen after feedback is accepted, styling the status bar by API level;
 * onFinish closes it and returns to the screen beneath.
 */
package com.selsanor.onlineedu.mvp.ui.activity.feedback;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.StatusBarUtils;

public class FeedbackSuccessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_success);
        // change statusbar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarLightMode(true, this);
        } else {
            StatusBarUtils.setStatusBarLightModeCompat(this, true);
        }
    }

    public void onFinish(View view){
        finish();
    }
}
