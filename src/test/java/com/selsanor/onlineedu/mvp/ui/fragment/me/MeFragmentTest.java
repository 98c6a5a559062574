/*
 * Tests of the me tab in HomeActivity against the rule's server: profile refresh, avatar upload,
 * agreement links, password and phone changes, logout and the album picker. Most start through
 * openMeTab(), which signs in through the Screens helpers and taps the me tab. The password and
 * phone flows open their screens in order, type the code the server last issued for the phone into
 * the code screen, and then hand the result back through returnThrough(), which checks the
 * singleTask launch mode and feeds the home screen's onActivityResult with the request code peeked
 * at the start. Server state is read afterwards through server.server() to show the change was
 * stored.
 */
package com.selsanor.onlineedu.mvp.ui.fragment.me;

import static android.os.Looper.getMainLooper;
import static com.selsanor.onlineedu.mvp.ui.Screens.home;
import static com.selsanor.onlineedu.mvp.ui.Screens.open;
import static com.selsanor.onlineedu.mvp.ui.Screens.signIn;
import static com.selsanor.onlineedu.mvp.ui.Screens.started;
import static com.selsanor.onlineedu.mvp.ui.Screens.tap;
import static com.selsanor.onlineedu.mvp.ui.Screens.type;
import static com.selsanor.onlineedu.mvp.ui.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.download.UserPreferences;
import com.selsanor.onlineedu.mvp.ui.activity.guide.GuideActivity;
import com.selsanor.onlineedu.mvp.ui.activity.home.HomeActivity;
import com.selsanor.onlineedu.mvp.ui.activity.login.EnterConfirmationCodeActivity;
import com.selsanor.onlineedu.mvp.ui.activity.login.LogInActivity;
import com.selsanor.onlineedu.mvp.ui.activity.me.ChangeMobileActivity;
import com.selsanor.onlineedu.mvp.ui.activity.me.ChangePassActivity;
import com.selsanor.onlineedu.mvp.ui.activity.me.CheckMobilePhoneActivity;
import com.selsanor.onlineedu.mvp.ui.activity.protocol.ProtocolActivity;
import com.selsanor.onlineedu.testing.StandInServer;
import com.selsanor.onlineedu.widget.login.VerificationCodeView;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

/** Jobs 13, 14, 16, 17 and 20: the me tab, avatar, password and phone changes, logout. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Signs in with a user the server knows, opens the home screen with that result and switches
     * to the me tab.
     */
    private HomeActivity openMeTab() {
        HomeActivity home = home(signIn("13800000001", "abc12345"));
        tap(home, R.id.rb_mine);
        return home;
    }

    private String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the code the server sent to a phone into the code screen the flow opened. */
    private void confirmCode(String phone) {
        // The code screen is opened from what the previous step started, and the code is typed
        // into the view's second child.
        EnterConfirmationCodeActivity code = open(EnterConfirmationCodeActivity.class).get();
        VerificationCodeView codeView = code.findViewById(R.id.view_confirmation_code);
        ((EditText) codeView.getChildAt(1)).setText(server.lastCode(phone));
        // Idling lets the code check with the server and its result on the main thread finish
        // before the flow goes on.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The flow ends by starting a screen already open under it; declared singleTask, that screen
     * gets the intent through onNewIntent and hands its result back to the me tab.
     */
    private <T extends Activity> void returnThrough(ActivityController<T> screen, HomeActivity home, IntentForResult request) throws Exception {
        // The flow must end by starting the same screen class that is still open, otherwise
        // started() does not find it.
        Intent back = started(screen.get().getClass());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), screen.get().getClass()), 0);
        // Only a singleTask screen gets the intent through onNewIntent instead of a new instance,
        // so this guards the manifest setting.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        screen.newIntent(back);
        // onNewIntent is expected to finish the screen and set its result, which is then passed on
        // by hand because Robolectric does not route it.
        assertTrue(screen.get().isFinishing());
        shadowOf(home).callOnActivityResult(request.requestCode, shadowOf(screen.get()).getResultCode(), shadowOf(screen.get()).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void theMeTabShowsTheProfileRefreshedFromTheServer() {
        // The name is changed on the server before sign-in, so showing it proves the tab reloads
        // the profile from the server.
        server.server().userByPhone("13800000001").addProperty("name", "林晓晓");
        HomeActivity home = openMeTab();
        assertEquals("林晓晓", shown(home, R.id.tv_name));
        // The refreshed name must also be saved in UserPreferences, not only shown.
        assertEquals("林晓晓", UserPreferences.getUserName(home));
        assertTrue(shown(home, R.id.tv_phone).startsWith("138"));
    }

    @Test
    public void aPickedAvatarIsUploadedAndShownOnTheMeTab() throws Exception {
        HomeActivity home = openMeTab();
        tap(home, R.id.iv_avatar);
        // Peeked first, so the request code is kept for the result that is sent back by hand
        // below.
        IntentForResult request = shadowOf(home).peekNextStartedActivityForResult();
        started(PictureSelectActivity.class);
        File picked = new File(home.getCacheDir(), "picked.png");
        // A real 16x16 PNG in the cache dir gives the upload an actual file to send.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PictureBean answer = new PictureBean(picked.getPath(), Uri.fromFile(picked), false);
        // The picture comes back under "picture_result" as a PictureBean, as the picker would
        // return it.
        shadowOf(home).callOnActivityResult(request.requestCode, Activity.RESULT_OK, new Intent().putExtra("picture_result", answer));

        // The upload finishes asynchronously; waitUntil polls until the new URL is saved.
        waitUntil(() -> !UserPreferences.getUserPic(home).isEmpty());
        String url = UserPreferences.getUserPic(home);
        // The saved URL must point to the file the server stored, and the server's user must hold
        // the same URL.
        assertTrue(url.startsWith(server.url() + "files/"));
        assertEquals(url, server.server().userByPhone("13800000001").get("profilePicUrl").getAsString());
        ImageView avatar = home.findViewById(R.id.iv_avatar);
        // The avatar shows a bitmap once the image from that URL has loaded.
        waitUntil(() -> avatar.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void theAgreementLinksOpenTheirOwnDocuments() {
        HomeActivity home = openMeTab();
        tap(home, R.id.btn_user_agreement);
        // The user agreement opens with protocol_key 1 and the privacy policy with 2; a missing
        // extra reads as 0 and fails.
        assertEquals(1, started(ProtocolActivity.class).getIntExtra("protocol_key", 0));
        tap(home, R.id.btn_privacy);
        assertEquals(2, started(ProtocolActivity.class).getIntExtra("protocol_key", 0));
    }

    @Test
    public void aChangedPasswordComesBackToTheMeTab() throws Exception {
        HomeActivity home = openMeTab();
        // The password change starts from the phone row and goes through the phone check and the
        // code screen.
        tap(home, R.id.phone_layout);
        IntentForResult request = shadowOf(home).peekNextStartedActivityForResult();
        ActivityController<CheckMobilePhoneActivity> check = open(CheckMobilePhoneActivity.class);
        type(check.get(), R.id.check_mobile, "13800000001");
        tap(check.get(), R.id.check_next_btn);
        confirmCode("13800000001");

        ChangePassActivity change = open(ChangePassActivity.class).get();
        type(change, R.id.new_password, "changed77");
        type(change, R.id.confirm_password, "changed77");
        tap(change, R.id.submit_btn);
        // The new password is checked on the server's user record, before the flow returns to the
        // me tab.
        assertEquals("changed77", server.server().userByPhone("13800000001").get("password").getAsString());

        returnThrough(check, home, request);
        // The me tab reports the change with the netChange toast once the result comes back.
        assertEquals(home.getString(R.string.netChange), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChangedPhoneComesBackToTheMeTab() throws Exception {
        HomeActivity home = openMeTab();
        tap(home, R.id.change_mobile_layout);
        IntentForResult request = shadowOf(home).peekNextStartedActivityForResult();
        ActivityController<ChangeMobileActivity> change = open(ChangeMobileActivity.class);
        type(change.get(), R.id.mobile, "13900005678");
        tap(change.get(), R.id.next_btn);
        confirmCode("13900005678");

        returnThrough(change, home, request);
        // The same user id is now found under the new number, so the phone was changed rather than
        // a new user made.
        assertEquals("u1001", server.server().userByPhone("13900005678").get("_id").getAsString());
        assertEquals("13900005678", UserPreferences.getUserPhone(home));
        // The me tab and UserPreferences both show the new number after the result comes back.
        assertTrue(shown(home, R.id.tv_phone).startsWith("139"));
    }

    @Test
    public void logoutReturnsToSignInAndTheNextStartStaysThere() throws Exception {
        HomeActivity home = openMeTab();
        tap(home, R.id.btn_logout);
        started(LogInActivity.class);
        assertTrue(home.isFinishing());
        // Logout empties the saved token.
        assertEquals("", UserPreferences.getToken(home));

        // A fresh start with the token empty must end at sign-in, not at the home screen.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        waitUntil(guide::isFinishing);
        started(LogInActivity.class);
    }

    @Test
    public void leavingTheAppWhileLogoutIsInFlightDropsItsAnswer() {
        // HomeActivity is built directly with the signed-in data under "data_id", so the test
        // holds its controller and can destroy it.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_id", signIn("13800000001", "abc12345"));
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtras(bundle)).setup();
        tap(screen.get(), R.id.rb_mine);
        List<Throwable> crashes = new ArrayList<>();
        // Errors that reach RxJavaPlugins are collected instead of crashing; the rule's after()
        // resets this handler.
        RxJavaPlugins.setErrorHandler(crashes::add);
        screen.get().findViewById(R.id.btn_logout).performClick();
        // The screen is destroyed before the main looper runs, so the logout answer arrives after
        // the screen is gone.
        screen.pause().stop().destroy();
        shadowOf(getMainLooper()).idle();
        // Compared with an empty list so that a failure prints the collected errors.
        assertEquals(new ArrayList<Throwable>(), crashes);
        // Nothing at all may be started once the screen is gone, checked on the application rather
        // than the destroyed activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theAlbumOptionOpensThePhotosOnSharedStorage() {
        HomeActivity home = openMeTab();
        // The permission is granted before the tap so that the album option runs with it already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(home, R.id.avatar_layout);
        // The album option lives in the dialog the avatar row opens, so it is found through the
        // latest dialog's decor view.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_album);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(home).getNextStartedActivityForResult().intent.getData());
    }
}
