/*
 * Hosts the login screen, which switches one fragment container between a verification-code login
 * fragment and a password login fragment using a checkbox. It also shows a privacy dialog, with an
 * exit-confirmation dialog as the fallback, until consent is stored through UserPreferences.
 * onCreate fixes the order: intent error toast, status bar, the first fragment and view lookups,
 * the checkbox subscription, the ExitPage bus subscription and finally the dialogs. Both
 * subscriptions share one CompositeDisposable that onDestroy clears. An ExitPage event on RxBus,
 * such as the one SetNewPasswordActivity posts after a successful login, finishes this activity.
 */
package com.selsanor.onlineedu.mvp.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.AppConstants;
import com.selsanor.onlineedu.app.utils.DensityUtils;
import com.selsanor.onlineedu.app.utils.StatusBarUtils;
import com.selsanor.onlineedu.app.utils.ToastUtils2;
import com.selsanor.onlineedu.app.utils.download.UserPreferences;
import com.selsanor.onlineedu.view.dialog.ExitDialog;
import com.selsanor.onlineedu.view.dialog.PrivacyDialog;
import com.selsanor.onlineedu.mvp.model.entity.login.ExitPage;
import com.selsanor.onlineedu.mvp.ui.activity.protocol.ProtocolActivity;
import com.selsanor.onlineedu.mvp.ui.fragment.login.CodeLoginFragment;
import com.selsanor.onlineedu.mvp.ui.fragment.login.PasswordLoginFragment;
import com.selsanor.onlineedu.widget.login.RxBus;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class LogInActivity extends FragmentActivity {
    private FragmentManager fragmentManager;
    private CheckBox loginTypeCheckBox;
    private PrivacyDialog privacyDialog;
    private ExitDialog exitDialog;
    /**
     * Holds the checkbox subscription and the ExitPage subscription; onDestroy clears it so
     * neither callback runs against a destroyed activity.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Assigned in showInitialFragment; its top margin is raised only when code login is selected.
     */
    public View loginContainer;

    /**
     * checkedChanges emits the box's current state as soon as it is subscribed. So this runs once
     * during onCreate, right after showInitialFragment, and replaces that fragment according to
     * the initial check state. It then runs again on every toggle.
     */
    private void bindLoginModeSwitch() {
        disposables.add(RxCompoundButton.checkedChanges(loginTypeCheckBox)
                .subscribe(new Consumer<Boolean>() {
                    public void accept(Boolean aBoolean) throws Exception {
                        boolean isVerificationCodeLogin = aBoolean;
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        Fragment fragment;
                        // Checked means code login: the label offers password mode and the
                        // container gets a 112dp top margin, converted to pixels for the screen
                        // density. The unchecked branch leaves whatever margin is already set.
                        if (isVerificationCodeLogin) {
                            loginTypeCheckBox.setText(getResources().getString(R.string.use_passcode_login));
                            // The cast holds only while loginContainer's parent is a LinearLayout;
                            // any other parent makes it throw ClassCastException.
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loginContainer.getLayoutParams();
                            layoutParams.topMargin = DensityUtils.dpToPx(112.0F);
                            loginContainer.setLayoutParams(layoutParams);
                            fragment = CodeLoginFragment.newInstance();
                        } else {
                            loginTypeCheckBox.setText(getResources().getString(R.string.use_verification_code_login));
                            fragment = PasswordLoginFragment.newInstance();
                        }
                        // replace removes whatever fragment is in fragment_container, so only one
                        // login form is attached at a time.
                        transaction.replace(R.id.fragment_container, fragment);
                        transaction.commit();
                    }
                }));
    }

    /**
     * Declining the privacy dialog dismisses it and shows the exit dialog, whose accept path
     * returns to the app and whose exit path finishes the activity. Both accept paths call
     * setFirstEntry(true) and then initialize Umeng. When isFirstEntry returns true, this block is
     * skipped and both dialog fields stay null, which is why onDestroy and KeyboardHandler
     * null-check them.
     */
    private void setupDialogs() {
        // show the privacy dialog until the user has agreed
        if (!UserPreferences.isFirstEntry(this)) {
            privacyDialog = new PrivacyDialog(this);
            exitDialog = new ExitDialog(this);
            privacyDialog.setOnClickListener(new PrivacyDialog.PrivacyListener() {
                @Override
                public void onDecline() {
                    privacyDialog.dismiss();
                    exitDialog.show();
                }

                @Override
                public void onProtocolClick(int type) {
                    Intent intent;
                    // Types 1 and 2 each open ProtocolActivity with that number under
                    // protocol_key; any other type does nothing.
                    switch (type) {
                        case 1:
                            intent = new Intent(LogInActivity.this, ProtocolActivity.class);
                            intent.putExtra("protocol_key", 1);
                            startActivity(intent);
                            break;
                        case 2:
                            intent = new Intent(LogInActivity.this, ProtocolActivity.class);
                            intent.putExtra("protocol_key", 2);
                            startActivity(intent);
                            break;
                    }
                }

                @Override
                public void onAccept() {
                    privacyDialog.dismiss();
                    // Consent is stored before the SDK is initialized.
                    UserPreferences.setFirstEntry(LogInActivity.this, true);
                    //init free sdk   umeng sdk
                    initUmengSdk();
                }
            });
            // The exit listener can be attached after show() because exitDialog is only shown
            // later, from onDecline, after a user click.
            privacyDialog.show();
            exitDialog.setOnClickListener(new ExitDialog.ExitListener() {
                @Override
                public void onExit() {
                    //close app
                    finish();
                }

                @Override
                public void onProtocolClick(int type) {
                    Intent intent;
                    switch (type) {
                        case 1:
                            intent = new Intent(LogInActivity.this, ProtocolActivity.class);
                            intent.putExtra("protocol_key", 1);
                            startActivity(intent);
                            break;
                        case 2:
                            intent = new Intent(LogInActivity.this, ProtocolActivity.class);
                            intent.putExtra("protocol_key", 2);
                            startActivity(intent);
                            break;
                    }
                }

                @Override
                public void onAccept() {
                    //back to LoginActivity
                    UserPreferences.setFirstEntry(LogInActivity.this, true);
                    exitDialog.dismiss();
                    initUmengSdk();
                }
            });
        }
    }

    /**
     * Reads errorKey from the launching intent. 503 shows the network toast and 501 shows the
     * account toast, and both overwrite the saved token with an empty string. A missing or unknown
     * key does nothing, because TextUtils.equals treats null as unequal to any string.
     */
    private void showIntentError() {
        Intent intent = getIntent();
        String errorKey = intent.getStringExtra("errorKey");
        if (TextUtils.equals(errorKey, "503")) {
            ToastUtils2.show(this, getResources().getString(R.string.login_check_network_toast));
            UserPreferences.saveToken(this, "");
        } else if (TextUtils.equals(errorKey, "501")) {
            ToastUtils2.show(this, getResources().getString(R.string.login_account_exception));
            UserPreferences.saveToken(this, "");
        }
    }

    /**
     * The Disposable captured in onSubscribe goes into disposables, so the bus subscription ends
     * when onDestroy clears them. Any ExitPage, whatever its content, finishes this activity.
     */
    private void subscribeExitEvent() {
        RxBus.getDefault()
                .toObservable(ExitPage.class)
                .subscribe(new Observer<ExitPage>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ExitPage exitPage) {
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * This activity calls it only from the two accept callbacks in setupDialogs, so it never
     * initializes the SDK before consent is given.
     */
    private void initUmengSdk() {
        UMConfigure.init(this, AppConstants.appKey, AppConstants.androidPackage, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * 第一次进来的加载的fragment
     */
    private void showInitialFragment() {
        // Both views are looked up here, so this must run before bindLoginModeSwitch, which
        // dereferences them; fragmentManager must already be set.
        loginTypeCheckBox = findViewById(R.id.login_mode_switch);
        loginContainer = findViewById(R.id.login_layout_wrapper);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, CodeLoginFragment.newInstance());
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android throws if a
        // window feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);   //去除标题栏
        setContentView(R.layout.activity_login);
        showIntentError();
        // Assigned before showInitialFragment and bindLoginModeSwitch, both of which begin
        // transactions on it.
        fragmentManager = getSupportFragmentManager();
        // Picks the status-bar helper by API level: M and above, or older.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarLightMode(true, this);
        } else {
            StatusBarUtils.setStatusBarLightModeCompat(this, true);
        }
        showInitialFragment();
        bindLoginModeSwitch();
        subscribeExitEvent();
        // Runs last, so any dialog appears over the already attached login fragment.
        setupDialogs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.clear();
        }
        // Choosing exit in the exit dialog finishes with that dialog still showing.
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Holds the activity weakly so a queued message does not keep it alive. The constructor
     * accepts any Activity, but handleMessage casts it to LogInActivity, so it must be built with
     * one. Only what == 0 is handled.
     */
    public static class KeyboardHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public KeyboardHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogInActivity activity = (LogInActivity) activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // leave the keyboard alone while a dialog is showing
                        if (activity.privacyDialog != null && activity.privacyDialog.isShowing()) {
                            break;
                        }
                        if (activity.exitDialog != null && activity.exitDialog.isShowing()) {
                            break;
                        }
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
                        // toggleSoftInput flips the keyboard's visibility: it hides a shown
                        // keyboard, using HIDE_NOT_ALWAYS as the hide flag, and otherwise shows it
                        // with no show flags.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                }
            }
        }
    }
}
