/*
 * Checks the send-code countdown of VerificationCodeLoginActivity while RxJava's io and
 * computation schedulers run on a TestScheduler. The test can then move time on by hand instead of
 * waiting 60 real seconds.
 */
package com.selsanor.onlineedu.mvp.ui.activity.login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.selsanor.onlineedu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Job 30: the earlier code-login screen, started directly (nothing starts it). */
@RunWith(RobolectricTestRunner.class)
public class VerificationCodeLoginActivityTest {

    /**
     * Virtual time: nothing scheduled on it runs until advanceTimeBy is called.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // Installed before the activity is built, so any timer the screen creates uses the virtual
        // clock.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        // Resets the global RxJava hooks so that later tests get the real schedulers again.
        RxJavaPlugins.reset();
    }

    @Test
    public void sendCodeLocksTheButtonAndCountsDownSixtySeconds() {
        VerificationCodeLoginActivity activity = Robolectric.buildActivity(VerificationCodeLoginActivity.class).setup().get();
        Button send = activity.findViewById(R.id.bt_send_code);

        send.performClick();
        assertFalse(send.isEnabled());
        assertEquals("重新获取(60s)", send.getText().toString());

        // After 1 s the label drops from 60 to 59. The main looper is idled so the update posted
        // to the UI thread is applied.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
        assertEquals("重新获取(59s)", send.getText().toString());

        // A further 59 s makes 60 s in total. The countdown ends, re-enabling the button and
        // restoring its label.
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());
    }
}
