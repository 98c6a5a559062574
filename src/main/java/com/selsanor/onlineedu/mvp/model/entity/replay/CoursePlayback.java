/*
 * Playback response: code and msg plus data with video URL, start and end times, and the netless
 * room id, room token, SDK token and start time; both classes override toString.
 */
package com.selsanor.onlineedu.mvp.model.entity.replay;

public class CoursePlayback {

    public int code;
    public DataBean data;
    public String msg;

    /**
     * The data part is printed through DataBean.toString, or as the bare text null when data is
     * absent.
     */
    @Override
    public String toString() {
        return "CoursePlayback{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        public long endTime;
        public String netlessRoomToken;
        public String netlessRoomUuid;
        public String netlessSdkToken;
        public long netlessStartTime;
        public long startTime;
        public String videoUrl;

        /**
         * Output order differs from declaration order, with times and videoUrl first, then the
         * netless fields; tokens appear in full.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", videoUrl='" + videoUrl + '\'' +
                    ", netlessRoomUuid='" + netlessRoomUuid + '\'' +
                    ", netlessStartTime=" + netlessStartTime +
                    ", netlessRoomToken='" + netlessRoomToken + '\'' +
                    ", netlessSdkToken='" + netlessSdkToken + '\'' +
                    '}';
        }
    }
}
