package com.selsanor.onlineedu.widget.course;

/**
 * Pages are numbered from 1; reset returns to the first page, not 0.
 */
public class PageCounter {

    /**
     * Public and mutable, so callers may also set it directly.
     */
    public int page = 1;

    /**
     * Rows asked for per page; a page with fewer rows is the last.
     */
    public int pageSize = 10;

    public void increment() {
        page++;
    }

    public void reset() {
        page = 1;
    }
}
