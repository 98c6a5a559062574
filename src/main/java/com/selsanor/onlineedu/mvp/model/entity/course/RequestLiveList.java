/*
 * Collects the filters of a live-list request: lesson id, user id, paging, a status string,
 * biuniqueFlag and a month window given as two longs. Every field is write-only through its
 * setter.
 */
package com.selsanor.onlineedu.mvp.model.entity.course;

public class RequestLiveList {

    private String lessonId;
    private String userId;
    private int page;
    private int pageSize;
    private String status;
    private boolean biuniqueFlag;
    /**
     * Both month bounds are stored exactly as passed, with no ordering check between them, and
     * read 0 until set.
     */
    private long monthStartTime;
    private long monthEndTime;

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBiuniqueFlag(boolean biuniqueFlag) {
        this.biuniqueFlag = biuniqueFlag;
    }

    public void setMonthStartTime(long monthStartTime) {
        this.monthStartTime = monthStartTime;
    }

    public void setMonthEndTime(long monthEndTime) {
        this.monthEndTime = monthEndTime;
    }

}
