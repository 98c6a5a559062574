package com.selsanor.onlineedu.mvp.ui.activity.home;

import static com.selsanor.onlineedu.mvp.ui.Screens.home;
import static com.selsanor.onlineedu.mvp.ui.Screens.signIn;
import static com.selsanor.onlineedu.mvp.ui.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.testing.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 8 and 12: home's version check and the find tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialog() {
        HomeActivity home = home(signIn("13800000001", "abc12345"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        assertTrue(dialog.isShowing());
        assertEquals("新版本:1.1.0", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // not a forced update: cancelling keeps the app open
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void theFindTabListsThePublicLives() {
        HomeActivity home = home(signIn("13800000002", "pass5678"));
        tap(home, R.id.rb_find);

        RecyclerView list = home.findViewById(R.id.find_list_recycle);
        assertEquals(6, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("一次函数的图像", ((TextView) first.itemView.findViewById(R.id.find_title)).getText().toString());
        assertEquals("王老师", ((TextView) first.itemView.findViewById(R.id.find_teacher)).getText().toString());
    }
}
