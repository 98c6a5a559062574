/*
 * Same fields as the password login request except that a verification code replaces the password;
 * phone, from and userType are set alongside it.
 */
package com.selsanor.onlineedu.mvp.model.entity.login;

public class RequestVerificationCodeLogin {

    private String code;
    private String phone;
    private String from;
    private String userType;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

}
