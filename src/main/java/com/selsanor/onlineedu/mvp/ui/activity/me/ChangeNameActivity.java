/*
 * Lets the user edit their display name and saves it to the server. onCreate reads the user
 * record, pre-fills the field with the locally stored name and focuses it, and then binds the
 * listeners. The Save button is enabled while the field holds any text. A throttled click sends
 * the name, the user id and an empty picture through ChangeTelApi.changeUserInfo. On success the
 * new name goes back to the caller under changeName with RESULT_OK and the screen closes;
 * otherwise the form stays open. All subscriptions share one CompositeDisposable that onDestroy
 * clears.
 */
package com.selsanor.onlineedu.mvp.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.data.api.service.ChangeTelApi;
import com.selsanor.onlineedu.app.utils.LogUtil;
import com.selsanor.onlineedu.app.utils.StatusBarUtils;
import com.selsanor.onlineedu.app.utils.ToastUtils2;
import com.selsanor.onlineedu.app.utils.download.UserPreferences;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.login.LogInResult;
import com.selsanor.onlineedu.mvp.model.entity.me.RequestChangeUserInfo;
import com.selsanor.onlineedu.widget.login.ClearableEditText;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jess.arms.utils.ArmsUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Desc: 修改用户名
 */
public class ChangeNameActivity extends Activity {

    private Button saveButton;
    private ClearableEditText nameEditText;
    /**
     * Set from the data_bean extra; submitName reads its _id, so a save needs that extra to have
     * been supplied.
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
     * 保存修改资料
     */
    private void submitName(final Editable name) {
        // name is the field's live Editable. Each toString() reads the text as it is at that
        // moment, so the result returns the name kept in the request, the one the server saved.
        LogUtil.logInfo("修改名字" + name.toString());
        // The Retrofit service is obtained from the app component each time a save runs.
        ChangeTelApi api = ArmsUtils.obtainAppComponentFromContext(ChangeNameActivity
                .this).repositoryManager
                ().obtainRetrofitService(ChangeTelApi.class);
        final RequestChangeUserInfo requestChangeUserInfo = new RequestChangeUserInfo();
        requestChangeUserInfo.setName(name.toString());
        // The user id comes from userData, so this line requires the record loaded by loadExtras.
        requestChangeUserInfo.setUserId(userData._id);
        // An empty picture value is sent with every name change.
        requestChangeUserInfo.setPic("");

        // The request runs on the io scheduler and its result arrives on the main thread, where
        // the screen can be finished or a toast shown.
        api.changeUserInfo(requestChangeUserInfo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the composite so that leaving the screen disposes a save that
                        // is still in progress.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<Object> baseResponse) {
                        LogUtil.logInfo("修改名字" + baseResponse.getMsg());
                        // Only a successful response closes the screen; an unsuccessful one leaves
                        // the user on the form with no message beyond the log line.
                        if (baseResponse.isSuccess()) {
                            // Reuses the launching intent as the result and adds changeName, so
                            // the caller gets its own extras back together with the new name.
                            Intent intent = getIntent();
                            intent.putExtra("changeName", requestChangeUserInfo.getName());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing failure is logged and shown as the loading_failed
                        // toast; the typed name stays in the field.
                        LogUtil.logInfo(e.getMessage());
                        ToastUtils2.show(ChangeNameActivity.this, getResources()
                                .getString(R.string.loading_failed));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @SuppressWarnings("unchecked")
    private void bindListeners() {
        // Any text enables Save, even a single space; only an empty field disables it. For
        // example, "A" enables the button and "" disables it.
        Disposable disposable = RxTextView.textChanges(nameEditText).subscribe(new
                                                                          Consumer<CharSequence>() {
                                                                      @Override
                                                                      public void accept(CharSequence charSequence) throws Exception {
                                                                          if (charSequence.length() > 0) {
                                                                              RxView.enabled
                                                                                      (saveButton).accept
                                                                                      (true);
                                                                          } else {
                                                                              RxView.enabled
                                                                                      (saveButton).accept
                                                                                      (false);
                                                                          }
                                                                      }
                                                                  });

        disposables.add(disposable);

        // Clicks are throttled to the first one per second, so a double tap sends a single save
        // request.
        disposables.add(RxView.clicks(saveButton)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Passes the live Editable, not a snapshot of its text, to submitName.
                        if (nameEditText.getText() != null) {
                            submitName(nameEditText.getText());
                        }
                    }
                }));
    }

    private void initViews() {
        saveButton = findViewById(R.id.save_btn);
        nameEditText = findViewById(R.id.name);

        // Pre-fills the field with the locally stored name; an empty or missing value leaves the
        // field as the layout defines it.
        String existingName = UserPreferences.getUserName(this);

        if (!TextUtils.isEmpty(existingName)) {
            nameEditText.setText(existingName);
        }
        // Called only after the field has been found, since focusInput calls methods on it.
        focusInput();
    }

    private void focusInput() {
        // Makes the field focusable in both modes before requesting focus, so the request can
        // succeed even if the layout had turned focus off.
        nameEditText.setFocusable(true);
        nameEditText.setFocusableInTouchMode(true);
        nameEditText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_change_user_name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android6.0状态栏及字体颜色设置
            StatusBarUtils.setStatusBarLightMode(true, this);
        } else {
            StatusBarUtils.setStatusBarLightModeCompat(this, true);
        }


        // The user record is loaded before the views, and the views are set up before the
        // listeners that use them.
        loadExtras();
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            // Disposes the text, click and network subscriptions together, so no save callback
            // runs after the activity is destroyed.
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
}
