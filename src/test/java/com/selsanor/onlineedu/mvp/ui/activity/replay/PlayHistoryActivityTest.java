/*
 * Drives PlayHistoryActivity with the same extras the lesson lists pass, built from the server's
 * playback record. The test checks the URL handed to the Tencent player, the title, the handout
 * list and barrages appearing as looper time passes their minute. A second test adds a video
 * handout by hand and checks how tapping it loads the link. replayIntent and shownTexts are
 * package-level statics, and PlayBoardActivityTest reuses them.
 */
package com.selsanor.onlineedu.mvp.ui.activity.replay;

import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.ArmsUtils;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.data.api.service.CourseService;
import com.selsanor.onlineedu.mvp.model.entity.course.LivePlayBack;
import com.selsanor.onlineedu.testing.StandInServer;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.bean.TCHandOutListInfo;
import com.tencent.liteav.demo.play.controller.TCControllerFullScreen;
import com.tencent.liteav.demo.play.controller.TCHandoutList;
import com.tencent.rtmp.TXVodPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: the replay of a live class, started with the extras the lesson lists pass. */
@RunWith(RobolectricTestRunner.class)
public class PlayHistoryActivityTest {
    /**
     * Public for JUnit. It answers the playback request that replayIntent makes and the handout
     * and barrage requests the screen makes.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /** The extras the lesson lists put, from the server's playback record of lesson l301. */
    static Intent replayIntent(Class<?> screen) {
        LivePlayBack.DataBean playback = ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication())
                .repositoryManager().obtainRetrofitService(CourseService.class)
                .getLivePlayBack("l301").blockingFirst().getData();
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("videoUrl", playback.videoUrl)
                .putExtra("classIDKey", "l301")
                .putExtra("liveName", playback.teacherName)
                .putExtra("headURLKey", playback.profilePicUrl)
                .putExtra("PlayBackData", playback);
    }

    /**
     * Collects the text of every currently visible barrage in display order. String.valueOf turns
     * each CharSequence into a String for comparison with List.of.
     */
    static List<String> shownTexts(DanmakuView view) {
        List<String> texts = new ArrayList<>();
        for (BaseDanmaku d : view.getCurrentVisibleDanmakus().getCollection()) {
            texts.add(String.valueOf(d.text));
        }
        return texts;
    }

    @Test
    public void replayPlaysItsUrlShowsHandoutsAndAddsTheBarragesOfTheWindowReached() throws Exception {
        Intent intent = replayIntent(PlayHistoryActivity.class);
        PlayHistoryActivity activity = Robolectric.buildActivity(PlayHistoryActivity.class, intent).setup().get();
        // Runs the work posted during setup, including the player start and the handout request.
        shadowOf(getMainLooper()).idle();

        SuperPlayerView player = activity.findViewById(R.id.super_player_view);
        // mVodPlayer and TXVodPlayer's url are private, so reflection is the only way to read the
        // URL the player was actually given.
        Field vod = SuperPlayerView.class.getDeclaredField("mVodPlayer");
        vod.setAccessible(true);
        Field url = TXVodPlayer.class.getDeclaredField("url");
        url.setAccessible(true);
        assertEquals(intent.getStringExtra("videoUrl"), url.get(vod.get(player)));
        assertTrue(player.isPlaying());
        // The title shows the teacher name passed as "liveName".
        assertEquals("王老师", ((TextView) player.findViewById(R.id.superplayer_tv_title)).getText().toString());

        TCHandoutList handouts = player.getmControllerFullScreen().getmHandout();
        RecyclerView list = handouts.findViewById(R.id.handout_recycleView);
        // The server returns two handouts for l301. The first one's name shows they are listed in
        // server order.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("一次函数图像.pptx", handouts.getData().get(0).coursewareName);

        // One minute in: the barrage said at minute 1 is shown, the one of minute 3 not yet.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(62));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        DanmakuView danmakus = player.findViewById(R.id.superplayer_danmuku_view);
        assertEquals(List.of("同学们好，我们开始上课"), shownTexts(danmakus));

        // At minute 2 the teacher's announcement shows, in the announcements' white.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        // orElseThrow fails the test if the announcement is not among the visible barrages.
        BaseDanmaku announcement = danmakus.getCurrentVisibleDanmakus().getCollection().stream()
                .filter(d -> "请大家打开课本第35页".equals(String.valueOf(d.text))).findFirst().orElseThrow();
        assertEquals(Color.WHITE, announcement.textColor);
    }

    @Test
    public void aTappedVideoHandoutOpensItsLinkWithoutMixedContent() {
        PlayHistoryActivity activity = Robolectric.buildActivity(PlayHistoryActivity.class,
                replayIntent(PlayHistoryActivity.class)).setup().get();
        shadowOf(getMainLooper()).idle();
        TCControllerFullScreen controller = ((SuperPlayerView) activity.findViewById(R.id.super_player_view)).getmControllerFullScreen();
        // A video handout linked directly, with no furl= parameter.
        TCHandOutListInfo.DataBean video = new TCHandOutListInfo.DataBean();
        video.coursewareName = "阅读讲解.mp4";
        video.office365Data = new TCHandOutListInfo.DataBean.Office365DataBean();
        video.office365Data.lectureUrl = "https://media.edu-backend.example/video/w404.mp4";
        video.office365Data.lectureType = 5;
        controller.getmHandout().setData(List.of(video));
        RecyclerView list = controller.getmHandout().findViewById(R.id.handout_recycleView);
        // A RecyclerView creates no item views until it is measured and laid out. Without these
        // calls, findViewByPosition(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getLayoutManager().findViewByPosition(0).performClick();

        WebView page = controller.getmHandoutInfo().findViewById(R.id.superplayer_handout_webView);
        // The link loads unchanged in the handout's WebView, since it carries no furl= parameter
        // to extract.
        assertEquals("https://media.edu-backend.example/video/w404.mp4", shadowOf(page).getLastLoadedUrl());
        // The WebView refuses mixed content, so an https page cannot pull in http resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
    }
}
