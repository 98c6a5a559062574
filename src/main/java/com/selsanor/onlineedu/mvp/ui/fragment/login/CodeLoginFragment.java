/*
 * Drives the verification-code login screen: a phone field, an indicator view under it, and a
 * button that leads to code entry. Text changes enable the button only at exactly 11 characters,
 * and a throttled click checks the number with PhoneUtils before starting
 * EnterConfirmationCodeActivity with the phone and a type value. Both Rx subscriptions share one
 * CompositeDisposable that lives until onDestroy, and each resume schedules a delayed message on a
 * LogInActivity.KeyboardHandler.
 */
package com.selsanor.onlineedu.mvp.ui.fragment.login;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.PhoneUtils;
import com.selsanor.onlineedu.mvp.ui.activity.login.EnterConfirmationCodeActivity;
import com.selsanor.onlineedu.mvp.ui.activity.login.LogInActivity;
import com.selsanor.onlineedu.widget.login.ClearableEditText;
import com.selsanor.onlineedu.widget.login.LoginHints;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class CodeLoginFragment extends Fragment {

    private ClearableEditText phoneEditText;
    private ImageView phoneIndicator;
    private Button getCodeButton;
    private CompositeDisposable disposables = new CompositeDisposable();


    public static CodeLoginFragment newInstance() {
        return new CodeLoginFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_code, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes both subscriptions, so no text or click event reaches the handlers
        // after destruction.
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onResume() {
        super.onResume();
        // A new handler bound to the host activity is created on every resume, and message 0 is
        // delivered to it 100 ms later.
        LogInActivity.KeyboardHandler handler = new LogInActivity.KeyboardHandler(getActivity());
        handler.sendEmptyMessageDelayed(0, 100);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        phoneEditText = view.findViewById(R.id.login_et_phone);

        // Clearing the field through its remove callback resets the indicator to #F2F2F2, undoing
        // a #E62817 mark left by a failed click.
        phoneEditText.setRemoveListener(new ClearableEditText.RemoveListener() {
            @Override
            public void onRemove() {
                phoneIndicator.setBackgroundColor(Color.parseColor("#F2F2F2"));
            }
        });

        phoneIndicator = view.findViewById(R.id.login_v_phone_indicator);
        getCodeButton = view.findViewById(R.id.login_btn_code);

//        判断是否输入手机号
        Consumer<Boolean> onPhoneChanged = new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                RxView.enabled(getCodeButton).accept(aBoolean);
            }
        };

        // textChanges emits the current text on subscription, so an empty field gives length 0,
        // takes the last branch, and the button starts disabled. Example: typing the 11th digit
        // enables it, a 12th character hits the early return and leaves it enabled, and deleting
        // back to 10 disables it.
        disposables.add(RxTextView.textChanges(phoneEditText).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                if (charSequence.length() == 11) {
                    onPhoneChanged.accept(true);
                } else if (charSequence.length() > 11 && charSequence.length() != 0) {
                    return;
                } else {
                    onPhoneChanged.accept(false);
                }
            }
        }));

        // throttleFirst passes the first click and drops further clicks for one second, so a
        // double tap starts code entry once.
        disposables.add(RxView.clicks(getCodeButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Editable text = phoneEditText.getText();
                if (text == null) {
                    return;
                }
                String phone = text.toString();
                // The 11-character gate only enables the button; the validity of the number is
                // decided here.
                if (!PhoneUtils.isValidPhone(phone)) {
                    LoginHints.showInvalidPhoneHint(getActivity());
                    phoneIndicator.setBackgroundColor(Color.parseColor("#E62817"));
                } else {
                    phoneIndicator.setBackgroundColor(Color.parseColor("#F2F2F2"));
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), EnterConfirmationCodeActivity.class);
                        intent.putExtra("typeKey", 1);
                        intent.putExtra("phoneKey", phone);
                        getActivity().startActivity(intent);
                    }
                }
            }
        }));

        phoneEditText.requestFocus();
    }
}
