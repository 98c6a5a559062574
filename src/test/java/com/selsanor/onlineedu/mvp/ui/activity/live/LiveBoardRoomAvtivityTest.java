/*
 * Runs LiveBoardRoomAvtivity the way a lesson list starts it, with classType and classId extras
 * and a cached signed-in user. It checks the teacher's name, chat paging, the whiteboard join, the
 * video tiles, where the hot-word popup sits, sending a comment, and leaving a class that has
 * ended. SDK callbacks are driven by hand. The TRTC listener is pulled off the shared instance by
 * reflection and fed video-available events, and an IM message listener collects what was sent to
 * the group.
 */
package com.selsanor.onlineedu.mvp.ui.activity.live;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.herewhite.sdk.Room;
import com.herewhite.sdk.domain.RoomPhase;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.download.UserPreferences;
import com.selsanor.onlineedu.mvp.model.entity.UserMessage;
import com.selsanor.onlineedu.mvp.model.entity.login.UserInfoCache;
import com.selsanor.onlineedu.mvp.ui.activity.MainActivity;
import com.selsanor.onlineedu.testing.StandInServer;
import com.selsanor.onlineedu.widget.live.LiveRoomView;
import com.selsanor.onlineedu.widget.live.LiveVideoView;
import com.selsanor.onlineedu.widget.live.controller.LBVControllerFullScreen;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 21: the live classroom, started as the lesson lists start it (classType, classId); job 31. */
@RunWith(RobolectricTestRunner.class)
public class LiveBoardRoomAvtivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** Signs in 林晓 (u1001) and enters lesson classId as a lesson list does for status classType. */
    private LiveBoardRoomAvtivity enter(int classType, String classId) {
        // The room takes the user from the cached user info, so only the id and name are set. The
        // name shows in the user's own tile and in chat lines.
        UserInfoCache user = new UserInfoCache();
        user.setId("u1001");
        user.setName("林晓");
        UserPreferences.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveBoardRoomAvtivity.class)
                .putExtra("classType", classType).putExtra("classId", classId);
        LiveBoardRoomAvtivity activity = Robolectric.buildActivity(LiveBoardRoomAvtivity.class, intent).setup().get();
        // idleFor moves the main looper's clock ahead by 200 ms and runs whatever falls due, so
        // delayed start-up work has run before any check; a plain idle would run only what is
        // already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    private static List<String> chat(LiveBoardRoomAvtivity activity) {
        List<String> chat = new ArrayList<>();
        // Each line is the name, a full-width colon, then the text. The assert checks that the
        // adapter shows as many rows as the message list holds.
        for (UserMessage m : activity.getMessageList()) chat.add(m.getUserName() + "：" + m.getDetails());
        assertEquals(chat.size(), activity.getChatAdapter().getItemCount());
        return chat;
    }

    @Test
    public void aClassInProgressShowsTheTeacherAndTheChatHistoryAndJoinsTheWhiteboard() {
        LiveBoardRoomAvtivity activity = enter(4, "l303");

        assertEquals("王老师", ((TextView) activity.findViewById(R.id.text_name)).getText().toString());
        // The last 10 messages, oldest to newest; pulling down adds only the older one above them.
        List<String> page = chat(activity);
        // Worked example: the first page is ten messages, so index 0 is the oldest of them and
        // index 9 the newest.
        assertEquals(List.of("周明：老师好", "王老师：今天讲反比例函数", "周明：收到"),
                List.of(page.get(0), page.get(8), page.get(9)));
        // onSwipeRefresh loads the older page. Only one older message exists, so it lands at index
        // 0 and the ten before it shift down unchanged.
        activity.onSwipeRefresh();
        shadowOf(getMainLooper()).idle();
        List<String> all = chat(activity);
        assertEquals("林晓：老师好", all.get(0));
        assertEquals(page, all.subList(1, all.size()));
        // room is a field of the live room view, read by reflection. Connected means the
        // whiteboard join has finished.
        Room room = ReflectionHelpers.getField(activity.findViewById(R.id.live_room), "room");
        assertEquals(RoomPhase.connected, room.getRoomPhase());
    }

    @Test
    public void theTeachersStreamGoesIntoTheTeachersTileAndAnotherMembersIntoItsOwn() {
        LiveBoardRoomAvtivity activity = enter(4, "l303");
        // This is the listener the activity registered on the shared TRTCCloud, read by reflection
        // so the test can play remote-user events.
        TRTCCloudListener trtc = ReflectionHelpers.getField(TRTCCloud.sharedInstance(activity), "listener");
        trtc.onUserVideoAvailable("im_teacher_c201", true);
        trtc.onUserVideoAvailable("im_u1003", true);

        // The user's own tile comes first and the teacher's second, then other members in order of
        // arrival. A member tile has empty name text.
        assertEquals(List.of("林晓=im_u1001", "王老师=im_teacher_c201", "=im_u1003"), tiles(activity));
    }

    @Test
    public void aMemberWhoseStreamComesAgainLeavesTheFreeTileToTheNextMember() {
        LiveBoardRoomAvtivity activity = enter(4, "l303");
        TRTCCloudListener trtc = ReflectionHelpers.getField(TRTCCloud.sharedInstance(activity), "listener");
        // Members u1002 to u1006 announce a stream. Then u1002 drops out, u1006 announces again
        // and u1002 comes back. The expected order puts u1006 after u1005 and the returning u1002
        // last.
        for (int u = 1002; u <= 1006; u++) trtc.onUserVideoAvailable("im_u" + u, true);
        trtc.onUserVideoAvailable("im_u1002", false);
        trtc.onUserVideoAvailable("im_u1006", true);
        trtc.onUserVideoAvailable("im_u1002", true);

        assertEquals(List.of("林晓=im_u1001", "王老师=null", "=im_u1003", "=im_u1004", "=im_u1005", "=im_u1006",
                "=im_u1002"), tiles(activity));
    }

    private static List<String> tiles(LiveBoardRoomAvtivity activity) {
        ViewGroup tiles = activity.findViewById(R.id.layout_video_link);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            LiveVideoView tile = (LiveVideoView) tiles.getChildAt(i);
            // A tile with no stream has a null user id, which string concatenation prints as
            // "null".
            shown.add(((TextView) tile.findViewById(R.id.text_name)).getText() + "=" + tile.getCloudView().getUserId());
        }
        return shown;
    }

    @Test
    public void aClassStillGoingKeepsTheBoardAndAnEmptyFullScreenChatScrollsNowhere() {
        LiveBoardRoomAvtivity activity = enter(4, "l303");
        LiveRoomView liveRoom = activity.findViewById(R.id.live_room);
        // Passing true tells the room the class is still on, and the whiteboard must stay
        // connected after that.
        liveRoom.applyTimeState(true, "");
        shadowOf(getMainLooper()).idle();
        Room room = ReflectionHelpers.getField(liveRoom, "room");
        assertEquals(RoomPhase.connected, room.getRoomPhase());

        // The full-screen controller is built on its own with no messages. updateMessageList is
        // called before and after layout_show is clicked and must not throw on the empty list.
        LBVControllerFullScreen full = new LBVControllerFullScreen(activity);
        full.updateMessageList(false);
        full.findViewById(R.id.layout_show).performClick();
        full.updateMessageList(false);
    }

    @Test
    public void theHotWordsPopupSitsCentredAboveItsButton() {
        LiveBoardRoomAvtivity activity = enter(4, "l303");
        View hot = activity.findViewById(R.id.text_chat_hot);
        hot.performClick();

        // getLocationOnScreen gives the button's top-left corner. measure(0, 0) uses unspecified
        // specs, so it gives the popup's natural size.
        int[] at = new int[2];
        hot.getLocationOnScreen(at);
        View content = activity.getCommentPopup().getContentView();
        WindowManager.LayoutParams shown = (WindowManager.LayoutParams) content.getRootView().getLayoutParams();
        content.measure(0, 0);
        // Worked example: a button at (300, 900) that is 100 wide, with a popup 200 by 120, gives
        // y = 900 - 120 = 780 and x = 300 + 50 - 100 = 250.
        assertEquals(at[1] - content.getMeasuredHeight(), shown.y);
        assertEquals(at[0] + hot.getWidth() / 2 - content.getMeasuredWidth() / 2, shown.x);
    }

    @Test
    public void aSentCommentIsDeliveredToTheGroupAndListed() {
        LiveBoardRoomAvtivity activity = enter(4, "l303");
        List<String> delivered = new ArrayList<>();
        // Collects the first element of each incoming message as UTF-8 text.
        TIMMessageListener group = msgs -> {
            for (TIMMessage m : msgs) {
                delivered.add(new String(((TIMCustomElem) m.getElement(0)).getData(), StandardCharsets.UTF_8));
            }
            return false;
        };
        // The listener is added before sending and removed right after the idle, so only this send
        // is captured.
        TIMManager.getInstance().addMessageListener(group);

        activity.findViewById(R.id.text_chat_mess).performClick();
        ((EditText) activity.getChatInputDialog().findViewById(R.id.edit)).setText("老师讲得真清楚");
        activity.getChatInputDialog().findViewById(R.id.text_send).performClick();
        shadowOf(getMainLooper()).idle();
        TIMManager.getInstance().removeMessageListener(group);

        // The payload is JSON text. The check looks for the chat command and the typed text rather
        // than matching the whole body, and it prints the collected list on failure.
        assertTrue(delivered.toString(), delivered.stream().anyMatch(m ->
                m.contains("\"cmd\":\"set:chatcomment\"") && m.contains("\"data\":\"老师讲得真清楚\"")));
        UserMessage last = activity.getMessageList().get(activity.getMessageList().size() - 1);
        assertEquals("林晓：老师讲得真清楚", last.getUserName() + "：" + last.getDetails());
        assertEquals(activity.getMessageList().size(), activity.getChatAdapter().getItemCount());
    }

    @Test
    public void aClassThatEndedSaysSoAndCloses() {
        // l301 has ended, so the room shows a toast, finishes, and never creates a whiteboard
        // room.
        LiveBoardRoomAvtivity activity = enter(4, "l301");

        assertEquals("直播已结束", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(ReflectionHelpers.getField(activity.findViewById(R.id.live_room), "room"));
    }

    @Test
    public void mainActivityButtonOpensTheLiveRoom() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity's hello button starts the live room.
        main.findViewById(R.id.hello).performClick();

        assertEquals(LiveBoardRoomAvtivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
