/*
 * Carries page, page size, newVersion flag and user id for a course-list request; only setters
 * exist, and unset fields keep 0, false or null.
 */
package com.selsanor.onlineedu.mvp.model.entity.course;

public class RequestCourseList {

    private int page;
    private int pageSize;
    private boolean newVersion;
    private String userId;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setNewVersion(boolean newVersion) {
        this.newVersion = newVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
