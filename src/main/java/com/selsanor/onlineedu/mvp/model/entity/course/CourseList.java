/*
 * Paged course-list response: data gives total, page and a list of RowBean lessons, each with a
 * name, start and end times, status, a public flag and a school.
 */
package com.selsanor.onlineedu.mvp.model.entity.course;

import java.util.List;

public class CourseList {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public int total;
        public int page;
        public List<RowBean> row;

        public static class RowBean {
            public String lessonId;
            public String lessonName;
            public long lessonStartTime;
            public long lessonEndTime;
            public int lessonStatus;
            public boolean ispublic;
            public String schoolName;
        }
    }
}
