/*
 * Opens CourseCalendarActivity straight from an intent that carries a user id, then checks the
 * lesson count text and the listed titles, first for today and then for yesterday. titles binds
 * each row through the adapter itself, so rows that are not laid out are read too. The expected
 * count for today depends on the clock, because one seeded lesson starts twenty minutes from now
 * and near midnight that lesson falls on tomorrow.
 */
package com.selsanor.onlineedu.mvp.ui.activity.course;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarView;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.testing.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/** Job 28: the earlier calendar, started directly with the user id (nothing starts it). */
@RunWith(RobolectricTestRunner.class)
public class CourseCalendarActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** The titles of the listed rows, each bound as the list binds it. */
    private static List<String> titles(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Makes a fresh holder of view type 0 for each position, so every item is bound even
            // if the list never laid it out. This assumes the list has a single row layout.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            titles.add(((TextView) row.itemView.findViewById(R.id.text_view_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void listsTheSelectedDaysLessonsOfTheLoadedMonth() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseCalendarActivity.class).putExtra("userId", "u1001");
        CourseCalendarActivity activity = Robolectric.buildActivity(CourseCalendarActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        TextView count = activity.findViewById(R.id.text_count);
        RecyclerView list = activity.findViewById(R.id.rvCourseList);

        // today (the server's time): the all-day lesson, and the one starting in 20 minutes unless
        // that is already tomorrow
        boolean soonIsToday = LocalDateTime.now().plusMinutes(20).toLocalDate().equals(LocalDate.now());
        // Worked example: at 23:50, adding 20 minutes gives 00:10 tomorrow, so only the all-day
        // lesson is left and the count is 1. At 10:00 the count is 2.
        int today = soonIsToday ? 2 : 1;
        assertEquals("共" + today + "节直播课", count.getText().toString());
        assertTrue(titles(list).contains("反比例函数"));

        // Scrolling the calendar to a day selects that day, and the screen then lists that day's
        // lessons.
        LocalDate yesterday = LocalDate.now().minusDays(1);
        ((CalendarView) activity.findViewById(R.id.calendarView))
                .scrollToCalendar(yesterday.getYear(), yesterday.getMonthValue(), yesterday.getDayOfMonth());
        shadowOf(getMainLooper()).idle();
        // Yesterday is seeded with two lessons whatever the hour.
        assertEquals("共2节直播课", count.getText().toString());
        List<String> titles = titles(list);
        assertTrue(titles.contains("一次函数的应用") && titles.contains("牛顿第二定律"));
    }
}
