/*
 * Fills in FeedbackActivity's form, hands back a picked photo through the picker's result,
 * submits, and checks both what the server stored and which screen opens next. The second test
 * checks that blank text is refused before any request goes out. Both start the screen as the me
 * tab does, with the user in the intent, and idle before touching it.
 */
package com.selsanor.onlineedu.mvp.ui.activity.feedback;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.esafirm.imagepicker.model.Image;
import com.google.gson.JsonObject;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.mvp.model.entity.login.LogInResult;
import com.selsanor.onlineedu.testing.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Job 19: FeedbackActivity, started as the me tab starts it (the user under "data_bean"). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Only the id and phone are set. The stored feedback's userPhone comes from this phone.
     */
    private FeedbackActivity open() {
        LogInResult.DataBean user = new LogInResult.DataBean();
        user._id = "u1001";
        user.phone = "13800000001";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class).putExtra("data_bean", user);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void feedbackWithTypeTextAndImageIsStoredThenTheSuccessScreenOpens() throws Exception {
        FeedbackActivity activity = open();
        // radio2 picks the type that the server stores as "2".
        activity.findViewById(R.id.radio2).performClick();
        ((EditText) activity.findViewById(R.id.feedback_edittext)).setText("回放没有声音");

        // the add cell opens the picker; it hands back one picked photo
        activity.findViewById(R.id.rl_add_layout).performClick();
        // The tap on the add cell starts the picker for a result. The shadow returns that request,
        // so the result below is delivered to the same request.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        // Writes a small file to the cache directory so the upload has a file to read.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image(1, "photo.jpg", photo.getPath()));
        // The result carries the picked images under selectedImages.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedImages", picked));

        activity.findViewById(R.id.submit_btn).performClick();
        shadowOf(getMainLooper()).idle();

        // A single stored entry whose files count is 1 shows that the photo went up with the text.
        assertEquals(1, server.server().feedback().size());
        JsonObject stored = server.server().feedback().get(0);
        assertEquals("2", stored.get("type").getAsString());
        assertEquals("回放没有声音", stored.get("content").getAsString());
        assertEquals("13800000001", stored.get("userPhone").getAsString());
        assertEquals(1, stored.get("files").getAsInt());
        assertEquals(FeedbackSuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The form finishes itself after starting the success screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackWithoutTextIsNotSent() {
        FeedbackActivity activity = open();
        ((EditText) activity.findViewById(R.id.feedback_edittext)).setText("   ");
        activity.findViewById(R.id.submit_btn).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals(activity.getString(R.string.input_nodify), ShadowToast.getTextOfLatestToast());
        assertTrue(server.server().feedback().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
