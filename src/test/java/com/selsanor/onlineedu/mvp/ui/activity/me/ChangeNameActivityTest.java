/*
 * Opens ChangeNameActivity with the user in the "data_bean" extra and checks two things: a saved
 * name reaches the server's record and is returned to the caller as the result, and the save
 * button is enabled only while the field has text.
 */
package com.selsanor.onlineedu.mvp.ui.activity.me;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.mvp.model.entity.login.LogInResult;
import com.selsanor.onlineedu.testing.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 15: ChangeNameActivity, started as the me tab starts it (the user under "data_bean"). */
@RunWith(RobolectricTestRunner.class)
public class ChangeNameActivityTest {

    /**
     * Public for JUnit. The server's user record is read after saving.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Builds the activity from an Intent like the caller's. Only _id and phone are set on the
     * DataBean; the phone is what the server record is later looked up by.
     */
    private ChangeNameActivity open() {
        LogInResult.DataBean user = new LogInResult.DataBean();
        user._id = "u1001";
        user.phone = "13800000001";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeNameActivity.class).putExtra("data_bean", user);
        return Robolectric.buildActivity(ChangeNameActivity.class, intent).setup().get();
    }

    @Test
    public void savedNameIsStoredOnTheServerAndReturnedToTheMeTab() {
        ChangeNameActivity activity = open();
        ((EditText) activity.findViewById(R.id.name)).setText("林小晓");
        activity.findViewById(R.id.save_btn).performClick();
        // Lets the server reply posted to the main looper run before the activity's state is
        // checked.
        shadowOf(getMainLooper()).idle();

        assertEquals("林小晓", server.server().userByPhone("13800000001").get("name").getAsString());
        assertTrue(activity.isFinishing());
        // The result is RESULT_OK, and the new name comes back under "changeName" for the caller
        // to show.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("林小晓", shadowOf(activity).getResultIntent().getStringExtra("changeName"));
    }

    @Test
    public void anEmptyNameCannotBeSaved() {
        ChangeNameActivity activity = open();
        EditText name = activity.findViewById(R.id.name);
        Button save = activity.findViewById(R.id.save_btn);
        // One character is enough to enable saving.
        name.setText("林");
        assertTrue(save.isEnabled());
        // Clearing the text disables the button again, so its state tracks the field's contents at
        // every change.
        name.setText("");
        assertFalse(save.isEnabled());
    }
}
