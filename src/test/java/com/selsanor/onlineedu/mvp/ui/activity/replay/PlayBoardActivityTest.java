/*
 * Checks that PlayBoardActivity keeps an ExoPlayer video and the whiteboard replay player at the
 * same position. Three moments are covered: normal play, a seek bar drag and a pause. Barrages
 * that come due are also shown. The test moves the main looper's clock with idleFor and asserts
 * positions within 200 ms. Real sleeps are used only for the activity's Timer, which runs outside
 * the looper.
 */
package com.selsanor.onlineedu.mvp.ui.activity.replay;

import android.Manifest;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.herewhite.sdk.domain.PlayerPhase;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.mvp.ui.Screens;
import com.selsanor.onlineedu.testing.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 26: the whiteboard replay, started with the replay extras of job 22. */
@RunWith(RobolectricTestRunner.class)
public class PlayBoardActivityTest {
    /**
     * Public for JUnit. It serves the playback record and barrages used by the replay intent.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /** Lets the activity's one-second Timer post a tick, then runs it. */
    private static void tick() throws InterruptedException {
        // 1100 ms gives the one-second Timer a margin to fire once on its own thread. The idle
        // then runs the tick it posted to the main looper.
        Thread.sleep(1100);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void syncsTheWhiteboardReplayWithTheVideoAndShowsBarrages() throws Exception {
        // Granted before the activity is built, so setup does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PlayBoardActivity activity = Robolectric.buildActivity(PlayBoardActivity.class,
                PlayHistoryActivityTest.replayIntent(PlayBoardActivity.class)).setup().get();
        shadowOf(getMainLooper()).idle();
        SimpleExoPlayer video = (SimpleExoPlayer) ((PlayerView) activity.findViewById(R.id.video_view)).getPlayer();
        assertTrue(video.isPlaying());
        assertEquals(PlayerPhase.playing, activity.player.getPlayerPhase());

        // Ten seconds of looper time must advance the video and the whiteboard together, each
        // about 10000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(10_000, video.getCurrentPosition(), 200);
        assertEquals(10_000, activity.player.getPlayerTimeInfo().getScheduleTime(), 200);

        // The user drags the seek bar to 2:55: video and whiteboard both go there.
        Screens.dragSeekBar(activity, R.id.superplayer_seekbar_progress, 1800, 175);
        assertEquals(175_000, video.getCurrentPosition(), 200);
        assertEquals(175_000, activity.player.getPlayerTimeInfo().getScheduleTime(), 200);

        // The barrages of the next five minutes are fetched; the one said at minute 3 shows once
        // the replay passes it.
        tick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));
        tick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(java.util.List.of("老师好"),
                PlayHistoryActivityTest.shownTexts(activity.findViewById(R.id.danmaku_view)));

        // A pause keeps the position, and the whiteboard stays in step with the video.
        long position = video.getCurrentPosition();
        activity.findViewById(R.id.superplayer_iv_pause).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(position, video.getCurrentPosition(), 200);
        // The whiteboard is compared with the video's own paused position, not with a fixed
        // number.
        assertEquals(video.getCurrentPosition(), activity.player.getPlayerTimeInfo().getScheduleTime(), 200);
    }
}
