/*
 * Response for user info: code and msg plus data holding phone, name and IMAccounts.
 */
package com.selsanor.onlineedu.mvp.model.entity.login;

public class GetUserInfo {

    public int code;
    public DataBean data;
    public String msg;


    public static class DataBean {

        public String phone;
        public String name;
        public String IMAccounts;

        /**
         * Each value is wrapped in single quotes, so a null field prints as 'null', looking the
         * same as the literal text null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "phone='" + phone + '\'' +
                    ", name='" + name + '\'' +
                    ", IMAccounts='" + IMAccounts + '\'' +
                    '}';
        }
    }
}
