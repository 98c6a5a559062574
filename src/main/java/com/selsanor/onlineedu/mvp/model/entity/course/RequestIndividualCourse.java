/*
 * Carries page, page size, user id and biuniqueFlag for an individual-course request; there are no
 * getters, and unset fields stay 0, null or false.
 */
package com.selsanor.onlineedu.mvp.model.entity.course;

public class RequestIndividualCourse {

    private int page;
    private int pageSize;
    private String userId;
    private boolean biuniqueFlag;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBiuniqueFlag(boolean biuniqueFlag) {
        this.biuniqueFlag = biuniqueFlag;
    }

}
