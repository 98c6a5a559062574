/*
 * Names the phone that should receive a verification code and the code's type string.
 */
package com.selsanor.onlineedu.mvp.model.entity.login;

public class RequestVerificationCode {

    private String phone;
    private String type;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(String type) {
        this.type = type;
    }

}
