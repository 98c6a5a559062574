/*
 * Response listing messages: code, msg and a data list whose entries hold createdAt, details, ext,
 * userName and userPost.
 */
package com.selsanor.onlineedu.mvp.model.entity.replay;

import java.util.List;

public class DanMuMsg {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public long createdAt;
        public String details;
        public String ext;
        public String userName;
        public int userPost;

    }
}
