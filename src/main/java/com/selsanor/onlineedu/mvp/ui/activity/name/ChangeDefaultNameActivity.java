/*
 * Lets a user set a name after logging in, or skip that step, and then opens the home screen with
 * the same login data. onCreate reads the serialized user data, finds the views and subscribes
 * throttled click streams for the two buttons. Saving sends the typed name and the user id through
 * a Retrofit service. On a success response it caches the name locally, passes the user data on to
 * HomeActivity and closes this screen. Every Rx subscription, both click streams and each request,
 * goes into one CompositeDisposable that onDestroy clears.
 */
package com.selsanor.onlineedu.mvp.ui.activity.name;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;

import com.jakewharton.rxbinding2.view.RxView;
import com.jess.arms.utils.ArmsUtils;
import com.selsanor.onlineedu.data.api.service.ChangeTelApi;
import com.selsanor.onlineedu.app.utils.LogUtil;
import com.selsanor.onlineedu.app.utils.StatusBarUtils;
import com.selsanor.onlineedu.app.utils.ToastUtils2;
import com.selsanor.onlineedu.app.utils.download.UserPreferences;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.login.LogInResult;
import com.selsanor.onlineedu.mvp.model.entity.login.UserInfoCache;
import com.selsanor.onlineedu.mvp.model.entity.me.RequestChangeUserInfo;
import com.selsanor.onlineedu.mvp.ui.activity.home.HomeActivity;
import com.selsanor.onlineedu.widget.login.ClearableEditText;
import com.selsanor.onlineedu.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ChangeDefaultNameActivity extends Activity {
    /**
     * Login data taken from the "data_id" extra; null when the intent has no extras or no such
     * key. Both the save and skip paths forward it unchanged to HomeActivity.
     */
    private LogInResult.DataBean userData;
    /**
     * Collects the two click subscriptions and each name request so that clearing it in onDestroy
     * disposes all of them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private ClearableEditText nameEditText;
    private Button saveButton;
    private Button skipButton;
    /**
     * Must run before any click can reach updateName, which reads userData._id directly; onCreate
     * calls it before binding the listeners.
     */
    private void readIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            userData = (LogInResult.DataBean) bundle.getSerializable("data_id");
        }
    }
    /**
     * Builds the request from the typed name, the user id and an empty picture string. The call
     * runs on an IO thread and its callbacks are observed on the main thread, so onNext can start
     * an activity and onError can show a toast.
     */
    private void updateName(final Editable text) {
        ChangeTelApi userInfoApi = ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(ChangeTelApi.class);
        final RequestChangeUserInfo requestChangeUserInfo = new RequestChangeUserInfo();
        requestChangeUserInfo.setName(text.toString());
        requestChangeUserInfo.setUserId(userData._id);
        requestChangeUserInfo.setPic("");
        Observable<BaseResponse<Object>> observable = userInfoApi.
                changeUserInfo(requestChangeUserInfo).
                subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Observer<BaseResponse<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the request here lets onDestroy dispose a call that is still in
                // flight.
                disposables.add(d);
            }
            @Override
            public void onNext(BaseResponse<Object> response) {
                LogUtil.logInfo("修改名字"+response.getMsg());
                // Only a success response leaves the screen; any other response is only logged and
                // the screen stays open.
                if(response.isSuccess()){
                    // Only the name is set on this new cache object before it is saved.
                    UserInfoCache userInfoCache = new UserInfoCache();
                    userInfoCache.setName(requestChangeUserInfo.getName());
                    UserPreferences.saveUserInfo(ChangeDefaultNameActivity.this,userInfoCache);
                    Intent intent = new Intent(ChangeDefaultNameActivity.this, HomeActivity.class);
                    Bundle bundle = new Bundle();
                    // Hands on the same login data the skip button passes, so both exits give
                    // HomeActivity identical extras.
                    bundle.putSerializable("data_id",userData);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so Back from the home
                    // screen does not return here.
                    finish();
                }
            }
            @Override
            public void onError(Throwable e) {
                LogUtil.logInfo(e.getMessage());
                // Network and conversion failures alike end here with one generic service error
                // toast, and the screen stays open.
                ToastUtils2.show(ChangeDefaultNameActivity.this,getResources().getString(R.string.error_service));
            }
            @Override
            public void onComplete() {
            }
        });
    }
    /**
     * throttleFirst keeps the first click in each one-second window and drops the rest; for
     * example, taps at 0 ms and 400 ms produce one updateName call, while a tap at 1200 ms
     * produces a second. The buttons must already be bound when this runs.
     */
    private void bindClickListeners() {
        disposables.add(
                RxView.clicks(saveButton)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Only a null Editable is skipped; empty text still goes to
                                // updateName.
                                if(nameEditText.getText()!=null){
                                    updateName(nameEditText.getText());
                                }
                            }
                        }));
        // Skip leaves the name untouched and goes to the home screen with the same login data.
        disposables.add(
                RxView.clicks(skipButton)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                Intent intent = new Intent(ChangeDefaultNameActivity.this, HomeActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data_id",userData);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            }
                        }));
    }
    /**
     * These ids are looked up in the layout set in onCreate, so this must come after
     * setContentView.
     */
    private void bindViews() {
        nameEditText = findViewById(R.id.name_edit_text);
        saveButton = findViewById(R.id.save_name_btn);
        skipButton = findViewById(R.id.skip_btn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nickname);
        // On API 23+ and on older versions, the light mode and its compat form are called,
        // and they take the arguments in opposite order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarLightMode(true, this);
        } else {
            StatusBarUtils.setStatusBarLightModeCompat(this, true);
        }
        // The order matters: the listeners use both the views and userData, so they are bound
        // last.
        readIntentData();
        bindViews();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            // clear() disposes the click streams and any pending request but leaves the container
            // usable.
            disposables.clear();
        }
    }

    /**
     * The public signature taking a View is the one an android:onClick attribute calls; it closes
     * the screen without going to the home screen.
     */
    public void onFinish(View view) {
        finish();
    }
}
