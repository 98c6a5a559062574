/*
 * Takes a new password twice, checks its length and that both entries match, then resets the
 * password on the server and logs in with it as one chained request. The phone number and
 * verification code arrive as intent extras, read in onCreate before any listener exists. After a
 * successful login it saves the token and user info, posts ExitPage on RxBus so subscribed login
 * screens finish, opens HomeActivity and finishes itself. Errors appear in an ErrorTipHelper that
 * DelayedDismissHandler hides two seconds later. All subscriptions share a CompositeDisposable
 * that onDestroy clears.
 */
package com.selsanor.onlineedu.mvp.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.jakewharton.rxbinding2.view.RxView;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.data.api.service.LoginApi;
import com.selsanor.onlineedu.app.utils.GsonUtils;
import com.selsanor.onlineedu.app.utils.StatusBarUtils;
import com.selsanor.onlineedu.app.utils.ValidateUtils;
import com.selsanor.onlineedu.app.utils.download.UserPreferences;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.login.ExitPage;
import com.selsanor.onlineedu.mvp.model.entity.login.LogInResult;
import com.selsanor.onlineedu.mvp.model.entity.login.RequestForgetPass;
import com.selsanor.onlineedu.mvp.model.entity.login.RequestLoginInfo;
import com.selsanor.onlineedu.mvp.model.entity.login.UserInfoCache;
import com.selsanor.onlineedu.mvp.ui.activity.home.HomeActivity;
import com.selsanor.onlineedu.widget.login.ClearableEditText;
import com.selsanor.onlineedu.widget.login.ErrorTipHelper;
import com.selsanor.onlineedu.widget.login.RxBus;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

public class SetNewPasswordActivity extends Activity {
    private Button submitButton;
    private ClearableEditText newPasswordEditText, confirmPasswordEditText;
    private ImageView newPasswordIndicator, confirmPasswordIndicator;
    /**
     * Created in bindViews; DelayedDismissHandler hides it when message 0 arrives.
     */
    public ErrorTipHelper errorTip;
    /**
     * Built in a field initializer, which runs on the main thread while the activity is
     * constructed. The Handler therefore binds to the main looper, and its messages run on the UI
     * thread.
     */
    private DelayedDismissHandler delayedDismissHandler = new DelayedDismissHandler(this);
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set from the phoneKey and code extras in readIntentExtras. The phone number goes into both
     * requests; the code goes only into the reset request.
     */
    private String phoneNumber;
    private String verificationCode;

    private void bindSubmitListener() {
        // Only the first click in each second passes, so a double tap cannot start two reset
        // requests.
        disposables.add(RxView.clicks(submitButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    public void accept(Object o) throws Exception {
                        Editable newPassEditable = newPasswordEditText.getText();
                        Editable confirmPassEditable = confirmPasswordEditText.getText();
                        // A null Editable returns without showing a tip or scheduling a hide.
                        if (newPassEditable == null || confirmPassEditable == null) {
                            return;
                        }
                        // Length is checked first. A password that is too short shows the length
                        // tip and turns the new-password indicator red, without comparing the two
                        // fields.
                        if (!ValidateUtils.hasMinLength(newPassEditable.toString())) {
                            errorTip.show(getResources().getString(R.string.set_new_password_error_no_min_length));
                            newPasswordIndicator.setBackgroundColor(Color.parseColor("#E62817"));
                        } else {
                            newPasswordIndicator.setBackgroundColor(Color.parseColor("#F2F2F2"));
                            // Matching entries submit and return before the delayed hide, since no
                            // tip was shown. A mismatch, such as a long-enough first entry with a
                            // different second entry, shows the not-equals tip.
                            if (TextUtils.equals(newPassEditable.toString(), confirmPassEditable.toString())) {
                                submitNewPassword(newPassEditable.toString());
                                return;
                            } else {
                                errorTip.show(getResources().getString(R.string.set_new_password_error_not_equals));
                            }
                        }
                        // Both error branches reach this line, so their tip is hidden 2000 ms
                        // later through the weakly held handler.
                        delayedDismissHandler.sendEmptyMessageDelayed(0, 2000);
                    }
                }));
        // Clearing the new-password field resets its indicator to gray.
        newPasswordEditText.setRemoveListener(new ClearableEditText.RemoveListener() {
            @Override
            public void onRemove() {
                newPasswordIndicator.setBackgroundColor(Color.parseColor("#F2F2F2"));
            }
        });
    }

    /**
     * Chains two requests: the reset, then a login with the same phone and password. A failed
     * reset becomes an error carrying the server msg, and onError shows it in the error tip.
     */
    private void submitNewPassword(final String password) {
        // add to Disposables
        RequestForgetPass requestForgetPass = new RequestForgetPass();
        // The reset request carries the code and phone number from the intent extras and the
        // password that just passed validation.
        requestForgetPass.setCode(verificationCode);
        requestForgetPass.setPassword(password);
        requestForgetPass.setPhone(phoneNumber);
        // LoginApi is the Retrofit service taken from the app component's repository manager
        // through ArmsUtils. It is final so the flatMap function can use it for the second call.
        final LoginApi loginApi = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(LoginApi.class);
        loginApi.resetPassword(requestForgetPass)
                .flatMap(new Function<BaseResponse<Object>, Observable<BaseResponse<LogInResult.DataBean>>>() {
                    @Override
                    public Observable<BaseResponse<LogInResult.DataBean>> apply(BaseResponse<Object> objectBaseResponse) throws Exception {
                        // Only a successful reset goes on to the login call, which reuses the same
                        // phone number and password so the user is signed in without typing them
                        // again.
                        if (objectBaseResponse.isSuccess()) {
                            RequestLoginInfo requestLoginInfo = new RequestLoginInfo();
                            requestLoginInfo.setPhone(phoneNumber);
                            requestLoginInfo.setPassword(password);
                            requestLoginInfo.setFrom("1");
                            requestLoginInfo.setUserType("1");
                            String json = GsonUtils.toJson(requestLoginInfo);
                            // The login body is the JSON of requestLoginInfo, sent with
                            // LoginApi.MEDIA_TYPE_JSON.
                            RequestBody requestBody = RequestBody.create(LoginApi.MEDIA_TYPE_JSON, json);
                            return loginApi.login(requestBody);
                        } else {
                            return Observable.error(new RuntimeException(objectBaseResponse.getMsg()));
                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<LogInResult.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to disposables so that clearing them in onDestroy cancels an
                        // in-flight request along with its callbacks.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<LogInResult.DataBean> dataBeanBaseResponse) {
                        // A login the server rejects arrives here rather than in onError; its msg
                        // is shown with the usual two-second hide.
                        if (dataBeanBaseResponse.isSuccess()) {
                            UserPreferences.saveToken(SetNewPasswordActivity.this, dataBeanBaseResponse.getData().token);
                            UserInfoCache userInfoCache = new UserInfoCache();
                            userInfoCache.setId(dataBeanBaseResponse.getData()._id);
                            userInfoCache.setPic(dataBeanBaseResponse.getData().profilePicUrl);
                            userInfoCache.setName(dataBeanBaseResponse.getData().name);
                            userInfoCache.setPhone(dataBeanBaseResponse.getData().phone);
                            UserPreferences.saveUserInfo(SetNewPasswordActivity.this, userInfoCache);
                            //stop login activity
                            RxBus.getDefault().post(new ExitPage());
                            // HomeActivity receives the whole login data as a Serializable under
                            // data_id. This activity then finishes itself, because it does not
                            // subscribe to ExitPage.
                            Intent intent = new Intent(SetNewPasswordActivity.this, HomeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data_id", dataBeanBaseResponse.getData());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        } else {
                            errorTip.show(dataBeanBaseResponse.getMsg());
                            delayedDismissHandler.sendEmptyMessageDelayed(0, 2000);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed call shows the network tip; a rejected reset shows the server msg.
                        errorTip.show(e instanceof IOException ? getResources().getString(R.string.msg_none_net) : e.getMessage());
                        delayedDismissHandler.sendEmptyMessageDelayed(0, 2000);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * getStringExtra returns null for a missing extra, leaving that field null.
     */
    private void readIntentExtras() {
        verificationCode = getIntent().getStringExtra("code");
        phoneNumber = getIntent().getStringExtra("phoneKey");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ADJUST_PAN shifts the window so the focused password field stays visible above the
        // keyboard, instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_set_new_password);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarLightMode(true, this);
        } else {
            StatusBarUtils.setStatusBarLightModeCompat(this, true);
        }
        // Extras are read before the submit listener is bound, so both fields are already assigned
        // by the time a click can arrive.
        readIntentExtras();
        // Must run before bindSubmitListener, which uses submitButton, errorTip and the
        // fields created here.
        bindViews();
        bindSubmitListener();
    }

    /**
     * Runs after setContentView, which the findViewById lookups depend on.
     */
    private void bindViews() {
        errorTip = new ErrorTipHelper(this);
        newPasswordEditText = findViewById(R.id.new_password_edittext);
        confirmPasswordEditText = findViewById(R.id.confirm_password_edittext);
        newPasswordIndicator = findViewById(R.id.password_indicator);
        confirmPasswordIndicator = findViewById(R.id.confirm_password_indicator);
        submitButton = findViewById(R.id.submit_button);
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

    /**
     * Holds the activity weakly. Message 0 hides errorTip, and nothing happens once the
     * activity is gone.
     */
    static class DelayedDismissHandler extends Handler {
        private WeakReference<SetNewPasswordActivity> activityRef;

        public DelayedDismissHandler(SetNewPasswordActivity activity) {
            this.activityRef = new WeakReference<SetNewPasswordActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SetNewPasswordActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        activity.errorTip.hide();
                        break;
                }
            }
        }
    }
}
