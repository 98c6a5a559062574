/*
 * Bundles phone, password, from and userType for a password login; only setters exist, and any
 * value not set stays null.
 */
package com.selsanor.onlineedu.mvp.model.entity.login;

public class RequestLoginInfo {

    private String phone;
    private String password;
    private String from;
    private String userType;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

}
