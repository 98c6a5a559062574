/*
 * Pairs a user id with the new password for a change-password request; both remain null until set.
 */
package com.selsanor.onlineedu.mvp.model.entity.me;

public class RequestChangePassWord {

    private String userId;
    private String newPassword;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

}
