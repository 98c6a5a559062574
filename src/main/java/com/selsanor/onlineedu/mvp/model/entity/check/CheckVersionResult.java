/*
 * Version-check response whose DataBean carries the version code and name, a type, a download URL
 * and a needUpdate flag.
 */
package com.selsanor.onlineedu.mvp.model.entity.check;

public class CheckVersionResult {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {
        public int versionCode;
        public String version;
        public String type;
        public String downloadUrl;
        public boolean needUpdate;
    }
}
