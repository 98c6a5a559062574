/*
 * Response for a registration check: code, msg, and data whose exist flag holds the answer.
 */
package com.selsanor.onlineedu.mvp.model.entity.login;

public class IsRegisterResult {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public boolean exist;
    }
}
