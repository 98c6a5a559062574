/*
 * Playback response whose Serializable DataBean holds the video URL, the netless room UUID and
 * token, teacher details and timings. endTime is a string, while startTime and netlessStartTime
 * are longs.
 */
package com.selsanor.onlineedu.mvp.model.entity.course;

import java.io.Serializable;

public class LivePlayBack {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {
        public long startTime;
        public String netlessRoomUuid;
        public String netlessRoomToken;
        public String videoUrl;
        public String profilePicUrl;
        public String teacherName;
        public String endTime;
        public long netlessStartTime;
    }
}
