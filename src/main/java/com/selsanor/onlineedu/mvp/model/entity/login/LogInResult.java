/*
 * Login response with code, msg and data holding account fields and a token; only DataBean
 * implements Serializable, so it alone can go through Java serialization.
 */
package com.selsanor.onlineedu.mvp.model.entity.login;

import java.io.Serializable;

public class LogInResult {

    public DataBean data;
    public int code;
    public String msg;

    public static class DataBean implements Serializable {

        public String IMAccounts;
        public String _id;
        public long createdAt;
        public String hasChangeName;
        public String name;
        public String phone;
        public String profilePicUrl;
        public String token;
        public long updatedAt;

    }
}
