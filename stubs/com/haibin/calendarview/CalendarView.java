/*
 * Stand-in for HaiBin CalendarView (com.haibin.calendarview.CalendarView, huanghaibin-dev/
 * CalendarView), which no registry here serves. Only what this app calls: a month view that
 * draws the shown month's days, marks the scheme days and the selected day, selects a day on a
 * tap, scrolls to a day or the previous/next month, and reports to the listeners as the library
 * does in its default select mode: a newly shown month selects today if it holds today, else its
 * first day (onYearChange, onMonthChange, then onCalendarSelect with isClick false); a tap
 * selects the tapped day (onCalendarSelect with isClick true) unless the intercept listener
 * intercepts it; setting the select listener reports the day selected at that moment. It has no
 * week view, so onViewChange is never called.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A plain View that draws itself here, with hard-coded colors and sizes; the library's
 * CalendarView is a FrameLayout holding a week bar and a month pager, styled by its XML
 * attributes, so none of those apply to this one.
 */
public class CalendarView extends View {

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 6;

    private final Calendar today;
    private int shownYear;
    private int shownMonth;
    private Calendar selected;
    private final Set<String> schemes = new HashSet<>();

    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarInterceptListener interceptListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        selected = today;
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private static java.util.Calendar firstOf(int year, int month) {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        return first;
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        // Only each day's yyyyMMdd string is kept, so scheme text and color are lost and every
        // marked day gets the same dot; the library keeps the scheme Calendar for its month view
        // to draw.
        for (Calendar calendar : schemeDates.values()) {
            schemes.add(calendar.toString());
        }
        invalidate();
    }

    public void clearSchemeDate() {
        schemes.clear();
        invalidate();
    }

    public void scrollToCalendar(int year, int month, int day) {
        // Any date is taken as given, with no range check, so onCalendarOutOfRange is never
        // called; the library checks the day against its range first.
        showMonth(year, month);
        select(day(year, month, day), false);
    }

    public void scrollToPre(boolean smoothScroll) {
        // smoothScroll is ignored; the month changes at once, without the library's paging
        // animation.
        scrollMonths(-1);
    }

    public void scrollToNext(boolean smoothScroll) {
        scrollMonths(1);
    }

    private void scrollMonths(int months) {
        java.util.Calendar target = firstOf(shownYear, shownMonth);
        target.add(java.util.Calendar.MONTH, months);
        int year = target.get(java.util.Calendar.YEAR);
        int month = target.get(java.util.Calendar.MONTH) + 1;
        showMonth(year, month);
        boolean holdsToday = year == today.getYear() && month == today.getMonth();
        select(holdsToday ? today : day(year, month, 1), false);
    }

    private void showMonth(int year, int month) {
        boolean yearChanged = year != shownYear;
        boolean monthChanged = yearChanged || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        if (yearChanged && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
        if (monthChanged && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
        invalidate();
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, isClick);
        }
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        // the stand-in shows the month view only, so the view never changes
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null && selected != null) {
            listener.onCalendarSelect(selected, false);
        }
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    private float rowHeight() {
        return 44 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is seven rows of 44 dp each (the week bar and six weeks) unless the parent
        // fixes it, e.g. 616 px at density 2; the library takes its heights from its XML
        // attributes.
        int height = resolveSize((int) (rowHeight() * (ROWS + 1)), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /** Column (0 Sunday) of the shown month's first day. */
    private int offset() {
        return firstOf(shownYear, shownMonth).get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInShownMonth() {
        return firstOf(shownYear, shownMonth).getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float rowHeight = rowHeight();
        float baseline = (rowHeight - textPaint.ascent() - textPaint.descent()) / 2;
        textPaint.setColor(Color.parseColor("#7C8199"));
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellWidth * (i + 0.5f), baseline, textPaint);
        }
        int offset = offset();
        for (int dayOfMonth = 1; dayOfMonth <= daysInShownMonth(); dayOfMonth++) {
            int cell = offset + dayOfMonth - 1;
            float centerX = cellWidth * (cell % 7 + 0.5f);
            float top = rowHeight * (cell / 7 + 1);
            Calendar calendar = day(shownYear, shownMonth, dayOfMonth);
            boolean isSelected = calendar.equals(selected);
            if (isSelected) {
                markPaint.setColor(Color.parseColor("#6880FE"));
                canvas.drawCircle(centerX, top + rowHeight / 2, Math.min(cellWidth, rowHeight) * 0.4f, markPaint);
            }
            if (schemes.contains(calendar.toString())) {
                markPaint.setColor(isSelected ? Color.WHITE : Color.parseColor("#FF8F00"));
                canvas.drawCircle(centerX, top + rowHeight * 0.82f, 2.5f * density, markPaint);
            }
            textPaint.setColor(isSelected ? Color.WHITE
                    : calendar.equals(today) ? Color.parseColor("#6880FE") : Color.parseColor("#222222"));
            canvas.drawText(String.valueOf(dayOfMonth), centerX, top + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        // Only a tap on a day cell is handled; there is no swipe between months as in the
        // library's pager, so the month changes only through scrollToPre, scrollToNext and
        // scrollToCalendar.
        if (event.getAction() != MotionEvent.ACTION_UP || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        int row = (int) (event.getY() / rowHeight()) - 1;
        int column = (int) (event.getX() / (getWidth() / 7f));
        int dayOfMonth = row * 7 + column - offset() + 1;
        if (row < 0 || dayOfMonth < 1 || dayOfMonth > daysInShownMonth()) {
            return true;
        }
        Calendar calendar = day(shownYear, shownMonth, dayOfMonth);
        if (interceptListener != null && interceptListener.onCalendarIntercept(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
        } else {
            select(calendar, true);
        }
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
