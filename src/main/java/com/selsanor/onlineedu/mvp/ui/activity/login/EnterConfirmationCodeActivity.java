/*
 * Runs the screen where the user types a 4-digit SMS code sent to the phone number from the
 * intent, then acts on it according to the flow type from the intent: code login, forgot-password
 * check, set-password check or phone change. On start it sends a code request and runs a 60-second
 * countdown on the resend button. Later taps on that button go through a separate pipeline that
 * sends another request one second after the tap. When both SMS permissions are granted, a
 * receiver passes incoming codes through VerificationCodeHandler to fill the code view. Countdown
 * and network subscriptions are collected in one CompositeDisposable, which onDestroy clears along
 * with the receiver.
 */
package com.selsanor.onlineedu.mvp.ui.activity.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Telephony;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jess.arms.utils.ArmsUtils;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.data.api.service.ChangeTelApi;
import com.selsanor.onlineedu.data.api.service.LoginApi;
import com.selsanor.onlineedu.app.utils.GsonUtils;
import com.selsanor.onlineedu.app.utils.LogUtil;
import com.selsanor.onlineedu.app.utils.SmsReceiver;
import com.selsanor.onlineedu.app.utils.StatusBarUtils;
import com.selsanor.onlineedu.app.utils.ToastUtils2;
import com.selsanor.onlineedu.app.utils.download.UserPreferences;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.login.ExitPage;
import com.selsanor.onlineedu.mvp.model.entity.login.LogInResult;
import com.selsanor.onlineedu.mvp.model.entity.login.RequestVerificationCode;
import com.selsanor.onlineedu.mvp.model.entity.login.RequestVerificationCodeLogin;
import com.selsanor.onlineedu.mvp.model.entity.login.UserInfoCache;
import com.selsanor.onlineedu.mvp.model.entity.me.RequestChangeTel;
import com.selsanor.onlineedu.mvp.ui.activity.home.HomeActivity;
import com.selsanor.onlineedu.mvp.ui.activity.me.ChangeMobileActivity;
import com.selsanor.onlineedu.mvp.ui.activity.me.ChangePassActivity;
import com.selsanor.onlineedu.mvp.ui.activity.name.ChangeDefaultNameActivity;
import com.selsanor.onlineedu.widget.login.ErrorTipHelper;
import com.selsanor.onlineedu.widget.login.RxBus;
import com.selsanor.onlineedu.widget.login.SmsContentObserver;
import com.selsanor.onlineedu.widget.login.VerificationCodeView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

/**
 * Expects the extras phoneKey, typeKey and userId. readIntentData reads them once, before any view
 * or request uses them.
 */
public class EnterConfirmationCodeActivity extends FragmentActivity {

    private Button resendButton;
    private VerificationCodeView codeView;
    private TextView messageText;
    private TextView hintView;

    /**
     * Holds the initial countdown, the resend pipeline and every network call. Clearing it in
     * onDestroy disposes them all, so late ticks or responses do not touch the views.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private SmsReceiver smsReceiver;
    private SmsContentObserver smsObserver;
    /**
     * Shared by the SMS receiver, which delivers codes, and by the error paths, which post message
     * 2 to hide the tip after 2000 ms.
     */
    private VerificationCodeHandler handler;

    private ErrorTipHelper errorTip;
    private String phone;
    /**
     * Picks the request type and what a completed code does: 1 logs in, 2 and 4 check the code, 5
     * changes the phone. It is 0 when the extra is absent, and then a full code does nothing.
     */
    private int loginType;
    private String userId;
    /**
     * Serves as the throttle window, the countdown length and the first number shown. With 60, the
     * first countdown shows 60 down to 0 and the resend countdown shows 60 down to 1.
     */
    private long countdownSeconds = 60;

    /**
     * Message 1 carries an SMS code in obj to show in the code view; message 2 hides the error tip
     * and is sent with a 2000 ms delay after a rejected code or code request.
     */
    static class VerificationCodeHandler extends Handler {
        /**
         * Held weakly so that queued messages do not keep a finished activity in memory. If the
         * activity has been collected, the message is dropped.
         */
        private WeakReference<EnterConfirmationCodeActivity> activityRef;

        public VerificationCodeHandler(EnterConfirmationCodeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EnterConfirmationCodeActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        LogUtil.logInfo("AutoVerificationCodeHandler");
                        // msg.obj must be non-null here; its toString text is taken as the code
                        // digits.
                        activity.showCode(msg.obj.toString());
                        break;
                    case 2:
                        activity.errorTip.hide();
                        break;
                }
            }
        }
    }

    /**
     * Has the single-View signature used by layout onClick attributes; nothing in this class calls
     * it.
     */
    public void onFinish(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the framework rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_enter_confirmation_code);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarLightMode(true, this);
        } else {
            StatusBarUtils.setStatusBarLightModeCompat(this, true);
        }
        // Order matters. phone and loginType must be set before initViews shows the number and
        // starts the countdown, whose first step sends a request using both.
        readIntentData();
        initViews();
        // Needs resendButton and codeView, which initViews looks up.
        bindListeners();
        //接收短信验证码
        registerSmsReceiver();
        //弹出软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.clear();
        }
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        // Null when the permissions were denied or not yet answered. In that case the receiver was
        // never registered, and unregistering it would throw.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
    }

    /**
     * 自动识别短信验证码
     */
    @SuppressLint("CheckResult")
    private void registerSmsReceiver() {
        // The request emits a single true only when every requested permission is granted.
        RxPermissions permissions = new RxPermissions(this);
        codeView.setTextColor(Color.parseColor("#6880FE"));
        // Created before the permission answer so it exists both for the receiver and for the
        // error paths that post message 2 to it.
        handler = new VerificationCodeHandler(this);
        permissions.request(
                Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_SMS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // Listens for the system broadcast of incoming SMS; SmsReceiver is
                            // handed the handler to forward codes.
                            IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
                            smsReceiver = new SmsReceiver(handler);
                            registerReceiver(smsReceiver, filter);
                            codeView.setTextColor(Color.parseColor("#6880FE"));
                        }
                    }
                });

    }

    private void bindListeners() {
        // Each accepted tap disables the button, shows "(60s)" and starts a 60-tick countdown.
        // throttleFirst also drops extra taps within 60 s of an accepted one.
        Disposable resendCodeDisposable = RxView.clicks(resendButton)
                .throttleFirst(countdownSeconds, TimeUnit.SECONDS)
                .flatMap(new Function<Object, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Object o) throws Exception {
                        // 不能点击
                        RxView.enabled(resendButton).accept(false);
                        resendButton.setTextColor(Color.parseColor("#999999"));
                        // 开始倒计时
                        RxTextView.text(resendButton).accept("重新获取(" + countdownSeconds + "s)");
                        // take(60) emits indices 0 to 59, one per second, on the io scheduler;
                        // observeOn below moves the view updates to the main thread.
                        return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                                .take(countdownSeconds); //设置循环次数
                    }
                })
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // Turns index 0 into 59 and index 59 into 0, so the label runs 59, 58,
                        // ..., 1 and then resets on 0.
                        return countdownSeconds - (aLong + 1);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The value 59 is the first tick, one second after the tap, so each
                        // accepted tap sends exactly one request. doAfterNext runs it after the
                        // subscriber has updated the label for that tick.
                        if (aLong == countdownSeconds - 1) {
                            //请求验证码
                            requestVerificationCode();
                        }
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // 0 is the last of the 60 ticks; re-enabling here lets the next tap
                        // through, since the throttle window has also ended by then.
                        if (aLong == 0) {
                            // 停止倒计时
                            RxView.enabled(resendButton).accept(true);
                            RxTextView.text(resendButton).accept("获取验证码");
                            resendButton.setTextColor(Color.parseColor("#6880FE"));
                        } else {
                            // 正在倒计时
                            RxTextView.text(resendButton).accept("重新获取(" + aLong + "s)");
                        }
                    }
                });
        disposables.add(resendCodeDisposable);

        codeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onTextChange(View view, String content) {
                // Fewer than 4 characters means the user is editing again, so the error color left
                // by a rejected code is reset.
                if (content.length() < 4) {
                    codeView.setTextColor(Color.parseColor("#6880FE"));
                }
            }

            @Override
            public void onComplete(View view, String content) {
                // Any type other than 1, 2, 4 or 5 falls through, so a full code sends nothing.
                switch (loginType) {
                    case 1:
                        // 登录
                        login(content);
                        break;
                    case 2:
                        //忘记密码
                        //校验验证码
                        verifyCode(content);
                        break;
                    case 4:
                        //设置密码校验验证码
                        verifyCode(content);
                        break;
                    case 5:
                        // 修改手机号
                        changePhone(content);
                        break;

                }
            }
        });
    }

    /**
     * 重新获取验证码
     */
    private void requestVerificationCode() {
        LogUtil.logInfo("getConfirmationCode");
        // Called from startCountdown and from the resend pipeline. The callbacks use errorTip and
        // handler, which onCreate sets after the first call is made, because errorTip is created
        // at the end of initViews and handler in registerSmsReceiver.
        LoginApi loginApi = ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(LoginApi.class);
        RequestVerificationCode requestVerificationCode = new RequestVerificationCode();
        requestVerificationCode.setPhone(phone);
        // Only the login flow sends type "1"; every other flow sends the phone and leaves type
        // unset.
        if (loginType == 1) {
            requestVerificationCode.setType("1");
        }

        String json = GsonUtils.toJson(requestVerificationCode);
        // A failed send shows the server message or the network tip; it does not stop or reset
        // the countdown, so the user has to wait it out before asking again.
        loginApi.sendVerificationCode(RequestBody.create(LoginApi.MEDIA_TYPE_JSON, json))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked so that clearing the disposables in onDestroy cancels a request
                        // still in flight.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<Object> value) {
                        if (value.isSuccess()) {
                            LogUtil.logInfo("发送验证码" + value.getMsg());
                        } else {
                            errorTip.show(value.getMsg());
                            // Message 2 hides the tip again after 2000 ms.
                            handler.sendEmptyMessageDelayed(2, 2000);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logInfo("发送验证码" + e.getMessage());
                        ToastUtils2.show(EnterConfirmationCodeActivity.this, getResources().getString(R.string.msg_none_net));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void readIntentData() {
        Intent intent = getIntent();
        // No checks are made; a missing phoneKey leaves phone null, and the request and message
        // text use it as is.
        phone = intent.getStringExtra("phoneKey");
        loginType = intent.getIntExtra("typeKey", 0);
        userId = intent.getStringExtra("userId");
    }

    private void initViews() {
        messageText = findViewById(R.id.text_confirmation_code_message);
        messageText.setText("已发送 4 位验证码至 +86 " + phone);
        resendButton = findViewById(R.id.button_confirmation_code_resend);
        codeView = findViewById(R.id.view_confirmation_code);
        // Starts the first countdown and, through it, the first code request.
        startCountdown();
        hintView = findViewById(R.id.text_confirmation_code_hint);
        // The hint text is kept only for login.
        if (loginType != 1) {
            hintView.setText("");
        }
        errorTip = new ErrorTipHelper(this);

    }

    /**
     * 启动倒计时
     */
    private void startCountdown() {
        // take(61) with an initial delay of 0 emits indices 0 to 60 once a second; the map turns
        // them into 60, 59, ..., 0. Completion after the 0 tick re-enables the button.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(countdownSeconds + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return countdownSeconds - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // 倒计时开始前，设置button处于不可点击状态
                        resendButton.setEnabled(false);
                        resendButton.setTextColor(Color.parseColor("#999999"));
                        // Sends the first code as soon as the countdown subscribes; the resend
                        // pipeline sends any later ones.
                        requestVerificationCode();
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Shown for every value, including "(0s)" on the last tick just before
                        // onComplete replaces the text.
                        resendButton.setText("重新获取" + "(" + aLong + "s)");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // 重置button可点击状态
                        resendButton.setEnabled(true);
                        resendButton.setTextColor(Color.parseColor("#6880FE"));
                        // Sets the button back to its normal color and label; later taps go
                        // through the pipeline from bindListeners.
                        resendButton.setText("重新获取");
                    }
                });
    }

    /**
     * 处理验证码
     */
    public void showCode(String content) {
        // Splits the code into one-character strings, e.g. "1234" becomes ["1","2","3","4"], the
        // list form the code view takes.
        ArrayList<String> numList = new ArrayList<>();
        for (int i = 0; i < content.length(); i++) {
            numList.add(String.valueOf(content.charAt(i))); // 逐个取字符
        }
        codeView.setText(numList);
    }

    //登录验证
    private void login(String content) {
        // Posts phone and code as a JSON body, with from and userType both fixed to "1".
        LoginApi loginApi = ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(LoginApi.class);
        RequestVerificationCodeLogin requestVerificationCodeLogin = new RequestVerificationCodeLogin();
        requestVerificationCodeLogin.setCode(content);
        requestVerificationCodeLogin.setPhone(phone);
        requestVerificationCodeLogin.setFrom("1");
        requestVerificationCodeLogin.setUserType("1");

        String json = GsonUtils.toJson(requestVerificationCodeLogin);
        loginApi.loginByVerificationCode(RequestBody.create(LoginApi.MEDIA_TYPE_JSON, json))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<LogInResult.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<LogInResult.DataBean> value) {
                        LogUtil.logInfo("验证码登录" + value.getMsg());
                        // On success the token and the user fields are saved before any
                        // navigation, so the next screen can read them.
                        if (value.isSuccess()) {
                            codeView.setTextColor(Color.parseColor("#6880FE"));
                            if (value.getData() != null) {
                                UserPreferences.saveToken(EnterConfirmationCodeActivity.this, value.getData().token);

                                UserInfoCache cache = new UserInfoCache();
                                cache.setId(value.getData()._id);
                                cache.setPic(value.getData().profilePicUrl);
                                cache.setName(value.getData().name);
                                cache.setPhone(value.getData().phone);
                                UserPreferences.saveUserInfo(EnterConfirmationCodeActivity.this, cache);
                            }


                            // A success with no data stays on this screen without finishing.
                            if (value.getData() == null)
                                return;

                            ExitPage exitPage = new ExitPage();
                            // Broadcasts an ExitPage event on the default RxBus before moving on.
                            RxBus.getDefault().post(exitPage);
                            //根据是否修改过默认名称跳转页面
                            if (TextUtils.isEmpty(value.getData().hasChangeName)) {
                                Intent intent = new Intent(EnterConfirmationCodeActivity.this, HomeActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data_id", value.getData());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                if (value.getData().hasChangeName.equals("0")) {
                                    Intent intent = new Intent(EnterConfirmationCodeActivity.this, ChangeDefaultNameActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data_id", value.getData());
                                    intent.putExtras(bundle);
                                    startActivity(intent);

                                } else if (value.getData().hasChangeName.equals("1")) {
                                    Intent intent = new Intent(EnterConfirmationCodeActivity.this, HomeActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data_id", value.getData());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    // Any other hasChangeName value leaves the user on this screen
                                    // with nothing started.
                                    return;
                                }
                            }
                        } else {
                            // Failures are told apart only by the server message text. For an
                            // unknown user, the phone goes to SetPasswordActivity, and the code
                            // below then finishes this screen.
                            if (TextUtils.equals(value.getMsg(), "用户不存在")) {
                                Intent intent = new Intent(EnterConfirmationCodeActivity.this, SetPasswordActivity.class);
                                intent.putExtra("phoneKey", phone);
                                startActivity(intent);
                            } else {
                                // A wrong code shows the tip, hides it after 2000 ms and turns the
                                // digits to the error color. Every other failure message is
                                // silently ignored, and the screen stays open.
                                if (TextUtils.equals(value.getMsg(), "验证码错误")) {
                                    errorTip.show(getResources().getString(R.string.edu_error_tip_verification_code));
                                    Message msg = Message.obtain();
                                    msg.what = 2;
                                    handler.sendMessageDelayed(msg, 2000);
                                    codeView.setTextColor(Color.parseColor("#FF666C"));
                                }
                                return;
                            }
                        }
                        // Reached only after a navigation on success or after the unknown-user
                        // route.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        //网络错误
                        ToastUtils2.show(EnterConfirmationCodeActivity.this, getResources().getString(R.string.msg_none_net));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    // 验证验证码
    private void verifyCode(String content) {
        // Sends phone and code to checkCode. Only types 2 and 4 use this path, and each moves to
        // its own next screen.
        ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(LoginApi.class)
                .checkCode(phone, content)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<Object> value) {
                        LogUtil.logInfo("获取验证码结果" + value.getMsg());
                        if (value.isSuccess()) {
                            codeView.setTextColor(Color.parseColor("#6880FE"));
                            // Type 4 passes userId to ChangePassActivity. Type 2 passes the
                            // checked code and the phone to SetNewPasswordActivity, which gets the
                            // code again with the new password.
                            switch (loginType) {
                                case 4:
                                    Intent intent = new Intent(EnterConfirmationCodeActivity.this, ChangePassActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("userId", userId);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    break;
                                case 2:
                                    Intent intentset = new Intent(EnterConfirmationCodeActivity.this, SetNewPasswordActivity.class);
                                    //页面跳转传值
                                    intentset.putExtra("code", content);
                                    intentset.putExtra("phoneKey", phone);
                                    startActivity(intentset);
                                    break;
                                default:
                                    // Any other type stays here without finishing.
                                    return;
                            }
                            EnterConfirmationCodeActivity.this.finish();
                        } else {
                            // A rejected code only turns the digits to the error color; unlike
                            // login and phone change, no tip is shown.
                            codeView.setTextColor(Color.parseColor("#FF666C"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //网络错误
                        ToastUtils2.show(EnterConfirmationCodeActivity.this, getResources().getString(R.string.msg_none_net));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 修改手机号
    private void changePhone(String content) {
        // Passes the request object itself to changeTel instead of building a JSON body, together
        // with the userId from the intent.
        ChangeTelApi changeTelApi = ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(ChangeTelApi.class);
        RequestChangeTel changeTel = new RequestChangeTel();
        changeTel.setCode(content);
        changeTel.setPhone(phone);
        changeTel.setUserId(userId);
        LogUtil.logInfo("修改手机号" + changeTel.toString());
        changeTelApi.changeTel(changeTel)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<Object> value) {
                        LogUtil.logInfo("修改手机号" + value.getMsg());
                        // On success, ChangeMobileActivity receives the new number as telPhone,
                        // and this screen closes.
                        if (value.isSuccess()) {
                            Intent intent = new Intent(EnterConfirmationCodeActivity.this, ChangeMobileActivity.class);
                            intent.putExtra("telPhone", phone);
                            startActivity(intent);
                            finish();
                        } else {
                            // Every server-side failure is shown as a wrong-code tip, which is
                            // hidden again 2000 ms later by message 2.
                            codeView.setTextColor(Color.parseColor("#FF666C"));
                            errorTip.show(getResources().getString(R.string.edu_error_tip_verification_code));
                            Message msg = Message.obtain();
                            msg.what = 2;
                            handler.sendMessageDelayed(msg, 2000);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logInfo("修改手机号" + e.getMessage());
                        //网络错误
                        ToastUtils2.show(EnterConfirmationCodeActivity.this, getResources().getString(R.string.msg_none_net));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
