package com.selsanor.onlineedu.widget.course;

/**
 * The name LiveListActivity uses for the page counter; PageCounter holds the page and its size.
 */
public class PagingState extends PageCounter {
}
