/*
 * Paged lesson-list response shaped like CourseList. Its numeric and boolean fields use wrapper
 * types, so they can hold null, and each row adds a liveType string.
 */
package com.selsanor.onlineedu.mvp.model.entity.course;

import java.util.List;

public class IndividualCourseData {

    public Integer code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public Integer total;
        public Integer page;
        public List<RowBean> row;

        public static class RowBean {
            public String lessonId;
            public String lessonName;
            public Long lessonStartTime;
            public Long lessonEndTime;
            public Integer lessonStatus;
            public String liveType;
            public Boolean ispublic;
            public String schoolName;
        }
    }
}
