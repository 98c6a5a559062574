/*
 * Robolectric tests that start the two recorded-lesson screens, UseTencentPlayerActivity and
 * PlayMp4Activity, with a lesson row under the "play_info" extra, then check what reaches the
 * player, the tabs, the title and the courseware screen. A row comes either from lesson(), built
 * locally, or from recordedLesson(), which asks the rule's server through the app's own
 * CourseService. After each setup the main looper is idled so that posted work and server answers
 * observed on the main thread land before the assertions. The player's URL and the whiteboard-free
 * VOD player are read through private fields by reflection, so renaming those fields breaks these
 * tests.
 */
package com.selsanor.onlineedu.mvp.ui.activity.replay;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.jess.arms.utils.ArmsUtils;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.mvp.ui.Screens;
import com.selsanor.onlineedu.data.api.service.CourseService;
import com.selsanor.onlineedu.mvp.model.entity.course.LiveListData;
import com.selsanor.onlineedu.mvp.model.entity.course.RequestLiveCalendar;
import com.selsanor.onlineedu.testing.StandInServer;
import com.selsanor.onlineedu.widget.feedback.EnhanceTabLayout2;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.rtmp.TXVodPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 23, 24 and 25: a recorded lesson on either player, and its courseware tab. */
@RunWith(RobolectricTestRunner.class)
public class RecordedLessonTest {
    /**
     * URL put on the locally built row; tests that start from recordedLesson() expect the server's
     * l306 URL instead.
     */
    private static final String VIDEO = "https://media.edu-backend.example/replay/l301.m3u8";
    /**
     * Both tests that assert this title start from recordedLesson(), so the text comes from the
     * server's data for that lesson, not from the intro that lesson() sets.
     */
    private static final String INTRO = "略读找主旨，精读抓细节，学会用上下文猜词";

    /**
     * A fresh server for every test: the rule starts it before the test and stops it and clears
     * its settings afterwards.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /** The row a lesson list passes as "play_info". */
    private static LiveListData.DataBean.RowBean lesson() {
        // Only these fields are filled; every other field of the row keeps its default.
        LiveListData.DataBean.RowBean row = new LiveListData.DataBean.RowBean();
        row._id = "l301";
        row.liveName = "一次函数的图像";
        row.intro = "一次函数的图像与性质";
        // "2" is the same liveType that recordedLesson() picks out of the server's calendar.
        row.liveType = "2";
        row.recordFlag = true;
        row.recordResourseUrl = VIDEO;
        return row;
    }

    @Test
    public void tencentPlayerWithoutPlayInfoSaysSoAndCloses() {
        // create() alone is enough: without "play_info" the activity finishes during onCreate, so
        // it is never resumed.
        UseTencentPlayerActivity activity = Robolectric.buildActivity(UseTencentPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UseTencentPlayerActivity.class).putExtra("classId", "l301"))
                .create().get();
        assertTrue(activity.isFinishing());
        assertEquals("播放数据为空", ShadowToast.getTextOfLatestToast());
    }

    /** The server's liveType "2" row of user u1001 (lesson l306), as the calendar and the lesson lists pass it on. */
    private static LiveListData.DataBean.RowBean recordedLesson() {
        // Long.MAX_VALUE as the month end puts no upper bound on the request's time range.
        RequestLiveCalendar request = new RequestLiveCalendar();
        request.setId("u1001");
        request.setMonthEndTime(Long.MAX_VALUE);
        LiveListData.DataBean.RowBean row = null;
        // blockingFirst waits for the first answer of the app's Retrofit service pointed at the
        // rule's server; a null or empty answer makes this throw rather than return.
        for (LiveListData.DataBean.RowBean r : ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication())
                .repositoryManager().obtainRetrofitService(CourseService.class).getLiveCalendar(request).blockingFirst().getData().row) {
            // No break, so the last row with liveType "2" wins; if there is none the method
            // returns null and the caller fails on it.
            if ("2".equals(r.liveType)) row = r;
        }
        return row;
    }

    @Test
    public void tencentPlayerPlaysTheCalendarsRecordedLessonUnderItsTabs() throws Exception {
        LiveListData.DataBean.RowBean row = recordedLesson();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UseTencentPlayerActivity.class)
                .putExtra("classId", row._id).putExtra("play_info", row);
        // setup() runs create, start and resume; the idle after it delivers what the screen posted
        // or received on the main thread.
        UseTencentPlayerActivity activity = Robolectric.buildActivity(UseTencentPlayerActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();

        SuperPlayerView player = activity.findViewById(R.id.superVodPlayerView);
        // Neither the TXVodPlayer nor its URL is reached through a public getter here, so both
        // fields are read by reflection.
        Field vod = SuperPlayerView.class.getDeclaredField("mVodPlayer");
        vod.setAccessible(true);
        Field url = TXVodPlayer.class.getDeclaredField("url");
        url.setAccessible(true);
        assertEquals("https://media.edu-backend.example/video/l306.mp4", url.get(vod.get(player)));
        assertTrue(player.isPlaying());
        // The handout list of the full-screen controller is expected to hold exactly one entry for
        // lesson l306.
        assertEquals(1, player.getmControllerFullScreen().getmHandout().getData().size());
        EnhanceTabLayout2 tabs = activity.findViewById(R.id.activity_play_recorded_tab_layout);
        // Two tabs, of which the second (index 1) is the courseware tab checked below.
        assertEquals(2, tabs.getCustomViewList().size());
        assertEquals("课件", ((TextView) tabs.getCustomViewList().get(1).findViewById(R.id.tv_tab_name)).getText().toString());
        assertEquals(INTRO, ((TextView) activity.findViewById(R.id.play_title)).getText().toString());
    }

    @Test
    public void coursewareTabListsTheLessonsFilesAndOpensOne() {
        // A locally built row, but the two courseware files still have to come from somewhere
        // keyed by classId "l301".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UseTencentPlayerActivity.class)
                .putExtra("classId", "l301").putExtra("play_info", lesson());
        UseTencentPlayerActivity activity = Robolectric.buildActivity(UseTencentPlayerActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        // The tab is selected through the wrapped TabLayout, as a user tap would.
        TabLayout tabs = ((EnhanceTabLayout2) activity.findViewById(R.id.activity_play_recorded_tab_layout)).getTabLayout();
        tabs.getTabAt(1).select();
        // Advances the main looper's clock by half a second so work posted with a delay after the
        // tab switch also runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));

        RecyclerView list = activity.findViewById(R.id.play_course_ware_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Robolectric lays nothing out by itself; until measure and layout run,
        // findViewByPosition(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("一次函数图像.pptx", ((TextView) first.findViewById(R.id.course_ware_info_title)).getText().toString());
        first.performClick();

        // performClick only records the started intent; the courseware screen is then built from
        // that intent by hand.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        PlayCourseWareActivity courseware = Robolectric.buildActivity(PlayCourseWareActivity.class, opened).setup().get();
        assertEquals("一次函数图像.pptx", ((TextView) courseware.findViewById(R.id.tv_courseware_title)).getText().toString());
        // The WebView is expected to be the first child of the container.
        WebView page = (WebView) ((ViewGroup) courseware.findViewById(R.id.container)).getChildAt(0);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
    }

    @Test
    public void mp4PlayerPlaysTheLessonAndSpeedAndClarityReachThePlayer() {
        // PlayMp4Activity is given only "play_info", with no "classId".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayMp4Activity.class).putExtra("play_info", recordedLesson());
        PlayMp4Activity activity = Robolectric.buildActivity(PlayMp4Activity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        SimpleExoPlayer player = (SimpleExoPlayer) ((PlayerView) activity.findViewById(R.id.articlePlayerView2)).getPlayer();
        assertEquals("https://media.edu-backend.example/video/l306.mp4", player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player.isPlaying());
        assertEquals(INTRO, ((TextView) activity.findViewById(R.id.play_title)).getText().toString());
        // After the first frame the best video track is chosen.
        assertEquals(720, player.getVideoFormat().height);

        // Pausing keeps the position.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Position read after four seconds of playback, so the pause test compares two different
        // moments in time.
        long position = player.getCurrentPosition();
        activity.windowController.findViewById(R.id.superplayer_iv_pause).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds pass between the two reads; a 200 ms tolerance would not hide playback
        // that kept running.
        assertEquals(position, player.getCurrentPosition(), 200);

        // The speed and clarity buttons are looked up only after entering full screen; the test
        // relies on that order.
        activity.findViewById(R.id.superplayer_iv_fullscreen).performClick();
        activity.findViewById(R.id.superplayer_speed_third).performClick();
        // The third speed option is expected to set 1.25x on the ExoPlayer itself.
        assertEquals(1.25f, player.getPlaybackParameters().speed, 0.001f);
        activity.findViewById(R.id.superplayer_clarity_first).performClick();
        // The first clarity option drops the selected video track from 720 to 360 lines.
        assertEquals(360, player.getVideoFormat().height);
    }

    @Test
    public void mp4PlayerPausedThenSeekedStaysPausedAndTheNextTapPlays() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayMp4Activity.class).putExtra("play_info", recordedLesson());
        PlayMp4Activity activity = Robolectric.buildActivity(PlayMp4Activity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        SimpleExoPlayer player = (SimpleExoPlayer) ((PlayerView) activity.findViewById(R.id.articlePlayerView2)).getPlayer();
        View button = activity.windowController.findViewById(R.id.superplayer_iv_pause);
        button.performClick();
        // Same drag the whiteboard test uses to reach 175 s (2:55), done while paused.
        Screens.dragSeekBar(activity, R.id.superplayer_seekbar_progress, 1800, 175);
        // ExoPlayer buffers after a seek and reports ready, still paused; the stand-in seeks at
        // once, so its two reports are given here.
        activity.onPlayerStateChanged(false, Player.STATE_BUFFERING);
        // The order matters: buffering then ready, both with playWhenReady false, as a paused
        // player reports after a seek.
        activity.onPlayerStateChanged(false, Player.STATE_READY);
        assertFalse(player.isPlaying());
        button.performClick();
        // The tap after the seek must resume, which shows the button's state still matches the
        // paused player.
        assertTrue(player.isPlaying());
    }
}
