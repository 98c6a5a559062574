/*
 * Sets a new login password for the user named by the userId extra. A throttled submit click
 * checks that the new password meets ValidateUtils' minimum length and equals the confirmation,
 * then sends the id and password through ChangeTelApi.changePassword. A successful response opens
 * CheckMobilePhoneActivity and closes this screen. Validation or server failures show a message in
 * errorTip, may colour the underline red, and queue a message for WeakActivityHandler, which hides
 * the tip two seconds later. The handler holds the activity only through a weak reference.
 */
package com.selsanor.onlineedu.mvp.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.jess.arms.utils.ArmsUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.data.api.service.ChangeTelApi;
import com.selsanor.onlineedu.app.utils.ToastUtils2;
import com.selsanor.onlineedu.app.utils.StatusBarUtils;
import com.selsanor.onlineedu.app.utils.ValidateUtils;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.me.RequestChangePassWord;
import com.selsanor.onlineedu.widget.login.ClearableEditText;
import com.selsanor.onlineedu.widget.login.ErrorTipHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Desc: 修改登录密码
 */
public class ChangePassActivity extends Activity {

    /**
     * Read by WeakActivityHandler to hide the tip; created in initViews before the listeners that
     * show it are bound.
     */
    public ErrorTipHelper errorTip;

    private ClearableEditText newPasswordEditText;
    private ClearableEditText confirmPasswordEditText;
    private ImageView toggleIcon, underline;
    private Button submitButton;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created by the field initialiser on the main thread, so its messages are handled there.
     * Message 0 hides errorTip.
     */
    private WeakActivityHandler dismissHandler = new WeakActivityHandler(this);
    /**
     * Taken from the userId extra and sent unchanged with the request; it is null when the intent
     * has no extras.
     */
    private String userId;


    private void loadExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userId = extras.getString("userId");
        }
    }

    private void submitNewPassword(String newPassword) {
        ChangeTelApi api = ArmsUtils.obtainAppComponentFromContext(this).repositoryManager()
                .obtainRetrofitService(ChangeTelApi.class);
        RequestChangePassWord requestChangePassWord = new RequestChangePassWord();
        requestChangePassWord.setUserId(userId);
        requestChangePassWord.setNewPassword(newPassword);

        // The request runs on the io scheduler and its result arrives on the main thread, where
        // the tip, underline and navigation are updated.
        api.changePassword(requestChangePassWord)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<Object> baseResponse) {
                        // On success the flow moves on to the phone-check step and finishes, so
                        // Back does not return to the password form.
                        if (baseResponse.isSuccess()) {
                            Intent intent = new Intent(ChangePassActivity.this, CheckMobilePhoneActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // A rejected request shows the login_tell_not_correct message, marks
                            // the underline red and schedules the tip to be hidden after 2000 ms.
                            errorTip.show(getResources().getString(R.string
                                    .login_tell_not_correct));
                            underline.setBackgroundColor(Color.parseColor("#E62817"));
                            dismissHandler.sendEmptyMessageDelayed(0, 2000L);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure only shows a toast; errorTip and the underline are
                        // left as they were.
                        ToastUtils2.show(ChangePassActivity.this, getResources()
                                .getString(R.string.loading_failed));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @SuppressWarnings("unchecked")
    private void bindListeners() {
        // Clicks are throttled to the first one per second, so a double tap submits once.
        disposables.add(RxView.clicks(submitButton)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Editable newEditable = newPasswordEditText.getText();
                        Editable confirmEditable = confirmPasswordEditText.getText();
                        // If either field has no Editable, the click returns without any feedback.
                        if (null == newEditable || null == confirmEditable) return;
                        // The checks are ordered: length first, then equality. A short password
                        // shows login_password_short; a long enough one that differs from the
                        // confirmation shows login_password_not_same; a matching one is submitted.
                        if (!ValidateUtils.hasMinLength(newEditable.toString())) {
                            errorTip.show(getResources().getString(R.string
                                    .login_password_short));
                            underline.setBackgroundColor(Color.parseColor("#E62817"));
                        } else {
                            // The underline turns grey again as soon as the length check passes,
                            // even if the confirmation then fails, because only the length error
                            // uses the red line.
                            underline.setBackgroundColor(Color.parseColor("#F2F2F2"));

                            if (TextUtils.equals(newEditable.toString(), confirmEditable
                                    .toString())) {
                                submitNewPassword(newEditable.toString());
                                // Returning here skips the delayed hide below, because this path
                                // shows no tip.
                                return;
                            }

                            errorTip.show(getResources().getString(R.string
                                    .login_password_not_same));
                        }

                        // Reached for both validation errors. Each error queues its own hide
                        // message and earlier ones are not removed, so a tip shown again within
                        // two seconds may be hidden by the earlier message.
                        dismissHandler.sendEmptyMessageDelayed(0, 2000L);
                    }
                }));
    }

    private void initViews() {
        // The tip is built before any listener can show it.
        errorTip = new ErrorTipHelper(this);
        newPasswordEditText = findViewById(R.id.new_password);
        confirmPasswordEditText = findViewById(R.id
                .confirm_password);
        underline = findViewById(R.id.pass_underline);
        toggleIcon = findViewById(R.id.visiable);
        submitButton = findViewById(R.id.submit_btn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_change_password);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android6.0状态栏及字体颜色设置
            StatusBarUtils.setStatusBarLightMode(true, this);
        } else {
            StatusBarUtils.setStatusBarLightModeCompat(this, true);
        }


        // The userId extra is read before the views, and the views before the listeners that use
        // them.
        loadExtras();
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            // Disposes the click and network subscriptions; a hide message already queued on
            // dismissHandler is not affected by this.
            disposables.clear();
        }
    }

    /**
     * Static nested Handler that reaches the activity only through a WeakReference, so a queued
     * delayed message does not keep a closed activity in memory.
     */
    static class WeakActivityHandler extends Handler {
        private WeakReference<ChangePassActivity> activityRef;

        public WeakActivityHandler(ChangePassActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has already been collected, the message is dropped without doing
            // anything.
            ChangePassActivity activity = activityRef.get();
            if (activity != null) {
                // Only message code 0 is handled, and it hides errorTip; any other code is
                // ignored.
                switch (msg.what) {
                    case 0:
                        activity.errorTip.hide();
                        break;
                }
            }
        }
    }
}
