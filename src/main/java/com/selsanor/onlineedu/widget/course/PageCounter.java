package com.selsanor.onlineedu.widget.course;

/**
 * Pages are numbered from 1; reset returns to the first page, not 0.
 */
public class PageCounter {

    /**
     * Public and mutable, so callers may also set it directly.
     */
    public int count = 1;

    public void increment() {
        count++;
    }

    public void reset() {
        count = 1;
    }
}
