/*
 * Splash screen that waits one second and then opens either the login screen or the home screen,
 * based on whether a saved token exists. For the home route it rebuilds the user from
 * UserPreferences and passes it in the intent extras. The timer subscription is kept in a
 * CompositeDisposable that onDestroy clears.
 */
package com.selsanor.onlineedu.mvp.ui.activity.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.StatusBarUtils;
import com.selsanor.onlineedu.app.utils.download.UserPreferences;
import com.selsanor.onlineedu.mvp.model.entity.login.LogInResult;
import com.selsanor.onlineedu.mvp.ui.activity.home.HomeActivity;
import com.selsanor.onlineedu.mvp.ui.activity.login.LogInActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class GuideActivity extends Activity {

    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide);
        // change statusbar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarLightMode(true, this);
        } else {
            StatusBarUtils.setStatusBarLightModeCompat(this, true);
        }
        // When the app is already running and the launcher starts it again with a MAIN/LAUNCHER
        // intent, this instance is not the task root and finishes right away, so the existing task
        // is shown instead of restarting the splash flow.
        if (!this.isTaskRoot()) {
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    // Returning skips navigateNext, so no timer starts for the duplicate instance.
                    return;
                }
            }
        }
        navigateNext();
    }

    private void navigateNext(){
        // The timer emits one value after 1000 ms and then completes; navigation happens in
        // onComplete on the main thread.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        Intent i;
                        // An empty or missing token sends the user to login; any other value is
                        // treated as a logged-in session.
                        if (TextUtils.isEmpty(UserPreferences.getToken(GuideActivity.this))){
                            i = new Intent(GuideActivity.this, LogInActivity.class);
                        }else {
                            String id = UserPreferences.getUserId(GuideActivity.this);
                            String name = UserPreferences.getUserName(GuideActivity.this);
                            String pic = UserPreferences.getUserPic(GuideActivity.this);
                            String phone = UserPreferences.getUserPhone(GuideActivity.this);
                            // Rebuilds the user object from the four saved fields so the home
                            // screen gets it without a new login.
                            LogInResult.DataBean dataBean = new LogInResult.DataBean();
                            dataBean._id = id;
                            dataBean.name = name;
                            dataBean.profilePicUrl = pic;
                            dataBean.phone = phone;
                            i  = new Intent(GuideActivity.this, HomeActivity.class);
                            Bundle bundle = new Bundle();
                            // The user is stored under the key "data_id" in the extras.
                            bundle.putSerializable("data_id", dataBean);
                            i.putExtras(bundle);
                        }
                        startActivity(i);
                        // Finishing removes the splash screen, so going back from the next screen
                        // does not return to it.
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null){
            // If the screen is destroyed within the one-second wait, clearing cancels the timer
            // and no navigation happens.
            disposables.clear();
        }
    }
}
