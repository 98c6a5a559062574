/*
 * Paged response for live sessions in a calendar. data holds total, page and a list of RowBean
 * entries, each with IDs, names, teacher and guide content, status and times.
 */
package com.selsanor.onlineedu.mvp.model.entity.course;

import java.util.List;

public class LiveCalendarList {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public int total;
        public int page;
        public List<RowBean> row;

        public static class RowBean {
            public String _id;
            public String id;
            public String merchantsId;
            public String groupId;
            public String liveName;
            public String intro;
            public boolean allowInLive;
            public String teacherName;
            public String guideContent;
            public String guidePicUrl;
            public String neslessRoomId;
            /**
             * The predicted start and end times are strings here, unlike liveStartTime and the
             * created and updated stamps, which are longs.
             */
            public String predictStartTime;
            public String predictEndTime;
            public boolean recordFlag;
            public long createdAt;
            public long updatedAt;
            public String liveType;
            public int status;
            public long liveStartTime;
            public String liveThirdId;
        }
    }
}
