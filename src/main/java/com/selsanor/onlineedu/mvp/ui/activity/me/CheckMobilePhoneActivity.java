/*
 * Asks the user to re-enter the mobile number on record and, only when it matches, starts the
 * confirmation-code screen for that number. The user record arrives in the data_bean extra, and
 * onCreate binds the views, focuses the field and wires the listeners in that order. Typing
 * enables Next at exactly 11 characters. A throttled click requires the number to pass PhoneUtils
 * and to equal userData.phone. A new intent delivered to this instance is passed back as RESULT_OK
 * and the screen closes. No network call is made here.
 */
package com.selsanor.onlineedu.mvp.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.selsanor.onlineedu.app.utils.ToastUtils2;
import com.selsanor.onlineedu.mvp.model.entity.login.LogInResult;
import com.selsanor.onlineedu.mvp.ui.activity.login.EnterConfirmationCodeActivity;
import com.selsanor.onlineedu.widget.login.ClearableEditText;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Desc: 核实手机号码
 */
public class CheckMobilePhoneActivity extends Activity {

    private ImageView underline;
    private ClearableEditText mobileEditText;
    private Button nextButton;
    /**
     * User record from data_bean: its phone is the value the entry must match, and its _id is
     * passed to the next screen.
     */
    private LogInResult.DataBean userData;
    private CompositeDisposable disposables = new CompositeDisposable();

    private void loadExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userData = (LogInResult.DataBean) extras.getSerializable("data_bean");
        }
    }

    /**
     * Focus input
     */
    private void focusInput() {
        mobileEditText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    @SuppressWarnings("unchecked")
    private void bindListeners() {
        // Clearing the field resets the underline to grey after a failed match turned it red.
        mobileEditText.setRemoveListener(new ClearableEditText.RemoveListener() {
            @Override
            public void onRemove() {
                underline.setBackgroundColor(Color.parseColor("#F2F2F2"));
            }
        });

        disposables.add(RxTextView.textChanges(mobileEditText)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        // Same length rule as the change-number screen: 11 characters enable Next,
                        // 12 or more leave it unchanged, and anything shorter, including empty,
                        // disables it.
                        if (charSequence.length() == 11) {
                            RxView.enabled(nextButton).accept(true);
                        } else if (charSequence.length() != 0 && charSequence
                                .length() > 11) {
                            return;
                        } else {
                            RxView.enabled(nextButton).accept(false);
                        }
                    }
                }));

        // Only the first click in each one-second window is handled, so a double tap starts the
        // next screen once.
        disposables.add(RxView.clicks(nextButton)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Editable editable = mobileEditText.getText();
                        if (null != editable) {
                            String phone = editable.toString();
                            // Both checks must hold. A valid number that differs from the one on
                            // record, for example by one digit, takes the error branch just as an
                            // invalid number does.
                            if (PhoneUtils.isValidPhone(phone)
                                    && TextUtils.equals(phone, userData.phone)) {
                                underline.setBackgroundColor(Color.parseColor("#F2F2F2"));
                                Intent confirmIntent = new Intent
                                        (CheckMobilePhoneActivity.this,
                                                EnterConfirmationCodeActivity.class);
                                // Type 4 marks this verification step for the confirmation screen;
                                // ChangeMobileActivity sends 5.
                                confirmIntent.putExtra("typeKey", 4);
                                // Sends the stored phone number, which equals the typed one
                                // whenever this branch is reached.
                                confirmIntent.putExtra("phoneKey", userData.phone);
                                confirmIntent.putExtra("userId",userData._id);
                                startActivity(confirmIntent);
                            } else {
                                // A wrong or invalid entry shows the login_tell_not_correct toast
                                // and turns the underline red until the field is cleared or a
                                // matching number is entered.
                                ToastUtils2.show(CheckMobilePhoneActivity.this,
                                        getResources().getString(R.string
                                                .login_tell_not_correct));
                                underline.setBackgroundColor(Color.parseColor("#E62817"));
                            }
                        }
                    }
                }));
    }


    private void initViews() {
        mobileEditText = findViewById(R.id.check_mobile);
        underline = findViewById(R.id.check_underline);
        nextButton = findViewById(R.id.check_next_btn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_check_mobile_phone);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android6.0状态栏及字体颜色设置
            StatusBarUtils.setStatusBarLightMode(true, this);
        } else {
            StatusBarUtils.setStatusBarLightModeCompat(this, true);
        }

        // The user record is loaded first, because the click handler reads userData.phone and
        // userData._id.
        loadExtras();
        initViews();
        focusInput();
        bindListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            // Disposes the text and click subscriptions when the screen is destroyed.
            disposables.clear();
        }
    }

    /**
     * Public with a View parameter so it can act as a click handler; it closes without setting a
     * result.
     */
    public void onFinish(View view) {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Hands the newly delivered intent back as the RESULT_OK result and closes, so the caller
        // receives its extras.
        setResult(RESULT_OK, intent);
        finish();
    }
}
