/*
 * A mutable year, month and day triple used as a value.
 */
package com.selsanor.onlineedu.mvp.model.entity.calendar;

/**
 * A calendar day: year, month (1-12) and day of month. Two are equal when all three are.
 */
public class CalTimeDate {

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
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof CalTimeDate)) {
            return false;
        }
        CalTimeDate other = (CalTimeDate) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // Month and day each take two decimal places: month 3, day 15 adds 315 to year × 10000, so
        // valid days never collide. Changing a field while the object sits in a hash set breaks
        // lookups.
        return (year * 100 + month) * 100 + day;
    }
}
