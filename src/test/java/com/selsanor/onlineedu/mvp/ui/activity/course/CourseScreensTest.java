/*
 * Takes a signed-in user from the home screen's course tab into a course's lesson lists and into
 * the course calendar. It checks paging, failure handling and the calendar's marked days against
 * the seed the server rule serves. Lists are read through their BaseQuickAdapter data and
 * load-more status. Failures are forced by stopping the server or by pointing the edu.server
 * property elsewhere, and later steps restart the server or point the property back. Each step
 * ends with a main-looper idle, so replies delivered on the main thread have landed before the
 * assertions.
 */
package com.selsanor.onlineedu.mvp.ui.activity.course;

import static com.selsanor.onlineedu.mvp.ui.Screens.home;
import static com.selsanor.onlineedu.mvp.ui.Screens.open;
import static com.selsanor.onlineedu.mvp.ui.Screens.signIn;
import static com.selsanor.onlineedu.mvp.ui.Screens.started;
import static com.selsanor.onlineedu.mvp.ui.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.download.UserPreferences;
import com.selsanor.onlineedu.mvp.model.entity.login.UserInfoCache;
import com.selsanor.onlineedu.mvp.ui.activity.home.HomeActivity;
import com.selsanor.onlineedu.mvp.ui.activity.replay.PlayHistoryActivity;
import com.selsanor.onlineedu.widget.feedback.EnhanceTabLayout;
import com.selsanor.onlineedu.testing.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.TreeSet;

import server.Server;

/** Jobs 9-11: a course's lessons from the courses tab (My and Individual courses), and the course calendar. */
@RunWith(RobolectricTestRunner.class)
public class CourseScreensTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** Whether the error view of a list's frame (the layout its last stub inflated) is shown. */
    private static boolean errorShown(View inFrame) {
        // Takes the last child of the view's parent. For example, a frame holding [refresh layout,
        // error view] gives the error view, and its visibility is the answer.
        ViewGroup frame = (ViewGroup) inFrame.getParent();
        return frame.getChildAt(frame.getChildCount() - 1).getVisibility() == View.VISIBLE;
    }

    /** The ended lessons of the seed's course c204 (eleven), which starts first in My courses. */
    private static LiveListActivity2 endedChemistryLessons() {
        // Position 0 in this user's My courses is course c204. Tapping it asks the app to start
        // LiveListActivity2, which open then runs.
        HomeActivity home = home(signIn("13800000003", "qwer1234"));
        RecyclerView courses = home.findViewById(R.id.my_course_rv);
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        LiveListActivity2 lessons = open(LiveListActivity2.class).get();
        // The filter button picks the ended lessons, which load ten to a page.
        tap(lessons, R.id.rd_live_pref);
        return lessons;
    }

    @Test
    public void aCoursesLessonsLoadMoreAndAnEndedOneOpensItsReplay() {
        LiveListActivity2 lessons = endedChemistryLessons();
        assertEquals("初三化学·实验复习", ((TextView) lessons.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = lessons.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds ten lessons. Reaching the last row triggers load-more, which brings
        // in the eleventh.
        assertEquals(10, adapter.getData().size());
        list.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(11, adapter.getData().size());

        list.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Position 0 is lesson l311, which has ended, so the tap asks for the replay screen with
        // its video URL and class id instead of the live room.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent replay = started(PlayHistoryActivity.class);
        assertEquals("https://media.edu-backend.example/replay/l311.m3u8", replay.getStringExtra("videoUrl"));
        assertEquals("l311", replay.getStringExtra("classIDKey"));
    }

    @Test
    public void aLaterPageThatFailsKeepsTheLessonsShownAndMarksItsFooterFailed() {
        LiveListActivity2 lessons = endedChemistryLessons();
        RecyclerView list = lessons.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The server stops only after the first page has loaded, so only the next page fails.
        server.server().stop();
        list.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        // The whole-screen error view stays hidden, because a failed later page changes only the
        // footer; the ten loaded lessons stay.
        assertFalse(errorShown(lessons.findViewById(R.id.refresh_layout)));
        assertEquals(10, adapter.getData().size());
        assertEquals(LoadMoreStatus.Fail, adapter.getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    public void theDayFilterOfAnIndividualCourseAsksForTodayWhenTheServerTimeFailed() {
        // The server is down before the screen opens, so the server-time request fails as well.
        server.server().stop();
        // as the Individual courses tab starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveListActivity.class)
                .putExtra("userId", "u1001").putExtra("lessonId", "c203").putExtra("title", "物理一对一").putExtra("liveTpye", true);
        LiveListActivity lessons = Robolectric.buildActivity(LiveListActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(lessons, R.id.btn_current_day);
        // today's list is asked for, and fails as the server time did
        assertTrue(errorShown(lessons.findViewById(R.id.refresh_layout)));
    }

    @Test
    public void theCalendarMarksTheMonthsLessonDaysAndListsADaysLessons() throws IOException {
        HomeActivity home = home(signIn("13800000001", "abc12345"));
        tap(home, R.id.calendar_icon);
        CourseCalendarActivity2 calendar = open(CourseCalendarActivity2.class).get();

        // the seed's lessons of this user's courses, in days from today (the last one starts in 20 minutes)
        LocalDate today = LocalDate.now();
        // These are the day offsets of the seeded lessons. Duplicates such as -1 collapse in the
        // TreeSet, and days outside this month are dropped because only this month's days are
        // marked. Example: on the 2nd, -3 and -2 fall in last month, so the set starts at day 1.
        TreeSet<Integer> expected = new TreeSet<>();
        for (int offset : new int[]{-3, -1, 0, 2, 4, -2, 1, -1, 3}) {
            LocalDate day = today.plusDays(offset);
            if (day.getMonth() == today.getMonth()) {
                expected.add(day.getDayOfMonth());
            }
        }
        // The twenty-minute lesson counts under its own date, which near midnight is tomorrow and
        // on the last evening of a month belongs to the next month.
        LocalDateTime soon = LocalDateTime.now().plusMinutes(20);
        if (soon.getMonth() == today.getMonth()) {
            expected.add(soon.getDayOfMonth());
        }
        TreeSet<Integer> marked = new TreeSet<>();
        // schemeMap is read directly, and every marked day must lie in the current month.
        for (Calendar day : calendar.schemeMap.values()) {
            assertEquals(today.getMonthValue(), day.getMonth());
            marked.add(day.getDay());
        }
        assertEquals(expected, marked);

        // the network drops: yesterday's lessons fail to load
        int port = server.server().port();
        server.server().stop();
        CalendarView view = calendar.findViewById(R.id.calendarView);
        RecyclerView list = calendar.findViewById(R.id.list_course_class);
        LocalDate yesterday = today.minusDays(1);
        // Selecting yesterday asks the server for that day's lessons. That request now fails, so
        // the list's error view shows.
        view.scrollToCalendar(yesterday.getYear(), yesterday.getMonthValue(), yesterday.getDayOfMonth());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(errorShown(list));

        // back again: the day in two days lists its lesson, and the error view gives way
        Server back = Server.start(port);
        try {
            LocalDate inTwoDays = today.plusDays(2);
            view.scrollToCalendar(inTwoDays.getYear(), inTwoDays.getMonthValue(), inTwoDays.getDayOfMonth());
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals("共1节直播课", ((TextView) calendar.findViewById(R.id.course_class_number)).getText().toString());
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals("二次函数初步", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_title)).getText().toString());
            // A load that succeeds hides the error view again.
            assertFalse(errorShown(list));
        } finally {
            back.stop();
        }
    }

    /**
     * Needs a RecyclerView under that id whose adapter is a BaseQuickAdapter, or the casts fail.
     */
    private static BaseQuickAdapter<?, ?> adapter(View page, int list) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(list)).getAdapter();
    }

    @Test
    public void theCourseTabsPagesGoWithItsViewAndShowTheirFirstPageAgainWithANewOne() {
        HomeActivity home = home(signIn("13800000001", "abc12345"));
        Fragment courses = FragmentManager.findFragment(home.findViewById(R.id.course_tab));
        Fragment myCourses = FragmentManager.findFragment(home.findViewById(R.id.my_course_rv));
        Fragment individual = FragmentManager.findFragment(home.findViewById(R.id.individual_course_rv));

        // the course tab's view goes while the tab lives on, as on the back stack: its pages' views go too
        home.getSupportFragmentManager().beginTransaction().detach(courses).commitNow();
        assertNull(myCourses.getView());
        assertNull(individual.getView());

        // with its view made again, each page shows its first page again
        home.getSupportFragmentManager().beginTransaction().attach(courses).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The first page of this user's seed is two My courses and one Individual course.
        assertEquals(2, adapter(myCourses.getView(), R.id.my_course_rv).getData().size());
        assertEquals(1, adapter(individual.getView(), R.id.individual_course_rv).getData().size());
    }

    private static void tapFooter(RecyclerView list) {
        // The footer is the last adapter item, and clicking it retries a failed load-more.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void individualCoursesStayWhenALaterPageFailsIsRefusedOrIsEmpty() {
        HomeActivity home = home(signIn("13800000003", "qwer1234"));
        ((EnhanceTabLayout) home.findViewById(R.id.course_tab)).getTabLayout().getTabAt(1).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = home.findViewById(R.id.individual_course_rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // the seed's ten one-on-one courses of this user fill the first page
        assertEquals(10, adapter.getData().size());

        // the network fails while the next page loads: the courses stay, load-more is marked failed
        System.setProperty("edu.server", "http://127.0.0.1:1/");
        list.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(10, adapter.getData().size());
        assertEquals(LoadMoreStatus.Fail, adapter.getLoadMoreModule().getLoadMoreStatus());

        // back online, a tap on the footer asks again, but the server refuses (it knows no such user)
        System.setProperty("edu.server", server.url());
        // A different id in the cached user makes the retry ask for u9999, which the server
        // refuses, so the status stays Fail.
        UserInfoCache user = new UserInfoCache();
        user.setId("u9999");
        UserPreferences.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        tapFooter(list);
        assertEquals(LoadMoreStatus.Fail, adapter.getLoadMoreModule().getLoadMoreStatus());

        // asked again for the right user, the page is empty and the courses stay
        user.setId("u1003");
        UserPreferences.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        tapFooter(list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(10, adapter.getData().size());
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
    }
}
