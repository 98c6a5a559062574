/*
 * Starts PlayBoardActivity2 with no extras and checks that its whiteboard replay player and its
 * TXVodPlayer play together, keep the same time and both move on a seek bar drag. The test waits
 * for the player to appear, reads the VOD player through two private fields by reflection and
 * drives time by advancing the main looper's clock.
 */
package com.selsanor.onlineedu.widget.replay;

import com.herewhite.sdk.domain.PlayerPhase;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.mvp.ui.Screens;
import com.selsanor.onlineedu.testing.StandInServer;
import com.tencent.rtmp.TXVodPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 27: the earlier whiteboard replay, started directly (it reads no extras). */
@RunWith(RobolectricTestRunner.class)
public class PlayBoardActivity2Test {
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void keepsTheWhiteboardReplayAndTheVideoInStep() throws Exception {
        PlayBoardActivity2 activity = Robolectric.buildActivity(PlayBoardActivity2.class).setup().get();
        // The room token comes from the server on OkHttp's own thread.
        for (int i = 0; i < 100 && activity.player == null; i++) {
            Thread.sleep(20);
            // Each round idles the main looper so the answer posted from OkHttp's thread can run.
            shadowOf(getMainLooper()).idle();
        }
        shadowOf(getMainLooper()).idle();
        // The VOD player sits in PlayerController's private field, reached through the activity's
        // private playerController.
        Field vod = PlayerController.class.getDeclaredField("vodPlayer");
        vod.setAccessible(true);
        Field controller = PlayBoardActivity2.class.getDeclaredField("playerController");
        controller.setAccessible(true);
        TXVodPlayer video = (TXVodPlayer) vod.get(controller.get(activity));
        assertTrue(video.isPlaying());
        assertEquals(PlayerPhase.playing, activity.player.getPlayerPhase());

        // Ten seconds on the looper's clock; the video reports seconds and the whiteboard
        // milliseconds, hence 10.0 and 10_000.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(10.0, video.getCurrentPlaybackTime(), 0.2);
        assertEquals(10_000, activity.player.getPlayerTimeInfo().getScheduleTime(), 200);

        // The user drags the seek bar to 2:55: video and whiteboard both go there.
        Screens.dragSeekBar(activity, R.id.superplayer_seekbar_progress, 1800, 175);
        // After the drag both must report 175 s, within 0.2 s and 200 ms respectively.
        assertEquals(175.0, video.getCurrentPlaybackTime(), 0.2);
        assertEquals(175_000, activity.player.getPlayerTimeInfo().getScheduleTime(), 200);
    }
}
