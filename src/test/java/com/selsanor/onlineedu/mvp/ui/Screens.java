/*
 * Drives Robolectric screen tests the way a user and the system would. open turns the last
 * activity the app asked to start into a running activity, and type and tap act on a view by id.
 * Each of these then drains the main looper, so work posted by the screen has finished before the
 * caller asserts. waitUntil polls for state that timers on other threads set. signIn logs in
 * through the app's own login service and writes the token and user cache into UserPreferences;
 * home then builds HomeActivity with that user, so a test usually calls signIn, then home, then
 * tap and open.
 */
package com.selsanor.onlineedu.mvp.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jess.arms.utils.ArmsUtils;
import com.selsanor.onlineedu.app.utils.download.UserPreferences;
import com.selsanor.onlineedu.data.api.service.LoginApi;
import com.selsanor.onlineedu.mvp.model.entity.login.LogInResult;
import com.selsanor.onlineedu.mvp.model.entity.login.RequestLoginInfo;
import com.selsanor.onlineedu.mvp.model.entity.login.UserInfoCache;
import com.selsanor.onlineedu.mvp.ui.activity.home.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import okhttp3.RequestBody;

/** Steps the screen tests share: follow a started screen, type, tap, wait for timers. */
public final class Screens {

    /**
     * Private, so the class only serves its static helpers.
     */
    private Screens() {
    }

    /** Runs the main looper until the condition holds (timers tick on RxJava's computation threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is five seconds from the call. A condition that never holds fails the test
        // with an AssertionError instead of hanging it.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Idling before each check runs whatever the timers have posted to the main thread, so
            // the check sees its effect.
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 5 s");
            }
            // The 20 ms sleep lets the other threads move on between checks without a busy spin.
            Thread.sleep(20);
        }
    }

    /** The screen the app asked to start last, which must be a {@code type}. */
    public static Intent started(Class<? extends Activity> type) {
        // getNextStartedActivity takes the intent off the shadow application's queue, so each
        // started intent can be checked only once; a later call sees the next one, or null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen the app asked for last, as the system would. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type) {
        // setup runs the lifecycle through resume and visible. The app's own intent becomes the
        // activity's intent, so its extras arrive as the app sent them, and started has already
        // taken that intent off the queue.
        ActivityController<T> controller = Robolectric.buildActivity(type, started(type)).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    /**
     * Sets the text of the TextView with that id under root, then idles so any work that the text
     * change posts can run. The view must be a TextView, or the cast fails.
     */
    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The idle after the click lets work posted by the click finish before the caller asserts,
     * such as a screen start or a reply delivered on the main thread.
     */
    public static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The user drags the seek bar of a 0..max range to progress and lets go. */
    public static void dragSeekBar(Activity activity, int id, int max, int progress) {
        SeekBar seekBar = activity.findViewById(id);
        // Uses the listener that the screen itself registered, so the calls below reach the
        // screen's own handling.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        // Max is set before progress because setProgress clamps to the current max. With the
        // default max of 100, a progress of 150 would be cut to 100 unless max were raised first.
        seekBar.setMax(max);
        // Start and stop tracking bracket the change as a real drag would, so a screen that acts
        // on onStopTrackingTouch sees the new progress.
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(progress);
        listener.onStopTrackingTouch(seekBar);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Works through the window's decor view, so the id may sit in any fragment of the activity.
     */
    public static void tap(Activity activity, int id) {
        tap(activity.getWindow().getDecorView(), id);
    }

    /**
     * Like tap above, this looks the id up from the decor view, so the field may be in any
     * fragment.
     */
    public static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** Signs in through the app's own login service and keeps the session as the sign-in screens do. */
    public static LogInResult.DataBean signIn(String phone, String password) {
        RequestLoginInfo info = new RequestLoginInfo();
        info.setPhone(phone);
        info.setPassword(password);
        // From and user type are both fixed to "1" for every sign-in made here.
        info.setFrom("1");
        info.setUserType("1");
        // Gets LoginApi through the app's repository manager, as the app's screens do, so the
        // request goes the same way theirs would. blockingFirst waits on the test thread and
        // rethrows if the call fails.
        LogInResult.DataBean user = ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication())
                .repositoryManager().obtainRetrofitService(LoginApi.class)
                .login(RequestBody.create(LoginApi.MEDIA_TYPE_JSON, new Gson().toJson(info)))
                .blockingFirst().getData();
        // The token, the user cache and the first-entry flag are saved as the sign-in screens save
        // them, so screens opened later see a signed-in user. getData must return a user, or
        // user.token fails here.
        UserPreferences.saveToken(RuntimeEnvironment.getApplication(), user.token);
        UserInfoCache cache = new UserInfoCache();
        cache.setId(user._id);
        cache.setName(user.name);
        cache.setPic(user.profilePicUrl);
        cache.setPhone(user.phone);
        UserPreferences.saveUserInfo(RuntimeEnvironment.getApplication(), cache);
        // Sets the same flag that accepting the privacy dialog sets in GuideActivityTest.
        UserPreferences.setFirstEntry(RuntimeEnvironment.getApplication(), true);
        return user;
    }

    /** The home screen of a signed-in user, opened as the sign-in screens open it. */
    public static HomeActivity home(LogInResult.DataBean user) {
        Bundle bundle = new Bundle();
        // The user goes in under "data_id" as a Serializable. setup runs the whole lifecycle, and
        // the idle lets home's first requests land before the test looks.
        bundle.putSerializable("data_id", user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtras(bundle);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return home;
    }
}
