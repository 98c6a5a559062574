/*
 * Checks that ScanCodeClassActivity, started with only a "liveId" extra, asks the server about
 * that lesson and routes by its status when the enter button is tapped. enter() builds a new
 * screen for each id and returns the intent it started, or null when it started nothing.
 */
package com.selsanor.onlineedu.mvp.ui.activity.scan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.mvp.ui.activity.live.LiveBoardRoomAvtivity;
import com.selsanor.onlineedu.mvp.ui.activity.replay.PlayHistoryActivity;
import com.selsanor.onlineedu.testing.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 29: entering a class by its id, the screen started directly with "liveId". */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeClassActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Each call builds its own activity, so getNextStartedActivity only sees what that one screen
     * started.
     */
    private Intent enter(String liveId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanCodeClassActivity.class).putExtra("liveId", liveId);
        ScanCodeClassActivity activity = Robolectric.buildActivity(ScanCodeClassActivity.class, intent).setup().get();
        // Idling before the tap lets the lesson data from the server reach the screen first; the
        // second idle delivers the result of the tap.
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.enterButton).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void routesByTheLessonsStatus() {
        // on air (status 4): the live room
        Intent room = enter("l303");
        assertEquals(LiveBoardRoomAvtivity.class.getName(), room.getComponent().getClassName());
        // The lesson's status 4 is passed on as "classType"; the 0 default makes a missing extra
        // fail.
        assertEquals(4, room.getIntExtra("classType", 0));
        assertEquals("l303", room.getStringExtra("classId"));

        // ended and recorded (status 5): its replay
        Intent replay = enter("l301");
        assertEquals(PlayHistoryActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("https://media.edu-backend.example/replay/l301.m3u8", replay.getStringExtra("videoUrl"));
        assertEquals("l301", replay.getStringExtra("classIDKey"));

        // not open yet (status 1): a hint, nothing opens
        assertNull(enter("l304"));
        // A lesson that is not open yet shows the live_end string as its toast and starts nothing.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.live_end), ShadowToast.getTextOfLatestToast());
    }
}
