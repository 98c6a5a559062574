/*
 * Request body for changing the phone number: userId, phone and code sit behind plain getters and
 * setters, and toString prints all three.
 */
package com.selsanor.onlineedu.mvp.model.entity.me;

public class RequestChangeTel {

    /**
     * Reading the fields declared below is legal in Java; with userId u1, phone p and no code set,
     * this prints RequestChangeTel{userId='u1', phone='p', code='null'}.
     */
    @Override
    public String toString() {
        return "RequestChangeTel{" +
                "userId='" + userId + '\'' +
                ", phone='" + phone + '\'' +
                ", code='" + code + '\'' +
                '}';
    }

    private String userId;
    private String phone;
    private String code;

    public String getCode() {
        return code;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
