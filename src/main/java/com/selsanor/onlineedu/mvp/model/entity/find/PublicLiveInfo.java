/*
 * Response for a paged list of live sessions: code and msg sit beside data, which carries page,
 * total and a row list of session records with IDs, names, flags, times and URLs.
 */
package com.selsanor.onlineedu.mvp.model.entity.find;

import java.util.List;

public class PublicLiveInfo {

    public DataBean data;
    public String  msg;
    public int code;


    public static class DataBean {

        public int page;
        public int total;
        public List<RowBean> row;


        /**
         * Each session record keeps both _id and id as separate strings; nothing here ties one to
         * the other.
         */
        public static class RowBean {

            public String _id;
            /**
             * Time fields are longs with no unit stated here, while duration and sutdentsDuration
             * are ints.
             */
            public long attendClassTime;
            public long createdAt;
            public int duration;
            public boolean freeResource;
            public boolean getInRedisFlag;
            public String groupId;
            public String guideContent;
            public String guidePicUrl;
            public String id;
            public boolean ispublic;
            public long leaveClassTime;
            public String lessonName;
            public long liveEndTime;
            public String liveName;
            public long liveStartTime;
            public String liveThirdId;
            public String merchantsId;
            public String netlessRoomId;
            public boolean recordFlag;
            public int status;
            public int sutdentsDuration;
            public boolean taskFlag;
            public String teacherName;
            public long updatedAt;
            /**
             * The percent and studentTotal fields that follow are strings, so any arithmetic on
             * progress or viewer count must parse them first.
             */
            public String recordResourseUrl;
            //课时进度
            public String percent;

            //观看人数
            public String studentTotal;

        }
    }
}
