/*
 * Response for one live session's status, where data is a single DataBean rather than a list. It
 * carries IDs, names, access flags, start, end, attend and leave times, a room ID and recording
 * details.
 */
package com.selsanor.onlineedu.mvp.model.entity.course;

public class LiveStatusInfo {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String _id;
        public String id;
        public String liveId;
        public String merchantsId;
        public String groupId;
        public String liveName;
        public String intro;
        public boolean freeResource;
        public boolean allowInLive;
        public long liveStartTime;
        public long liveEndTime;
        public String liveThirdId;
        public String guideContent;
        public String guidePicUrl;
        public int status;
        public String liveType;
        public long attendClassTime;
        public long leaveClassTime;
        public String netlessRoomId;
        public boolean recordFlag;
        public String recordResourseUrl;
    }
}
