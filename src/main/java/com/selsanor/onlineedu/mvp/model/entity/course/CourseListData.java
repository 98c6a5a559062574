/*
 * Single lesson record with the same fields as a CourseList row, except that the public flag is
 * named isPublic.
 */
package com.selsanor.onlineedu.mvp.model.entity.course;

public class CourseListData {

    public String lessonId;
    public String lessonName;
    public long lessonStartTime;
    public long lessonEndTime;
    public int lessonStatus;
    public boolean isPublic;
    public String schoolName;
}
