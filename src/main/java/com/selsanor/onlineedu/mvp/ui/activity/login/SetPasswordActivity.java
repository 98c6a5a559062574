/*
 * Collects a password and its confirmation for the phone number handed over by the previous
 * screen, checks them locally, then registers and logs in through one chained request. onCreate
 * reads the phone extra, then finds the views, then binds the click listeners; the listeners use
 * the views and errorTip, so they must be bound last. Click and network subscriptions share one
 * CompositeDisposable that onDestroy clears. Each error tip is hidden 2000 ms after it appears,
 * through a Handler that holds the activity weakly. On a successful login the token and user info
 * are saved and the next screen is chosen from hasChangeName.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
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
import com.selsanor.onlineedu.mvp.model.entity.login.RequestLoginInfo;
import com.selsanor.onlineedu.mvp.model.entity.login.RequestRegisterUser;
import com.selsanor.onlineedu.mvp.model.entity.login.UserInfoCache;
import com.selsanor.onlineedu.mvp.ui.activity.home.HomeActivity;
import com.selsanor.onlineedu.mvp.ui.activity.name.ChangeDefaultNameActivity;
import com.selsanor.onlineedu.mvp.ui.activity.protocol.ProtocolActivity;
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

/**
 *
 * 注册页面
 */

public class SetPasswordActivity extends Activity {


    private TextView protocolText;
    private Button submitButton;
    private CheckBox agreeCheckBox;
    private ClearableEditText passwordEdit;
    private ClearableEditText confirmEdit;
    /**
     * Holds the throttled click subscriptions and the register/login request; clearing it in
     * onDestroy stops callbacks from reaching a destroyed activity.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * 错误提示
     */
    public ErrorTipHelper errorTip;

    /**
     * Set from the "phoneKey" extra; getStringExtra returns null when that extra is absent, and
     * the null would then be sent as the phone in the register request.
     */
    private String phone;

    private ImageView hintView;
    private ImageView iconView;

    /**
     * Receives message 0 after each error tip is shown, so the tip disappears on its own two
     * seconds later.
     */
    private DismissHandler handler = new DismissHandler(this);

    /**
     * Static so a delayed message waiting in the queue keeps no strong reference to the activity;
     * if the activity has already been collected, the message is simply dropped.
     */
    static class DismissHandler extends Handler {
        // WeakReference to the outer class's instance.
        private WeakReference<SetPasswordActivity> activityRef;

        public DismissHandler(SetPasswordActivity activity) {
            activityRef = new WeakReference<SetPasswordActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SetPasswordActivity activity = activityRef.get();
            if (activity != null) {
                // Only what == 0 hides the tip; other message codes are ignored.
                if (msg.what == 0) {
                    activity.errorTip.hide();
                }
            }
        }
    }

    /**
     * 读取上一个界面传来的手机号
     */
    private void readPhoneExtra() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phoneKey");
    }

    /**
     * Registers with phone and password, then logs in with the phone returned by the server and
     * the same password. A failed registration becomes an error, so login is never attempted, and
     * onError shows its server message (or the network tip when the call fails) in the error tip.
     * Requests run on the io scheduler and results are delivered on the main thread.
     */
    private void registerAndLogin(String password) {

        // Declared final because the flatMap callback below reuses the same service instance for
        // the login call.
        final LoginApi api = ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(LoginApi.class);
        RequestRegisterUser user = new RequestRegisterUser();
        user.setPassword(password);
        user.setPhone(phone);
        String json = GsonUtils.toJson(user);
        api.register(RequestBody.create(LoginApi.MEDIA_TYPE_JSON, json))
                .flatMap(new Function<BaseResponse<LogInResult.DataBean>, Observable<BaseResponse<LogInResult.DataBean>>>() {
                    @Override
                    public Observable<BaseResponse<LogInResult.DataBean>> apply(BaseResponse<LogInResult.DataBean> dataBeanBaseResponse)
                            throws Exception {
                        if (dataBeanBaseResponse.isSuccess()) {
                            RequestLoginInfo info = new RequestLoginInfo();
                            // Login uses the phone returned in the registration data, not the
                            // phone field, together with the same password.
                            info.setPhone(dataBeanBaseResponse.getData().phone);
                            info.setPassword(password);
                            info.setFrom("1");
                            info.setUserType("1");
                            String json = GsonUtils.toJson(info);
                            RequestBody body = RequestBody.create(LoginApi.MEDIA_TYPE_JSON, json);
                            return api.login(body);
                        } else {
                            return Observable.error(new RuntimeException(dataBeanBaseResponse.getMsg()));
                        }

                    }
                }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse<LogInResult.DataBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the request here lets onDestroy cancel it while it is still running.
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<LogInResult.DataBean> dataBeanBaseResponse) {
                //如果已登陆，跳转到Home页面
                if (dataBeanBaseResponse.isSuccess() && dataBeanBaseResponse.getData() != null) {
                    // Posted on RxBus before navigating, so any screen subscribed to ExitPage
                    // receives it.
                    RxBus.getDefault().post(new ExitPage());
                    UserPreferences.saveToken(SetPasswordActivity.this, dataBeanBaseResponse.getData().token);
                    UserInfoCache cache = new UserInfoCache();
                    cache.setId(dataBeanBaseResponse.getData()._id);
                    cache.setPic(dataBeanBaseResponse.getData().profilePicUrl);
                    cache.setName(dataBeanBaseResponse.getData().name);
                    cache.setPhone(dataBeanBaseResponse.getData().phone);
                    UserPreferences.saveUserInfo(SetPasswordActivity.this, cache);
                    Intent intent;
                    Bundle bundle;
                    // Routing example: hasChangeName "0" opens ChangeDefaultNameActivity; "1",
                    // null or "" opens HomeActivity; any other value returns here after the token
                    // and user info are already saved, leaving this screen open.
                    if (!TextUtils.isEmpty(dataBeanBaseResponse.getData().hasChangeName)) {
                        if (dataBeanBaseResponse.getData().hasChangeName.equals("0")) {
                            intent = new Intent(SetPasswordActivity.this, ChangeDefaultNameActivity.class);
                            bundle = new Bundle();
                        } else if (dataBeanBaseResponse.getData().hasChangeName.equals("1")) {
                            intent = new Intent(SetPasswordActivity.this, HomeActivity.class);
                            bundle = new Bundle();
                        } else {
                            return;
                        }
                    } else {
                        intent = new Intent(SetPasswordActivity.this, HomeActivity.class);
                        bundle = new Bundle();
                    }
                    // The whole data bean travels to the next screen under "data_id";
                    // putSerializable requires it to be Serializable.
                    bundle.putSerializable("data_id", dataBeanBaseResponse.getData());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishing removes this screen, so Back from the next screen does not return
                    // to the password form.
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                // An IOException shows the no-network string; any other error shows its message,
                // for example the server msg raised when registration fails.
                errorTip.show(e instanceof IOException ? getResources().getString(R.string.msg_none_net) : e.getMessage());
                // Same two-second auto-hide that the local validation errors use.
                handler.sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void bindListeners() {
        // throttleFirst passes the first tap and drops any further taps within one second, so a
        // double tap opens the protocol page only once.
        disposables.add(RxView.clicks(protocolText)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(SetPasswordActivity.this, ProtocolActivity.class);
                        intent.putExtra("protocol_key", 1);
                        startActivity(intent);
                    }
                }));
        // Checks run in this order: agreement box, then minimum length, then that both entries
        // match; only when all pass does the network call start.
        disposables.add(RxView.clicks(submitButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (agreeCheckBox.isChecked()) {
                            Editable password = passwordEdit.getText();
                            Editable confirm = confirmEdit.getText();
                            // Null text returns without a tip or a hide message.
                            if (password == null || confirm == null) {
                                return;
                            }
                            if (!ValidateUtils.hasMinLength(password.toString())) {
                                errorTip.show(getResources().getString(R.string.length_error_password));
                                // The hint view turns red on a length failure; it goes back to
                                // grey once the length check passes or the password field is
                                // cleared.
                                hintView.setBackgroundColor(Color.parseColor("#E62817"));
                            } else {
                                hintView.setBackgroundColor(Color.parseColor("#F2F2F2"));
                                if (TextUtils.equals(password.toString(), confirm.toString())) {
                                    // 执行注册用户
                                    registerAndLogin(password.toString());
                                    // Returns before the hide message below, because
                                    // registerAndLogin's onError schedules its own hide.
                                    return;
                                } else {
                                    // 执行本地校验失败提示
                                    errorTip.show(getResources().getString(R.string.error_input_password_not_same));
                                }
                            }
                        } else {
                            errorTip.show(getResources().getString(R.string.error_msg_agree));
                        }
                        // Reached after each local failure that showed a tip: agreement missing,
                        // too short, or mismatched.
                        handler.sendEmptyMessageDelayed(0, 2000);
                    }
                }));

        // Clearing the password through the field's clear action also resets the hint colour.
        passwordEdit.setRemoveListener(new ClearableEditText.RemoveListener() {
            @Override
            public void onRemove() {
                hintView.setBackgroundColor(Color.parseColor("#F2F2F2"));
            }
        });
    }

    private void initViews() {
        // errorTip must exist before bindListeners runs, because the listeners use it.
        errorTip = new ErrorTipHelper(this);
        protocolText = findViewById(R.id.protocol);
        submitButton = findViewById(R.id.b_submit);
        agreeCheckBox = findViewById(R.id.b_agree);
        passwordEdit = findViewById(R.id.et_password);
        confirmEdit = findViewById(R.id.et_confirm);
        hintView = findViewById(R.id.hint);
        iconView = findViewById(R.id.iv_pic);
    }


    /**
     * requestWindowFeature must come before setContentView, or Android throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Pan mode shifts the window so the focused field stays visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_set_password);
        // API 23 and above use the platform light status bar; older versions go through the compat
        // helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarLightMode(true, SetPasswordActivity.this);
        } else {
            StatusBarUtils.setStatusBarLightModeCompat(SetPasswordActivity.this, true);
        }
        // The phone must be read before any click can trigger registration; initViews must run
        // before bindListeners.
        readPhoneExtra();
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() disposes every subscription added so far, including an in-flight request, while
        // leaving the container usable.
        if (disposables != null) {
            disposables.clear();
        }
    }

}
