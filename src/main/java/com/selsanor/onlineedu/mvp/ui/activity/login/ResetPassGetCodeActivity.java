/*
 * Collects a phone number for a password reset and passes it to EnterConfirmationCodeActivity
 * along with typeKey 2. onCreate binds the views first, then the text and click subscriptions,
 * focuses the field and subscribes to the RxBus ExitPage event. Every subscription goes into one
 * CompositeDisposable, which onDestroy clears. The indicator view turns red for a rejected number
 * and returns to gray when a number passes or the field's remove callback fires.
 */
package com.selsanor.onlineedu.mvp.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.PhoneUtils;
import com.selsanor.onlineedu.app.utils.StatusBarUtils;
import com.selsanor.onlineedu.mvp.model.entity.login.ExitPage;
import com.selsanor.onlineedu.widget.login.ClearableEditText;
import com.selsanor.onlineedu.widget.login.LoginHints;
import com.selsanor.onlineedu.widget.login.RxBus;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 重置密码的布局
 */
public class ResetPassGetCodeActivity extends Activity {
    private ClearableEditText phoneEditText;
    private ImageView indicatorView;
    private Button nextButton;
    private CompositeDisposable disposables = new CompositeDisposable();

    private void bindInputListeners() {
        // When the field's remove callback fires, the indicator returns to gray and drops any red
        // error state.
        phoneEditText.setRemoveListener(new ClearableEditText.RemoveListener() {
            @Override
            public void onRemove() {
                indicatorView.setBackgroundColor(Color.parseColor("#F2F2F2"));
            }
        });

        disposables.add(RxTextView.textChanges(phoneEditText)
                .subscribe(new Consumer<CharSequence>() {
                    public void accept(CharSequence charSequence) throws Exception {
                        // textChanges emits the current text on subscribe, so an empty field
                        // disables Next from the start. Exactly 11 characters enables it and fewer
                        // disables it. Longer input leaves the button unchanged, so typing a 12th
                        // digit after reaching 11 keeps it enabled.
                        if (charSequence.length() == 11) {
                            RxView.enabled(nextButton).accept(true);
                        } else if (charSequence.length() < 11) {
                            RxView.enabled(nextButton).accept(false);
                        }
                    }
                }));

        disposables.add(RxView.clicks(nextButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    public void accept(Object o) throws Exception {
                        Editable editable = phoneEditText.getText();
                        if (editable != null) {
                            String number = editable.toString();
                            // The length gate only counts characters; PhoneUtils.isValidPhone
                            // decides whether the number is accepted. A rejected number shows the
                            // hint and turns the indicator red.
                            if (PhoneUtils.isValidPhone(number)) {
                                indicatorView.setBackgroundColor(Color.parseColor("#F2F2F2"));
                                Intent intent = new Intent(ResetPassGetCodeActivity.this, EnterConfirmationCodeActivity.class);
                                intent.putExtra("phoneKey", number);
                                intent.putExtra("typeKey", 2);
                                startActivity(intent);
                            } else {
                                LoginHints.showInvalidPhoneHint(ResetPassGetCodeActivity.this);
                                indicatorView.setBackgroundColor(Color.parseColor("#E62817"));
                            }
                        }
                    }
                }));
    }

    /**
     * SOFT_INPUT_STATE_ALWAYS_VISIBLE asks the window to show the keyboard when it gains focus, so
     * the focused phone field is ready for typing on entry.
     */
    private void focusPhoneInput() {
        phoneEditText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 退出了
     */
    private void subscribeExitEvent() {
        // Finishes this screen when an ExitPage is posted, for example by SetNewPasswordActivity
        // after it logs in. The disposable is kept so that onDestroy stops the listening.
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
                });//rx退出的事件通知监听

    }

    /**
     * 绑定id
     */
    private void bindViews() {
        phoneEditText = findViewById(R.id.phone_edittext);
        indicatorView = findViewById(R.id.indicator);
        nextButton = findViewById(R.id.next_button);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reset_pass_get_code_activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarLightMode(true, this);
        } else {
            StatusBarUtils.setStatusBarLightModeCompat(this, true);
        }
        // Must precede bindInputListeners and focusPhoneInput, which use the fields it assigns.
        bindViews();
        bindInputListeners();
        focusPhoneInput();
        subscribeExitEvent();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * Public and taking a single View, the form a layout onClick handler takes; it only finishes
     * the activity.
     */
    public void onFinish(View view) {
        finish();
    }
}
