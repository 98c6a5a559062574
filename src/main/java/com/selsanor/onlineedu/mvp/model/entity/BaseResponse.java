/*
 * Generic envelope that Gson fills in from every answer; it offers getters only.
 */
package com.selsanor.onlineedu.mvp.model.entity;

/**
 * The envelope of every server answer: code ("200" = success), msg and data.
 */
public class BaseResponse<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * Comparing the literal first means a missing code reads as failure rather than throwing a
     * NullPointerException.
     */
    public boolean isSuccess() {
        return "200".equals(code);
    }
}
