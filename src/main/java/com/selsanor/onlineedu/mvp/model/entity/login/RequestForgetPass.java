/*
 * Holds phone, verification code and new password for a password reset request; each is set
 * separately and stays null until then.
 */
package com.selsanor.onlineedu.mvp.model.entity.login;

public class RequestForgetPass {

    private String code;
    private String password;
    private String phone;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
