/*
 * Drives the phone-and-password login screen and sends the login request itself. A throttled click
 * checks the phone with PhoneUtils and then that the password is non-empty, marking the matching
 * indicator and showing a hint on the first failure. Otherwise it serializes a RequestLoginInfo to
 * JSON and calls login, which posts it through the Retrofit LoginApi on an IO thread and handles
 * the reply on the main thread. A successful reply stores the token and user info and opens
 * HomeActivity or ChangeDefaultNameActivity by hasChangeName. All subscriptions share one
 * CompositeDisposable cleared in onDestroy, which also removes the layout listener added to
 * LogInActivity's container in onViewCreated.
 */
package com.selsanor.onlineedu.mvp.ui.fragment.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jess.arms.utils.ArmsUtils;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.data.api.service.LoginApi;
import com.selsanor.onlineedu.app.utils.GsonUtils;
import com.selsanor.onlineedu.app.utils.PhoneUtils;
import com.selsanor.onlineedu.app.utils.ToastUtils2;
import com.selsanor.onlineedu.app.utils.download.UserPreferences;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.login.LogInResult;
import com.selsanor.onlineedu.mvp.model.entity.login.RequestLoginInfo;
import com.selsanor.onlineedu.mvp.model.entity.login.UserInfoCache;
import com.selsanor.onlineedu.mvp.ui.activity.home.HomeActivity;
import com.selsanor.onlineedu.mvp.ui.activity.login.LogInActivity;
import com.selsanor.onlineedu.mvp.ui.activity.login.ResetPassGetCodeActivity;
import com.selsanor.onlineedu.mvp.ui.activity.name.ChangeDefaultNameActivity;
import com.selsanor.onlineedu.widget.login.ClearableEditText;
import com.selsanor.onlineedu.widget.login.KeyboardLayoutListener;
import com.selsanor.onlineedu.widget.login.LoginHints;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

public class PasswordLoginFragment extends Fragment {

    private EditText passwordEditText;
    private ClearableEditText phoneEditText;
    private Button loginButton;
    private ImageView phoneIndicator;
    private ImageView passwordIndicator;
    private View contentView;

    /**
     * Kept so onDestroy can remove exactly the instance registered on the activity's
     * loginContainer in onViewCreated.
     */
    private KeyboardLayoutListener keyboardListener;


    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Needs an attached fragment, because the input method service is fetched from getContext().
     * The view only supplies the window token, so any view in this window works, e.g. loginButton
     * or passwordEditText.
     */
    private void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * The request is subscribed on Schedulers.io() and observed on the main thread, so onNext and
     * onError can touch views directly. getContext() must be non-null when this is called.
     */
    private void login(RequestBody requestBody) {
        ArmsUtils.obtainAppComponentFromContext(getContext())
                .repositoryManager()
                .obtainRetrofitService(LoginApi.class)
                .login(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<LogInResult.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription to the shared CompositeDisposable lets onDestroy
                        // cancel a request still in flight.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<LogInResult.DataBean> dataBeanBaseResponse) {
                        if (dataBeanBaseResponse.isSuccess()) {
                            // Token and user info are stored only when an activity is attached and
                            // data is present; the cache copies id, picture, name and phone from
                            // the response data.
                            if (getActivity() != null && dataBeanBaseResponse.getData() != null) {
                                UserPreferences.saveToken(getActivity(), dataBeanBaseResponse.getData().token);
                                UserInfoCache cache = new UserInfoCache();
                                cache.setId(dataBeanBaseResponse.getData()._id);
                                cache.setPic(dataBeanBaseResponse.getData().profilePicUrl);
                                cache.setName(dataBeanBaseResponse.getData().name);
                                cache.setPhone(dataBeanBaseResponse.getData().phone);
                                UserPreferences.saveUserInfo(getActivity(), cache);
                            }

                            if (dataBeanBaseResponse.getData() != null) {
                                Intent intent;
                                Bundle bundle;
                                //没字段
                                if (TextUtils.isEmpty(dataBeanBaseResponse.getData().hasChangeName)) {
                                    intent = new Intent(getActivity(), HomeActivity.class);
                                    bundle = new Bundle();
                                    bundle.putSerializable("data_id", dataBeanBaseResponse.getData());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    getActivity().finish();
                                    // Returning here keeps a null field from reaching the equals
                                    // calls below, since TextUtils.isEmpty is true for null.
                                    return;
                                }

                                //有字段，验证结果
                                if (dataBeanBaseResponse.getData().hasChangeName.equals("0")) {
                                    intent = new Intent(getActivity(), ChangeDefaultNameActivity.class);
                                    bundle = new Bundle();
                                    bundle.putSerializable("data_id", dataBeanBaseResponse.getData());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    getActivity().finish();
                                } else if (dataBeanBaseResponse.getData().hasChangeName.equals("1")) {
                                    intent = new Intent(getActivity(), HomeActivity.class);
                                    bundle = new Bundle();
                                    bundle.putSerializable("data_id", dataBeanBaseResponse.getData());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    getActivity().finish();
                                }

                            }
                        } else {
                            // A rejected login marks both the phone and password indicators with
                            // #E62817 and shows getMsg() from the response as a toast.
                            hideKeyboard(passwordEditText);
                            phoneIndicator.setBackgroundColor(Color.parseColor("#E62817"));
                            passwordIndicator.setBackgroundColor(Color.parseColor("#E62817"));
                            ToastUtils2.show(getActivity(), dataBeanBaseResponse.getMsg());

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With an attached host, an unknown host shows the connection message and
                        // any other failure (timeout, HTTP or parse error) the network tip.
                        LogInActivity activity = (LogInActivity) getActivity();
                        if (activity != null) {
                            hideKeyboard(passwordEditText);
                            ToastUtils2.show(getActivity(), activity.getResources().getString(
                                    e instanceof UnknownHostException ? R.string.ErrorFormat2 : R.string.msg_none_net));
                        }
                    }

                    @Override
                    public void onComplete() {


                    }
                });
    }


    public static PasswordLoginFragment newInstance() {
        return new PasswordLoginFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_login_password, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onViewCreated from the same container; otherwise the
        // container's tree observer would keep holding the listener built around this fragment's
        // loginButton.
        if (keyboardListener != null) {
            LogInActivity activity = (LogInActivity) getActivity();
            if (activity != null) {
                //移除监听
                activity.loginContainer.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            }
        }
        // Clearing disposes the click, checkbox and login subscriptions, including a network call
        // still pending.
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same resume step as the code login screen: a new handler on the host activity receives
        // message 0 after 100 ms.
        LogInActivity.KeyboardHandler handler = new LogInActivity.KeyboardHandler(getActivity());
        handler.sendEmptyMessageDelayed(0, 100);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        phoneIndicator = view.findViewById(R.id.login_v_phone_indicator);
        passwordIndicator = view.findViewById(R.id.login_v_password_indicator);
        contentView = view.findViewById(R.id.login_container);
        loginButton = view.findViewById(R.id.login_btn_login);
        passwordEditText = view.findViewById(R.id.login_et_password);


        // The host must be a LogInActivity, because its loginContainer field is read. The listener
        // is given that container and loginButton.
        LogInActivity activity = (LogInActivity) getActivity();
        if (activity != null) {
            keyboardListener = new KeyboardLayoutListener(activity.loginContainer, loginButton);
            activity.loginContainer.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        }

        // throttleFirst lets one click per second through, so a quick double tap opens
        // ResetPassGetCodeActivity once.
        disposables.add(RxView.clicks(view.findViewById(R.id.login_tv_forgot_password)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), ResetPassGetCodeActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        }));

        CheckBox checkBox = view.findViewById(R.id.login_cb_show_password);

        // checkedChanges emits the box's current state on subscription, so the password input type
        // is set right away. A variation only takes effect within the text class, hence the OR
        // with TYPE_CLASS_TEXT.
        disposables.add(RxCompoundButton.checkedChanges(checkBox).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                // Places the cursor after the last character once the type changes, e.g. at 8 for
                // an 8-character password.
                Editable text = passwordEditText.getText();
                if (text != null) {
                    passwordEditText.setSelection(text.length());
                }
            }
        }));


        phoneEditText = view.findViewById(R.id.login_et_phone);

        // Clearing the phone field resets only the phone indicator; the password indicator keeps
        // its color.
        phoneEditText.setRemoveListener(new ClearableEditText.RemoveListener() {
            @Override
            public void onRemove() {
                phoneIndicator.setBackgroundColor(Color.parseColor("#F2F2F2"));
            }
        });

        // Checks run in order and stop at the first failure. An invalid phone focuses the phone
        // field, hides the keyboard and shows the phone hint, and an empty password does the same
        // for the password field. Each check that passes resets its indicator to #F2F2F2 before
        // the next one runs.
        disposables.add(RxView.clicks(loginButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(
                new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Editable phoneText = phoneEditText.getText();
                        Editable passwordText = passwordEditText.getText();
                        // If either getText() returns null, the click does nothing.
                        if (phoneText != null && passwordText != null) {
                            String phone = phoneText.toString();
                            if (!PhoneUtils.isValidPhone(phone)) {
                                phoneEditText.requestFocus();
                                hideKeyboard(loginButton);
                                phoneIndicator.setBackgroundColor(Color.parseColor("#E62817"));
                                LoginHints.showInvalidPhoneHint(getActivity());
                            } else {
                                phoneIndicator.setBackgroundColor(Color.parseColor("#F2F2F2"));
                                String password = passwordText.toString();
                                if (TextUtils.isEmpty(password)) {
                                    passwordEditText.requestFocus();
                                    hideKeyboard(loginButton);
                                    passwordIndicator.setBackgroundColor(Color.parseColor("#E62817"));

                                    LoginHints.showEmptyPasswordHint(getActivity());
                                } else {

                                    passwordIndicator.setBackgroundColor(Color.parseColor("#F2F2F2"));

                                    RequestLoginInfo requestLoginInfo = new RequestLoginInfo();
                                    requestLoginInfo.setPhone(phone);
                                    requestLoginInfo.setPassword(password);
                                    // from and userType are sent as the fixed string "1" with
                                    // every password login.
                                    requestLoginInfo.setFrom("1");
                                    requestLoginInfo.setUserType("1");

                                    String json = GsonUtils.toJson(requestLoginInfo);
                                    // login subscribes immediately, so every click the throttle
                                    // lets through sends a new request.
                                    RequestBody requestBody = RequestBody.create(LoginApi.MEDIA_TYPE_JSON, json);
                                    login(requestBody);

                                }
                            }
                        }


                    }
                }
        ));

        // Returning false leaves the NEXT action unconsumed, so the default editor handling still
        // runs after the indicator reset.
        phoneEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    Editable text = phoneEditText.getText();
                    if (text != null && PhoneUtils.isValidPhone(text.toString())) {
                        phoneIndicator.setBackgroundColor(Color.parseColor("#F2F2F2"));
                    }
                }
                return false;
            }
        });
        // Leaving the phone field with a valid number clears an earlier #E62817 mark. An invalid
        // number keeps the current color, since only a failed click or a rejected login sets the
        // error color.
        phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Editable text = phoneEditText.getText();
                    if (text != null && PhoneUtils.isValidPhone(text.toString())) {
                        phoneIndicator.setBackgroundColor(Color.parseColor("#F2F2F2"));
                    }
                }
            }
        });

        // Focus starts in the phone field once all listeners are wired.
        phoneEditText.requestFocus();
    }
}
