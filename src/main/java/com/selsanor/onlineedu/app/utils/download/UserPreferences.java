/*
 * Static helpers that keep login details, a token, a first-entry flag and a saved time in a
 * private "config" preferences file. Each setter goes through put, which picks the typed write
 * from the value's runtime type. Each getter goes through get, which picks the typed read from the
 * default's type, so a key must be read with a default of the same type it was written with.
 */
package com.selsanor.onlineedu.app.utils.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selsanor.onlineedu.mvp.model.entity.login.UserInfoCache;

public class UserPreferences {

    /** One preferences file for every key: put stores by the value's type, get reads by the default's. */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Any value that is not a Long or Boolean is cast to String, so an Integer would throw
        // ClassCastException here.
        if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else editor.putString(key, (String) value);
        // apply updates the in-memory copy at once and writes to disk in the background, with no
        // result reported.
        editor.apply();
    }

    private static Object get(Context context, String key, Object defaultValue) {
        if (defaultValue instanceof Long) return prefs(context).getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Boolean) return prefs(context).getBoolean(key, (Boolean) defaultValue);
        return prefs(context).getString(key, (String) defaultValue);
    }


    /**
     * 保存上一次系统时间
     */
    public static void setCurrentTime(Context mContext, long currentTime) {
        put(mContext, "current_time", currentTime);

    }

    /**
     * 获取上一次系统时间
     */
    public static Long getCurrentTime(Context mContext) {
        // 0 when no time has been saved yet.
        return (Long) get(mContext, "current_time", 0L);
    }

    /**
     * 保存登录信息
     */
    public static void saveUserInfo(Context mContext, UserInfoCache data) {
        // Null or empty fields are skipped, so a previously saved value for that key stays in
        // place.
        if (!TextUtils.isEmpty(data.getId()))
            put(mContext, "user_id", data.getId());
        if (!TextUtils.isEmpty(data.getName()))
            put(mContext, "user_name", data.getName());
        if (!TextUtils.isEmpty(data.getPic()))
            put(mContext, "user_pic", data.getPic());
        if (!TextUtils.isEmpty(data.getPhone()))
            put(mContext, "user_phone", data.getPhone());
    }

    /**
     * 存储token
     */
    public static void saveToken(Context mContext, String token) {
        put(mContext, "token_key", token);
    }

    /**
     * 是否是首次进入
     */
    public static void setFirstEntry(Context mContext, boolean isFirst) {
        put(mContext, "first_entry", isFirst);
    }

    public static boolean isFirstEntry(Context mContext) {
        // false when the flag has never been written.
        return (boolean) get(mContext, "first_entry", false);
    }


    /**
     * 获取登录用户的token
     */
    public static String getToken(Context mContext) {
        // An empty string means no token has been saved.
        return (String) get(mContext, "token_key", "");
    }

    public static String getUserId(Context mContext) {
        return (String) get(mContext, "user_id", "");
    }

    public static String getUserName(Context mContext) {
        return (String) get(mContext, "user_name", "");
    }


    public static String getUserPhone(Context mContext) {
        return (String) get(mContext, "user_phone", "");
    }

    public static String getUserPic(Context mContext) {
        return (String) get(mContext, "user_pic", "");
    }
}
