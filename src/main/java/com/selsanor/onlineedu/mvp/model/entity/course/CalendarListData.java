/*
 * Response for a calendar list: code and msg, plus data holding a list of RowBean entries. Each
 * row describes one live session with its names, access flags, start and end times, attend and
 * leave times, recording details and a nested LessonInfoBean for its lesson. All fields are public
 * and mutable and the classes hold no logic.
 */
package com.selsanor.onlineedu.mvp.model.entity.course;

import java.util.List;

public class CalendarListData {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public List<RowBean> row;

        public static class RowBean {
            public String id;
            public String merchantsId;
            public String groupId;
            public String liveName;
            public String intro;
            public boolean freeResource;
            public boolean systemFreeResource;
            public boolean allowInLive;
            /**
             * Times are stored as long values, and this class does not fix their unit.
             */
            public long liveStartTime;
            public long liveEndTime;
            public String liveThirdId;
            public String teacherName;
            public String guideContent;
            public String guidePicUrl;
            public int status;
            public long attendClassTime;
            public long leaveClassTime;
            public String netlessRoomId;
            public boolean recordFlag;
            public long recordStartTime;
            public long recordEndTime;
            public String recordResourseUrl;
            public LessonInfoBean lessonInfo;
            public boolean taskFlag;
            public boolean ispublic;
            /**
             * _id, id and liveId are three separate fields, and nothing here links their values.
             */
            public String _id;
            public String liveId;

            public static class LessonInfoBean {
                public String _id;
                public String lessonName;
                public String lessonThirdId;
                public long lessonStartTime;
                public long lessonEndTime;
            }
        }
    }
}
