/*
 * Shows a confirmation screen whose button returns RESULT_OK to the caller and closes. The click
 * is throttled to one per second, its subscription is cleared in onDestroy, and onFinish closes
 * the screen without setting a result.
 */
package com.selsanor.onlineedu.mvp.ui.activity.me;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.jakewharton.rxbinding2.view.RxView;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.StatusBarUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * <p>确认界面<p>
 * @ClassName: QRConfirmationActivity.java
 **/
public class QRConfirmationActivity extends Activity {

    private CompositeDisposable disposables = new CompositeDisposable();
    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_qr_confirmation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android6.0状态栏及字体颜色设置
            StatusBarUtils.setStatusBarLightMode(true, this);
        } else {
            StatusBarUtils.setStatusBarLightModeCompat(this, true);
        }
        confirmButton = findViewById(R.id.confirm_btn);
        disposables.add(RxView.clicks(confirmButton)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Returns the same intent that started this screen, so the caller gets its
                        // own extras back with RESULT_OK.
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }
                }));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            // Disposes the click subscription when the screen is destroyed.
            disposables.clear();
        }
    }

    public void onFinish(View view) {
        finish();
    }
}
