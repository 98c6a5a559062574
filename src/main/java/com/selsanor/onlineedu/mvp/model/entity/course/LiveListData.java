/*
 * Paged live-session list response whose RowBean implements Serializable, so a single row can be
 * written out through Java serialization on its own.
 */
package com.selsanor.onlineedu.mvp.model.entity.course;

import java.io.Serializable;
import java.util.List;

public class LiveListData {
    public int code;
    public String msg;
    public DataBean data;
    public static class DataBean {
        /**
         * page is typed Object, so its shape is left open, while total is a plain int.
         */
        public Object page;
        public int total;
        public List<RowBean> row;
        public static class RowBean implements Serializable {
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
            /**
             * Unlike LiveCalendarList, the predicted times here are long values.
             */
            public long predictStartTime;
            public long predictEndTime;
            public boolean recordFlag;
            public long createdAt;
            public long updatedAt;
            public String liveType;
            public long liveStartTime;
            public String liveThirdId;
            public String neslessRoomId;
            public int status;
            public String recordResourseUrl;
        }
    }
}
