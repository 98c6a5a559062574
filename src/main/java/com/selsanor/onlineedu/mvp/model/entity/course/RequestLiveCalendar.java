/*
 * Request parameters for one month of live sessions: an id, the month's start and end times, a
 * page size and page number, and a newVersion flag, each with a plain getter and setter.
 */
package com.selsanor.onlineedu.mvp.model.entity.course;

public class RequestLiveCalendar {

    private String id;
    /**
     * Primitive fields default to 0 or false until set, so a fresh request has page 0, pageSize 0
     * and newVersion false.
     */
    private long monthStartTime;
    private long monthEndTime;
    private int pageSize;
    private int page;
    private boolean newVersion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getMonthStartTime() {
        return monthStartTime;
    }

    public void setMonthStartTime(long monthStartTime) {
        this.monthStartTime = monthStartTime;
    }

    public long getMonthEndTime() {
        return monthEndTime;
    }

    public void setMonthEndTime(long monthEndTime) {
        this.monthEndTime = monthEndTime;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isNewVersion() {
        return newVersion;
    }

    public void setNewVersion(boolean newVersion) {
        this.newVersion = newVersion;
    }

    @Override
    public String toString() {
        return "RequestLiveCalendar{" +
                "id='" + id + '\'' +
                ", monthStartTime=" + monthStartTime +
                ", monthEndTime=" + monthEndTime +
                ", pageSize=" + pageSize +
                ", page=" + page +
                '}';
    }
}
