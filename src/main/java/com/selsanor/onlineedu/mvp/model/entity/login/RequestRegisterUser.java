/*
 * Holds the phone and password of a registration request; both stay null until set.
 */
package com.selsanor.onlineedu.mvp.model.entity.login;

public class RequestRegisterUser {

    private String password;
    private String phone;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
