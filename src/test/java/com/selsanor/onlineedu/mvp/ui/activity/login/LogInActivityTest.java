/*
 * Runs the sign-in screens end to end against the StandInServer rule, which is queried afterwards
 * for what was stored. Each test starts from a freshly set-up LogInActivity and goes on through
 * the screens that the taps start: the code screen, registration, name and home, or the
 * password-reset screens. Every test ends by checking three places: the server's user record, the
 * values kept in UserPreferences, and which activities finished or were started. The main looper
 * is idled after each step so that posted callbacks and server replies are handled before anything
 * is asserted.
 */
package com.selsanor.onlineedu.mvp.ui.activity.login;

import static android.os.Looper.getMainLooper;
import static com.selsanor.onlineedu.mvp.ui.Screens.open;
import static com.selsanor.onlineedu.mvp.ui.Screens.started;
import static com.selsanor.onlineedu.mvp.ui.Screens.tap;
import static com.selsanor.onlineedu.mvp.ui.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.download.UserPreferences;
import com.selsanor.onlineedu.mvp.model.entity.login.LogInResult;
import com.selsanor.onlineedu.mvp.ui.activity.home.HomeActivity;
import com.selsanor.onlineedu.mvp.ui.activity.name.ChangeDefaultNameActivity;
import com.selsanor.onlineedu.mvp.ui.activity.protocol.ProtocolActivity;
import com.selsanor.onlineedu.testing.StandInServer;
import com.selsanor.onlineedu.widget.login.VerificationCodeView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3-7: sign-in by code, by password, registration, forgotten password, first name. */
@RunWith(RobolectricTestRunner.class)
public class LogInActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * The sign-in activity built in openSignIn. The tests check whether it finishes once the later
     * screens complete.
     */
    private LogInActivity login;

    @Before
    public void openSignIn() {
        // The first-entry flag is set before buildActivity, so the preference already holds it
        // when LogInActivity is created and set up.
        UserPreferences.setFirstEntry(RuntimeEnvironment.getApplication(), true);
        login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        // Drains work that setup posted to the main looper, so the form's views are ready before a
        // test types into them.
        shadowOf(getMainLooper()).idle();
    }

    /** Types the code the server sent to a phone into the code screen. */
    private void enterCode(Activity codeScreen, String phone) {
        // Child index 1 of the VerificationCodeView is the EditText that takes the code. The code
        // comes from the server's record of what it sent to that phone, so the test never
        // hard-codes a code.
        VerificationCodeView codeView = codeScreen.findViewById(R.id.view_confirmation_code);
        ((EditText) codeView.getChildAt(1)).setText(server.lastCode(phone));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void codeLoginOfANewPhoneGoesThroughRegistrationToHome() {
        View form = login.findViewById(R.id.fragment_container);
        // A 10-digit number leaves the send-code button disabled. The next line types the 11-digit
        // number, which enables it.
        type(form, R.id.login_et_phone, "1390000123");
        assertFalse(form.findViewById(R.id.login_btn_code).isEnabled());
        type(form, R.id.login_et_phone, "13900001234");
        tap(form, R.id.login_btn_code);

        EnterConfirmationCodeActivity code = open(EnterConfirmationCodeActivity.class).get();
        enterCode(code, "13900001234");
        // The code screen finishes itself once it accepts the code. Registration then opens,
        // because this phone has no account yet.
        assertTrue(code.isFinishing());

        SetPasswordActivity register = open(SetPasswordActivity.class).get();
        // 《用户协议》 opens the user agreement (key 1)
        tap(register, R.id.protocol);
        // The agreement link passes its kind as the int extra "protocol_key". The default of 0
        // makes the assertion fail if the extra is missing.
        assertEquals(1, started(ProtocolActivity.class).getIntExtra("protocol_key", 0));
        type(register, R.id.et_password, "newpass1");
        type(register, R.id.et_confirm, "newpass1");
        tap(register, R.id.b_agree);
        tap(register, R.id.b_submit);
        // Submitting registration finishes the sign-in activity itself, not only the registration
        // screen.
        assertTrue(login.isFinishing());
        // The server's record holds the password exactly as typed, so the comparison is with the
        // literal string.
        assertEquals("newpass1", server.server().userByPhone("13900001234").get("password").getAsString());

        ChangeDefaultNameActivity name = open(ChangeDefaultNameActivity.class).get();
        type(name, R.id.name_edit_text, "小雨");
        tap(name, R.id.save_name_btn);
        HomeActivity home = open(HomeActivity.class).get();
        // HomeActivity receives the signed-in user as a serializable LogInResult.DataBean under
        // "data_id".
        assertEquals("13900001234", ((LogInResult.DataBean) home.getIntent().getSerializableExtra("data_id")).phone);
        assertEquals("小雨", server.server().userByPhone("13900001234").get("name").getAsString());
        assertEquals("小雨", UserPreferences.getUserName(home));
        // A non-empty token shows that the session was saved locally after registration.
        assertFalse(UserPreferences.getToken(home).isEmpty());
    }

    @Test
    public void passwordLoginWithAWrongPasswordStaysWithTheError() {
        // The mode switch lives on the activity, outside the fragment container. After the tap,
        // the container holds the password form.
        tap(login, R.id.login_mode_switch);
        View form = login.findViewById(R.id.fragment_container);
        type(form, R.id.login_et_phone, "13800000001");
        type(form, R.id.login_et_password, "abc1234");
        tap(form, R.id.login_btn_login);

        // A wrong password has four visible effects at once: a toast, the indicator's exact ARGB
        // colour, no finishing and no started activity. The saved token also stays an empty
        // string.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0xFFE62817, ((ColorDrawable) form.findViewById(R.id.login_v_password_indicator).getBackground()).getColor());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", UserPreferences.getToken(login));
    }

    @Test
    public void forgottenPasswordIsResetAndSignsIn() {
        // Forgotten-password is reached only from the password form, so the mode is switched
        // first.
        tap(login, R.id.login_mode_switch);
        tap(login.findViewById(R.id.fragment_container), R.id.login_tv_forgot_password);

        ResetPassGetCodeActivity reset = open(ResetPassGetCodeActivity.class).get();
        type(reset, R.id.phone_edittext, "13800000002");
        tap(reset, R.id.next_button);
        EnterConfirmationCodeActivity code = open(EnterConfirmationCodeActivity.class).get();
        enterCode(code, "13800000002");

        SetNewPasswordActivity newPassword = open(SetNewPasswordActivity.class).get();
        type(newPassword, R.id.new_password_edittext, "renewed88");
        type(newPassword, R.id.confirm_password_edittext, "renewed88");
        tap(newPassword, R.id.submit_button);

        // Completing the reset signs in directly. Home is started, and both the sign-in screen and
        // the first reset screen finish.
        assertEquals(HomeActivity.class.getName(), started(HomeActivity.class).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(reset.isFinishing());
        assertEquals("renewed88", server.server().userByPhone("13800000002").get("password").getAsString());
        // The user id saved locally is the one the server holds for this phone, which shows that
        // the reset also stored the session.
        assertEquals("u1002", UserPreferences.getUserId(newPassword));
    }

    @Test
    public void registrationAndResetTheServerRejectsShowItsMessage() {
        // Builds registration directly, with a phone the server already has an account for,
        // instead of going through the code screen.
        Intent taken = new Intent(login, SetPasswordActivity.class).putExtra("phoneKey", "13800000001");
        SetPasswordActivity register = Robolectric.buildActivity(SetPasswordActivity.class, taken).setup().get();
        type(register, R.id.et_password, "newpass1");
        type(register, R.id.et_confirm, "newpass1");
        tap(register, R.id.b_agree);
        tap(register, R.id.b_submit);
        // Server rejections appear in the screen's login_toast_text view, with the server's
        // message verbatim, and the screen stays open.
        assertEquals("用户已存在", ((TextView) register.findViewById(R.id.login_toast_text)).getText().toString());
        assertFalse(register.isFinishing());

        // A code of "0000" was never sent by the server for this phone, so the reset must be
        // refused.
        Intent staleCode = new Intent(login, SetNewPasswordActivity.class)
                .putExtra("phoneKey", "13800000002").putExtra("code", "0000");
        SetNewPasswordActivity reset = Robolectric.buildActivity(SetNewPasswordActivity.class, staleCode).setup().get();
        type(reset, R.id.new_password_edittext, "renewed88");
        type(reset, R.id.confirm_password_edittext, "renewed88");
        tap(reset, R.id.submit_button);
        assertEquals("验证码错误", ((TextView) reset.findViewById(R.id.login_toast_text)).getText().toString());
        // The stored password is still the one the server started with, so the rejected reset
        // changed nothing.
        assertEquals("pass5678", server.server().userByPhone("13800000002").get("password").getAsString());
    }
}
