/*
 * Collects a new mobile number for the signed-in user and checks with the server that it is not
 * already registered before moving on to the confirmation-code screen. onCreate reads the user
 * record from the extras, binds the views, focuses the field and then wires the listeners, so the
 * record and views exist before any listener can fire. Typing toggles the Next button by length. A
 * throttled click validates the number and then calls checkRegistration, which starts
 * EnterConfirmationCodeActivity with type 5 only for a free number. Every subscription goes into
 * one CompositeDisposable that onDestroy clears.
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

import com.jess.arms.utils.ArmsUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.data.api.service.LoginApi;
import com.selsanor.onlineedu.app.utils.LogUtil;
import com.selsanor.onlineedu.app.utils.PhoneUtils;
import com.selsanor.onlineedu.app.utils.StatusBarUtils;
import com.selsanor.onlineedu.app.utils.ToastUtils2;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.login.IsRegisterResult;
import com.selsanor.onlineedu.mvp.model.entity.login.LogInResult;
import com.selsanor.onlineedu.mvp.ui.activity.login.EnterConfirmationCodeActivity;
import com.selsanor.onlineedu.widget.login.ClearableEditText;
import com.selsanor.onlineedu.widget.login.LoginHints;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Desc: 更改手机号码
 */
public class ChangeMobileActivity extends Activity {

    private ImageView underline;
    private ClearableEditText mobileEditText;
    private Button nextButton;
    /**
     * User record passed in under "data_bean"; it stays null when the intent has no extras, and
     * its _id is read when the confirmation screen is started.
     */
    private LogInResult.DataBean userData;
    /**
     * Holds the text, click and network subscriptions so that onDestroy can drop them all at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private void loadExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userData = (LogInResult.DataBean) extras.getSerializable("data_bean");
        }
    }

    /**
     * 检测手机号码是否注册
     */
    private void checkRegistration(final String phone) {
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // because the callbacks show toasts and start an activity.
        ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(LoginApi.class)
                .isRegister(phone)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<IsRegisterResult.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered with the composite so that leaving the screen disposes a
                        // check that is still in flight.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<IsRegisterResult.DataBean> bean) {
                        // A failed response, or one with no data, ends here without any message to
                        // the user.
                        if (!bean.isSuccess() || bean.getData() == null) {
                            return;
                        }

                        // A number that is already registered cannot be taken, so the flow stops
                        // with a toast and the user stays on this screen.
                        if (bean.getData().exist) { //手机号码已注册
                            ToastUtils2.show(ChangeMobileActivity.this,
                                    getResources().getString(R.string
                                            .login_tel_has_exist));
                            return;
                        }


                        /**检测后进入验证码输入界面*/
                        Intent confirmIntent = new Intent(ChangeMobileActivity.this,
                                EnterConfirmationCodeActivity.class);
                        // Type 5 tells the confirmation screen which flow it serves;
                        // CheckMobilePhoneActivity sends 4 for its own step.
                        confirmIntent.putExtra("typeKey", 5);
                        confirmIntent.putExtra("phoneKey",
                                phone);
                        // Reads userData._id, so this path depends on the data_bean extra having
                        // been supplied.
                        confirmIntent.putExtra("userId", userData._id);
                        startActivity(confirmIntent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing error is logged and reported with the generic
                        // loading_failed toast; the entered number is kept.
                        LogUtil.logInfo(e.getMessage());
                        ToastUtils2.show(ChangeMobileActivity.this, getResources()
                                .getString(R.string.loading_failed));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Focus input
     */
    private void focusInput() {
        mobileEditText.requestFocus();
        // Asks for the soft keyboard to be shown whenever this window gains focus, so the user can
        // type at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    @SuppressWarnings("unchecked")
    private void bindListeners() {
        // Clearing the field resets the underline to neutral grey, undoing the red set by an
        // invalid attempt.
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
                        // Next is enabled only at exactly 11 characters. For example, 10
                        // characters disable it, 11 enable it, and 12 or more take the middle
                        // branch and leave the button as it was.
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

        // throttleFirst keeps only the first click in each one-second window, so a double tap
        // sends one registration check.
        disposables.add(RxView.clicks(nextButton)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Editable editable = mobileEditText.getText();
                        if (null != editable) {
                            String phone = editable.toString();
                            // A valid number resets the underline and goes to the server; an
                            // invalid one shows the hint and turns the underline red (#E62817)
                            // until the field is cleared or a valid number is sent.
                            if (PhoneUtils.isValidPhone(phone)) {
                                underline.setBackgroundColor(Color.parseColor("#F2F2F2"));
                                checkRegistration(phone);
                            } else {
                                LoginHints.showInvalidPhoneHint(ChangeMobileActivity.this);
                                underline.setBackgroundColor(Color.parseColor("#E62817"));
                            }
                        }
                    }
                }));
    }


    private void initViews() {
        mobileEditText = findViewById(R.id.mobile);
        underline = findViewById(R.id.underline);
        nextButton = findViewById(R.id.next_btn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_change_mobile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android6.0状态栏及字体颜色设置
            StatusBarUtils.setStatusBarLightMode(true, this);
        } else {
            StatusBarUtils.setStatusBarLightModeCompat(this, true);
        }

        // Extras, then views, then focus, then listeners: focusInput and the listeners use the
        // views, and the click path uses the user record.
        loadExtras();
        initViews();
        focusInput();
        bindListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            // Disposes every subscription, including a pending registration check, so no callback
            // runs after the activity is destroyed.
            disposables.clear();
        }
    }

    /**
     * Public with a View parameter so it can act as a click handler; it only closes the screen,
     * leaving the default result.
     */
    public void onFinish(View view) {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles a new intent delivered to this running instance by passing that intent back as
        // the RESULT_OK result and closing, so the caller receives whatever extras it carries.
        super.onNewIntent(intent);

        String telPhone = intent.getStringExtra("telPhone");

        if (TextUtils.isEmpty(telPhone)) {
            intent.putExtra("telPhone", telPhone);
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
