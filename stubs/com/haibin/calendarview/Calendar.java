/*
 * Stand-in for HaiBin CalendarView's day (com.haibin.calendarview.Calendar, huanghaibin-dev/
 * CalendarView), which no registry here serves: year, month (1-12) and day. toString is the
 * library's scheme key, yyyyMMdd; two days are equal when year, month and day are.
 */
package com.haibin.calendarview;

import java.io.Serializable;

public class Calendar implements Serializable {

    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return year + (month < 10 ? "0" + month : String.valueOf(month)) + (day < 10 ? "0" + day : String.valueOf(day));
    }
}
