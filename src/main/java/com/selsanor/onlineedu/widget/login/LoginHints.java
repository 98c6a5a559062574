/*
 * Static helpers that look up a string resource and pass it to ToastUtils2. Before using the
 * activity, each method checks only whether it is null.
 */
package com.selsanor.onlineedu.widget.login;

import android.app.Activity;

import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.ToastUtils2;

/**
 * The short hints of the sign-in and phone screens, shown as toasts. A null activity (a fragment
 * already detached) shows nothing.
 */
public class LoginHints {

    public static void showInvalidPhoneHint(Activity activity) {
        if (activity != null) {
            ToastUtils2.show(activity, activity.getString(R.string.hint_invalid_phone));
        }
    }

    public static void showEmptyPasswordHint(Activity activity) {
        if (activity != null) {
            ToastUtils2.show(activity, activity.getString(R.string.hint_empty_password));
        }
    }
}
