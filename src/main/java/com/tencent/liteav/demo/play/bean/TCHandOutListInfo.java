/*
 * Describes a handout list reply: a status code and message, plus a list of courseware entries,
 * each with a nested block holding a lecture's name, link and numeric type. The adapter reads
 * coursewareName for row titles and office365Data.lectureType for row icons, so office365Data must
 * be set on every entry it shows. The toString methods nest, so printing the outer object prints
 * each entry and its lecture block.
 */
package com.tencent.liteav.demo.play.bean;

import java.util.List;
import java.util.Locale;

public class TCHandOutListInfo {

    public int            code;
    public String         msg;
    /**
     * May be null, and toString then prints it as null.
     */
    public List<DataBean> data;

    @Override
    public String toString() {
        return "TCHandOutListInfo{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        public String             _id;
        public String            netlessTaskUuid;
        public String            coursewareName;
        public boolean         shared;
        public boolean taskResult;
        public String            coursewareType;
        public String            resourceId;
        public Office365DataBean office365Data;

        @Override
        public String toString() {
            return "DataBean{" +
                    "_id='" + _id + '\'' +
                    ", netlessTaskUuid='" + netlessTaskUuid + '\'' +
                    ", coursewareName='" + coursewareName + '\'' +
                    ", shared=" + shared +
                    ", taskResult=" + taskResult +
                    ", coursewareType='" + coursewareType + '\'' +
                    ", resourceId='" + resourceId + '\'' +
                    ", office365Data=" + office365Data +
                    '}';
        }

        public static class Office365DataBean {
            public String lectureName;
            public String lectureUrl;
            public int    lectureType;

            /**
             * lectureUrl must not be null. For links ending in .mp3 or .mp4 (any case), this
             * returns the text after "furl=". For example, "x?furl=a.mp4" gives "a.mp4". Without
             * "furl=" the link is returned as it is.
             */
            public String getLectureUrl() {
                // Lowercasing with Locale.ROOT keeps the extension test the same whatever the
                // device language.
                String url = lectureUrl.toLowerCase(Locale.ROOT);
                // "furl=" is searched in the original text, not the lowercased copy, so the marker
                // is case-sensitive and only its first occurrence counts. For example,
                // "x?FURL=a.mp4" is returned whole.
                int start = lectureUrl.indexOf("furl=");
                if ((url.endsWith(".mp3") || url.endsWith(".mp4")) && start >= 0) {
                    // Adding 5 skips the characters of "furl=" itself.
                    return lectureUrl.substring(start + 5);
                } else {
                    return lectureUrl;
                }
            }

            @Override
            public String toString() {
                return "Office365DataBean{" +
                        "lectureName='" + lectureName + '\'' +
                        ", lectureUrl='" + lectureUrl + '\'' +
                        ", lectureType=" + lectureType +
                        '}';
            }
        }
    }
}
