/*
 * Base FragmentActivity that, each time an activity becomes visible, sets the status bar to light
 * mode. On Android 6.0 (API 23) and later it calls StatusBarUtils.setStatusBarLightMode, and on
 * older versions the compat variant.
 */
package com.selsanor.onlineedu.base;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.selsanor.onlineedu.app.utils.StatusBarUtils;

@SuppressLint("Registered")
public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Running this in onStart rather than onCreate reapplies the mode every time the activity
     * returns to the foreground.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0系统
            StatusBarUtils.setStatusBarLightMode(true,this);
        } else{
            StatusBarUtils.setStatusBarLightModeCompat(this, true);
        }
    }
}
