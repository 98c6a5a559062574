/*
 * Opens the home screen for a signed-in user and checks two things the server decides. The first
 * is the update dialog shown when the server offers a newer version than the app's. The second is
 * the find tab's paged list of public lives, with each row's state and where a tap leads. Rows are
 * read through their view holders after scrolling and idling, so only positions that are laid out
 * are looked up.
 */
package com.selsanor.onlineedu.mvp.ui.activity.home;

import static com.selsanor.onlineedu.mvp.ui.Screens.home;
import static com.selsanor.onlineedu.mvp.ui.Screens.signIn;
import static com.selsanor.onlineedu.mvp.ui.Screens.started;
import static com.selsanor.onlineedu.mvp.ui.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.version.VersionUtils;
import com.selsanor.onlineedu.mvp.ui.activity.live.LiveBoardRoomAvtivity;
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
        // home idles after setup, so the version check's reply has already put up its dialog.
        HomeActivity home = home(signIn("13800000001", "abc12345"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        assertTrue(dialog.isShowing());
        // The app is 1.2.5 (code 125); the server offers 1.3.0 (code 130).
        assertEquals(125, VersionUtils.getVersionCode(home));
        assertEquals("新版本:1.3.0", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // not a forced update: cancelling keeps the app open
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    private static String text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // scroll to the row first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theFindTabListsThePublicLivesAPageAtATimeAndATapOpensALiveOnAir() {
        HomeActivity home = home(signIn("13800000002", "pass5678"));
        tap(home, R.id.rb_find);

        RecyclerView list = home.findViewById(R.id.find_list_recycle);
        // The first page holds twenty lives.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("一次函数的图像", text(list, 0, R.id.find_title));
        assertEquals("王老师", text(list, 0, R.id.find_teacher));
        // l304, two days ahead, has not started
        list.scrollToPosition(4);
        shadowOf(getMainLooper()).idle();
        assertEquals("二次函数初步", text(list, 4, R.id.find_title));
        assertEquals("未开始", text(list, 4, R.id.find_state_button));

        // l303 is on air: a tap opens its live room
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(getMainLooper()).idle();
        Intent room = started(LiveBoardRoomAvtivity.class);
        assertEquals(4, room.getIntExtra("classType", 0));
        assertEquals("l303", room.getStringExtra("classId"));

        // scrolling to the end loads the next page
        list.scrollToPosition(19);
        shadowOf(getMainLooper()).idle();
        assertEquals(21, list.getAdapter().getItemCount());
    }
}
