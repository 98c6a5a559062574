/*
 * Converts between epoch milliseconds, calendar days and display texts for the course lists and
 * calendars. Every range helper builds on the private day(), which yields local midnight. End
 * points are derived by stepping one unit forward and subtracting, relying on Calendar's lenient
 * roll-over at month and year ends. Formatters create a fresh SimpleDateFormat on each call, since
 * that class keeps mutable state and is not thread-safe.
 */
package com.selsanor.onlineedu.app.utils;

import android.content.Context;

import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.mvp.model.entity.calendar.CalTimeDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the course lists and calendars, in the device's time zone. Times are milliseconds,
 * months run 1-12.
 */
public class DateUtils {

    /**
     * formatDate writes and parseDate reads this pattern, so one constant keeps the two able to
     * round-trip.
     */
    private static final String DATE = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is midnight rather than the current time
        // of day.
        calendar.clear();
        // Calendar months are 0-based, hence month - 1. Lenient Calendar rolls overflowing values
        // forward: month 13 becomes January of the next year, and day 32 of a 31-day month becomes
        // day 1 of the next month.
        calendar.set(year, month - 1, day);
        return calendar;
    }

    public static CalTimeDate toCalTimeDate(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        CalTimeDate date = new CalTimeDate();
        date.setYear(calendar.get(Calendar.YEAR));
        date.setMonth(calendar.get(Calendar.MONTH) + 1);
        date.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        return date;
    }

    public static long startOfDayMillis(int year, int month, int day) {
        return day(year, month, day).getTimeInMillis();
    }

    public static long endOfDayMillis(int year, int month, int day) {
        // day + 1 may overflow the month, but the roll-over still lands on the next midnight;
        // minus one gives the day's last millisecond.
        return startOfDayMillis(year, month, day + 1) - 1;
    }

    /** Monday 00:00 of the week that holds the day. */
    public static long firstDayOfWeekMillis(int year, int month, int day) {
        Calendar calendar = day(year, month, day);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, and adding 5 mod 7 gives the days
        // since Monday. Monday 2 → 0, Saturday 7 → 5, Sunday 1 → 6, so a Sunday belongs to the
        // week that started six days earlier.
        int sinceMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -sinceMonday);
        return calendar.getTimeInMillis();
    }

    /** The last millisecond of the week that starts at weekStart. */
    public static long endOfWeekMillis(long weekStart) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(weekStart);
        // Adding calendar days rather than a fixed 7 × 24 hours keeps a week that crosses a
        // daylight-saving change at its real wall-clock length.
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        return calendar.getTimeInMillis() - 1;
    }

    public static long firstDayOfMonthMillis(int year, int month) {
        return startOfDayMillis(year, month, 1);
    }

    public static long lastDayOfMonthMillis(int year, int month) {
        // For month 12, month + 1 = 13 rolls over to January of the next year, so December ends at
        // its true last millisecond.
        return firstDayOfMonthMillis(year, month + 1) - 1;
    }

    /** The last second of the month before the given one. */
    public static Date previousMonthEnd(int year, int month) {
        // Subtracting 1000 rather than 1 gives a whole second, 23:59:59.000 of the previous
        // month's last day. For month 1 that is the last second of the previous December.
        return new Date(firstDayOfMonthMillis(year, month) - 1000);
    }

    /** The last second of the given month. */
    public static Date monthEnd(int year, int month) {
        return new Date(firstDayOfMonthMillis(year, month + 1) - 1000);
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat(DATE, Locale.CHINA).format(date);
    }

    /** Reads what formatDate writes; 0 when the text is no such date. */
    public static long parseDate(String text) {
        try {
            // parse() needs only the leading part of the text to match the pattern; anything after
            // it is ignored.
            return new SimpleDateFormat(DATE, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String formatDateTime(long millis) {
        return format(DATE_TIME, millis);
    }

    /** The day of a formatDateTime text; an empty date when the text is no such time. */
    public static CalTimeDate parseDateTime(String text) {
        try {
            // Only the day survives; toCalTimeDate drops the hour and minute.
            return toCalTimeDate(new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(text).getTime());
        } catch (ParseException e) {
            // All three fields of this empty date are 0.
            return new CalTimeDate();
        }
    }

    public static String formatTime(long millis) {
        return format("HH:mm", millis);
    }

    public static String formatMonthDay(long millis) {
        return format("MM月dd日", millis);
    }

    public static String formatMonthDayTime(long millis) {
        return format("MM月dd日 HH:mm", millis);
    }

    public static String weekdayName(Context context, long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Sunday is 1, so the array is read from index 0 (Sunday) to 6 (Saturday) and must hold
        // seven names in that order.
        return context.getResources().getStringArray(R.array.weekday_names)[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
