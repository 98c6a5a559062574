/*
 * Base Observer for a request that shows a CalenderDialog while it runs. The dialog appears in
 * onSubscribe and goes away in whichever of onNext, onError or onComplete comes first. Subclasses
 * receive the value or the error through the two abstract callbacks.
 */
package com.selsanor.onlineedu.widget.calender;

import android.app.Activity;
import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer of one request that shows the loading dialog from subscription until the answer or
 * the error, and hands them to onSuccessCallBack / onErrorCallBack.
 */
public abstract class BaseDialogSubscribe<T> implements Observer<T> {

    private final Context context;
    private CalenderDialog loadingDialog;

    public BaseDialogSubscribe(Context context) {
        this.context = context;
    }

    public abstract void onSuccessCallBack(T t);

    protected abstract void onErrorCallBack(Throwable t);

    @Override
    public void onSubscribe(Disposable d) {
        // A dialog needs a live activity window. With any other context, or with a finishing
        // activity, the request runs with no dialog.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            loadingDialog = new CalenderDialog(context);
            loadingDialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        dismissLoading();
        onSuccessCallBack(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        onErrorCallBack(e);
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    /**
     * Runs twice on a normal reply, once from onNext and again from onComplete; the second run
     * finds the field null and does nothing.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
