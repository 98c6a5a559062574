/*
 * Drives the QR login path from the me tab. It signs in, taps scan, builds the CaptureActivity
 * that was requested and feeds its camera a synthetic preview frame holding a QR code. It then
 * builds the confirmation screen from the next request and taps confirm. Each screen's result is
 * handed back to HomeActivity by hand, because Robolectric does not deliver results between
 * activities that were built separately. The tests then ask the server whether that code was
 * confirmed for the signed-in user.
 */
package com.selsanor.onlineedu.mvp.ui.activity.me;

import static android.os.Looper.getMainLooper;
import static com.selsanor.onlineedu.mvp.ui.Screens.home;
import static com.selsanor.onlineedu.mvp.ui.Screens.signIn;
import static com.selsanor.onlineedu.mvp.ui.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.zxing.android.CaptureActivity;
import com.selsanor.onlineedu.mvp.ui.activity.home.HomeActivity;
import com.selsanor.onlineedu.testing.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * Job 18: QR login from the me tab: the camera's frame is decoded (CaptureActivity), the user
 * confirms (QRConfirmationActivity), and the me tab confirms the code on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class QrLoginTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** Taps scan on the me tab, shows the camera a frame with the QR code of text, confirms. */
    private void scanAndConfirm(String text) throws Exception {
        // Signs in as 13800000001, whose server id u1001 is what a confirmed code is expected to
        // map to.
        HomeActivity home = home(signIn("13800000001", "abc12345"));
        tap(home, R.id.rb_mine);
        // The camera permission is granted before the scan tap, so the tap goes on to request
        // CaptureActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(home, R.id.btn_scan);

        // The scan screen is started for a result, and its intent is taken to build the real
        // CaptureActivity.
        IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        // Robolectric's fake surface holder never reports a surface by itself. The registered
        // callbacks are called directly so the capture screen proceeds as if its preview surface
        // existed.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The private camera field is read through reflection so the shadow can push a preview
        // frame into it.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        shadowOf(camera).invokePreviewCallback(frame(text));
        // Decoding the frame sets CaptureActivity's result, which is passed back to home. Home
        // then starts the confirmation screen.
        returnResult(home, scan, capture);

        IntentForResult confirm = shadowOf(home).getNextStartedActivityForResult();
        QRConfirmationActivity confirmation = Robolectric.buildActivity(QRConfirmationActivity.class, confirm.intent).setup().get();
        tap(confirmation, R.id.confirm_btn);
        returnResult(home, confirm, confirmation);
    }

    /**
     * Hands the screen's own result code and intent to home's onActivityResult, then idles the
     * looper so home acts on it.
     */
    private static void returnResult(Activity home, IntentForResult request, Activity screen) {
        shadowOf(home).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    /** A 640x480 NV21 camera frame (the preview size the camera reports) with the QR code of text. */
    private static byte[] frame(String text) throws Exception {
        // The QR matrix is 300x300 modules' pixels, rendered in black and white.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // NV21 stores a full-size Y plane followed by a half-size interleaved VU plane: 640*480 +
        // 640*480/2 = 460800 bytes.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // 255 makes every luma byte white, so only the code's dark pixels stand out.
        Arrays.fill(nv21, (byte) 255);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                if (code.get(x, y)) {
                    // Offsets 90 and 170 centre the code: (480-300)/2 and (640-300)/2. The largest
                    // index written is 389*640+469 = 249429, inside the 307200-byte Y plane, so
                    // chroma is never touched.
                    nv21[(y + 90) * 640 + x + 170] = 0;
                }
            }
        }
        return nv21;
    }

    @Test
    public void aScannedQrLoginIsConfirmedOnTheServer() throws Exception {
        // The code must be issued by the server before the scan, or the server would not recognise
        // it.
        String code = server.server().newQrCode();
        scanAndConfirm(code);
        // The code now maps to u1001, the account signed in by scanAndConfirm.
        assertEquals("u1001", server.server().qrLoginUser(code));
    }

    @Test
    public void aQrCodeTheServerDidNotIssueIsNotConfirmed() throws Exception {
        // The same flow with a code the server never issued leaves no user recorded for it.
        scanAndConfirm("qr-unknown");
        assertNull(server.server().qrLoginUser("qr-unknown"));
    }
}
