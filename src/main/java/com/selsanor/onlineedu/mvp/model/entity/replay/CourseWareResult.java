/*
 * Courseware list response: code and msg plus a list of file records, each optionally carrying
 * Office365DataBean lecture data. Numeric and flag fields use boxed types, so any may be null.
 * getLectureUrl is the only method with logic: it rewrites audio and video lecture links and
 * returns others unchanged.
 */
package com.selsanor.onlineedu.mvp.model.entity.replay;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class CourseWareResult {

    public Integer code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String coursewareName;
        public String coursewareType;
        public Long createdAt;
        public Long fileCreatedAt;
        public String fileMd5;
        /**
         * fileSize and progress are held as strings, not numbers.
         */
        public String fileSize;
        public String fileUrl;
        public Office365DataBean office365Data;
        public String ownUserId;
        public String progress;
        public Boolean shared;
        public Boolean taskResult;
        public String _id;
        public String resourceId;
        public Long updatedAt;
        public String userName;

        public static class Office365DataBean implements Serializable {

            public String lectureName;
            public Integer lectureType;
            public String lectureUrl;

            public String getLectureUrl() {
                // lectureUrl must be non-null here; Locale.ROOT keeps the lowercasing independent
                // of device locale, so .MP4 matches too.
                String lowerUrl = lectureUrl.toLowerCase(Locale.ROOT);
                if (lowerUrl.endsWith(".mp4") ||
                        lowerUrl.endsWith(".mp3")) {
                    // 音视频地址的真实链接在 furl= 参数之后
                    int start = lectureUrl.indexOf("furl=");
                    // The furl= search is case-sensitive and runs on the original string. Example:
                    // a.com/p?furl=b.com/v.mp4 returns b.com/v.mp4, skipping the 5 characters of
                    // furl=; without furl= the whole URL is returned.
                    if (start >= 0) {
                        return lectureUrl.substring(start + 5);
                    }
                }
                return lectureUrl;
            }

            public void setLectureUrl(String lectureUrl) {
                this.lectureUrl = lectureUrl;
            }
        }
    }
}
