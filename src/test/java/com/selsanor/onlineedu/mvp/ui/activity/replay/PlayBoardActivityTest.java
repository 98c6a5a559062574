package com.selsanor.onlineedu.mvp.ui.activity.replay;

import android.Manifest;
import android.widget.SeekBar;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.herewhite.sdk.domain.PlayerPhase;
import com.selsanor.onlineedu.R;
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
    @Rule
    public StandInServer server = new StandInServer();

    /** Lets the activity's one-second Timer post a tick, then runs it. */
    private static void tick() throws InterruptedException {
        Thread.sleep(1100);
        System.err.println("T " + System.currentTimeMillis() + " Thread.sleep(1100);");
        shadowOf(getMainLooper()).idle();
        System.err.println("T " + System.currentTimeMillis() + " shadowOf(getMainLooper()).idle();");
    }

    @Test
    public void syncsTheWhiteboardReplayWithTheVideoAndShowsBarrages() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        System.err.println("T " + System.currentTimeMillis() + " shadowOf(RuntimeEnvironment.getApplicati");
        PlayBoardActivity activity = Robolectric.buildActivity(PlayBoardActivity.class,
                PlayHistoryActivityTest.replayIntent(PlayBoardActivity.class)).setup().get();
        shadowOf(getMainLooper()).idle();
        System.err.println("T " + System.currentTimeMillis() + " shadowOf(getMainLooper()).idle();");
        SimpleExoPlayer video = (SimpleExoPlayer) ((PlayerView) activity.findViewById(R.id.video_view)).getPlayer();
        System.err.println("T " + System.currentTimeMillis() + " SimpleExoPlayer video = (SimpleExoPlayer");
        assertTrue(video.isPlaying());
        System.err.println("T " + System.currentTimeMillis() + " assertTrue(video.isPlaying());");
        assertEquals(PlayerPhase.playing, activity.player.getPlayerPhase());
        System.err.println("T " + System.currentTimeMillis() + " assertEquals(PlayerPhase.playing, activi");

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        System.err.println("T " + System.currentTimeMillis() + " shadowOf(getMainLooper()).idleFor(Durati");
        assertEquals(10_000, video.getCurrentPosition(), 200);
        System.err.println("T " + System.currentTimeMillis() + " assertEquals(10_000, video.getCurrentPos");
        assertEquals(10_000, activity.player.getPlayerTimeInfo().getScheduleTime(), 200);
        System.err.println("T " + System.currentTimeMillis() + " assertEquals(10_000, activity.player.get");

        // The user drags the seek bar to 2:55: video and whiteboard both go there.
        SeekBar seekBar = activity.findViewById(R.id.superplayer_seekbar_progress);
        System.err.println("T " + System.currentTimeMillis() + " SeekBar seekBar = activity.findViewById(");
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        System.err.println("T " + System.currentTimeMillis() + " SeekBar.OnSeekBarChangeListener listener");
        seekBar.setMax(1800);
        System.err.println("T " + System.currentTimeMillis() + " seekBar.setMax(1800);");
        listener.onStartTrackingTouch(seekBar);
        System.err.println("T " + System.currentTimeMillis() + " listener.onStartTrackingTouch(seekBar);");
        seekBar.setProgress(175);
        System.err.println("T " + System.currentTimeMillis() + " seekBar.setProgress(175);");
        listener.onStopTrackingTouch(seekBar);
        System.err.println("T " + System.currentTimeMillis() + " listener.onStopTrackingTouch(seekBar);");
        shadowOf(getMainLooper()).idle();
        System.err.println("T " + System.currentTimeMillis() + " shadowOf(getMainLooper()).idle();");
        assertEquals(175_000, video.getCurrentPosition(), 200);
        System.err.println("T " + System.currentTimeMillis() + " assertEquals(175_000, video.getCurrentPo");
        assertEquals(175_000, activity.player.getPlayerTimeInfo().getScheduleTime(), 200);
        System.err.println("T " + System.currentTimeMillis() + " assertEquals(175_000, activity.player.ge");

        // The barrages of the next five minutes are fetched; the one said at minute 3 shows once
        // the replay passes it.
        tick();
        System.err.println("T " + System.currentTimeMillis() + " tick();");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));
        System.err.println("T " + System.currentTimeMillis() + " shadowOf(getMainLooper()).idleFor(Durati");
        tick();
        System.err.println("T " + System.currentTimeMillis() + " tick();");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        System.err.println("T " + System.currentTimeMillis() + " shadowOf(getMainLooper()).idleFor(Durati");
        assertEquals(java.util.List.of("老师好"),
                PlayHistoryActivityTest.shownTexts(activity.findViewById(R.id.danmaku_view)));
    }
}
