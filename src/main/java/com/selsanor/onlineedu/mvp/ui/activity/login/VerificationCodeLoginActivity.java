/*
 * Drives the verification-code login screen. Its main behaviour is a send-code button that, once
 * tapped, is disabled and counts down from 60 seconds once per second before being restored.
 * onCreate finds the buttons first, and only then does startCountdown bind its click streams to
 * them. All subscriptions go into one CompositeDisposable that onDestroy clears, and clearing it
 * also stops a running countdown. The close button finishes the activity.
 */
package com.selsanor.onlineedu.mvp.ui.activity.login;

import com.jakewharton.rxbinding2.widget.RxTextView;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.LogUtil;
import com.selsanor.onlineedu.app.utils.StatusBarUtils;

import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 *
 * 验证码登录
 */

public class VerificationCodeLoginActivity extends Activity {

    private Button sendCodeButton;
    private Button confirmButton;
    private Button closeButton;

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * One value serves three purposes: the throttle window for send-code taps, the number of
     * interval ticks, and the number first shown on the label.
     */
    private long countdownSeconds = 60;

    private void startCountdown() {
        // throttleFirst drops send-code taps within 60 seconds of an accepted one, matching the
        // length of the countdown.
        Disposable countdown = RxView.clicks(sendCodeButton).throttleFirst(countdownSeconds, TimeUnit.SECONDS)
                .flatMap(new Function<Object, ObservableSource<Long>>() {
                    @Override public ObservableSource<Long> apply(Object o) throws Exception {// 倒计时
                        // These run on the main thread that delivers the click, so the button is
                        // disabled and reads "(60s)" at once, before the first tick.
                        RxView.enabled(sendCodeButton).accept(false);// 禁用按钮
                        RxTextView.text(sendCodeButton).accept("重新获取(" + countdownSeconds + "s)");
                        // interval emits 0, 1, 2, … on the io scheduler, one per second; take(60)
                        // ends it after the value 59.
                        return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io()).take(countdownSeconds);// 60秒后启动新按钮
                    }
                }).map(new Function<Long, Long>() {// 转换为剩余秒数
                    @Override public Long apply(Long aLong) throws Exception {
                        // Converts a tick to seconds left: tick 0 gives 59 and tick 59 gives 0.
                        // The label therefore runs 60 (set on tap), 59, …, 1, and then 0 restores
                        // the button.
                        return countdownSeconds - (aLong + 1);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).doAfterNext(new Consumer<Long>() {
                    @Override public void accept(Long aLong) throws Exception {
                        // 59 is only ever the first mapped value, so this logs once per countdown,
                        // after the subscriber has handled it.
                        if (aLong == countdownSeconds - 1) {
                            // 倒计时的第一个数值
                            LogUtil.logInfo("doAfterNext");
                        }
                    }
                }).subscribe(new Consumer<Long>() {
                    // The final value, 0, re-enables the button and restores its original text;
                    // every other value only updates the remaining seconds.
                    @Override public void accept(Long t) throws Exception {
                        // 这里比doAfterNext先结束
                        if (t == 0) {
                            // 恢复original状态
                            RxView.enabled(sendCodeButton).accept(true);
                            RxTextView.text(sendCodeButton).accept("获取验证码");
                        } else {
                            RxTextView.text(sendCodeButton).accept("重新获取(" + t + "s)");
                        }
                    }
                });
        disposables.add(countdown);
        disposables.add(RxView.clicks(confirmButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }));
        // Close is throttled like the other buttons, so a double tap calls finish only once.
        disposables.add(RxView.clicks(closeButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override public void accept(Object o) throws Exception {
                finish();
            }
        }));
    }

    private void initViews() {
        sendCodeButton = findViewById(R.id.bt_send_code);
        confirmButton = findViewById(R.id.bt_submit);
        closeButton = findViewById(R.id.iv_close);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_verification_code_login);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarLightMode(true, VerificationCodeLoginActivity.this);
        } else {
            StatusBarUtils.setStatusBarLightModeCompat(VerificationCodeLoginActivity.this, true);
        }
        initViews();
        // Must follow initViews, since startCountdown subscribes to clicks on the buttons found
        // there.
        startCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here also stops an interval still ticking on io, so it cannot update a
        // destroyed view.
        if (disposables != null) {
            disposables.clear();
        }
    }
}
