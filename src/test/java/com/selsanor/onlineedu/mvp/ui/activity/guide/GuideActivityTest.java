/*
 * Checks a fresh launch. GuideActivity finishes on its own timer and asks for LogInActivity, which
 * shows the privacy dialog over the code sign-in fragment. Declining that dialog shows the exit
 * dialog, and accepting there sets the first-entry flag and keeps the login screen open. Dialogs
 * are read through ShadowDialog's latest dialog, so each check follows the click that showed it.
 */
package com.selsanor.onlineedu.mvp.ui.activity.guide;

import static com.selsanor.onlineedu.mvp.ui.Screens.open;
import static com.selsanor.onlineedu.mvp.ui.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.download.UserPreferences;
import com.selsanor.onlineedu.mvp.ui.activity.login.LogInActivity;
import com.selsanor.onlineedu.mvp.ui.fragment.login.CodeLoginFragment;
import com.selsanor.onlineedu.testing.StandInServer;
import com.selsanor.onlineedu.view.dialog.ExitDialog;
import com.selsanor.onlineedu.view.dialog.PrivacyDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 1-2: a fresh start and its privacy dialog. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void freshStartLandsOnCodeSignInWithThePrivacyDialog() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The guide leaves on a timer running off the main thread, so waitUntil idles the looper
        // until the guide is finishing. open then starts the screen it asked for.
        waitUntil(guide::isFinishing);

        LogInActivity login = open(LogInActivity.class).get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CodeLoginFragment);
        assertEquals(login.getString(R.string.use_passcode_login), ((android.widget.CheckBox) login.findViewById(R.id.login_mode_switch)).getText().toString());
    }

    @Test
    public void decliningThePrivacyDialogShowsTheExitDialogWhoseAcceptIsKept() {
        // Built directly, without the guide; the privacy dialog still shows at setup.
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.protocol_disagree).performClick();

        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog);
        // Before the accept, the first-entry flag is still false. The exit dialog's yes sets it
        // and closes the dialog without finishing the login screen.
        assertFalse(UserPreferences.isFirstEntry(login));
        exit.findViewById(R.id.text_yes).performClick();
        assertFalse(exit.isShowing());
        assertTrue(UserPreferences.isFirstEntry(login));
        assertFalse(login.isFinishing());
    }
}
