package com.selsanor.onlineedu.app.utils.download;

import android.content.Context;
import android.text.TextUtils;

import com.jess.arms.c.g;
import com.selsanor.onlineedu.mvp.model.entity.login.UserInfoCache;

public class UserPreferences {


    /**
     * 保存上一次系统时间
     */
    public static void setCurrentTime(Context mContext, long currentTime) {
        g.b(mContext, "current_time", currentTime);

    }

    /**
     * 获取上一次系统时间
     */
    public static Long getCurrentTime(Context mContext) {
        // The cast needs the value under "current_time" to be a Long. 0L is returned when nothing
        // was stored.
        Long currentTime = (Long) g.a(mContext, "current_time", 0L);
        return currentTime;
    }

    /**
     * 保存登录信息
     */
    public static void saveUserInfo(Context mContext, UserInfoCache data) {
        // Empty or null fields are skipped, so an earlier value under that key stays. A null data
        // throws.
        if (!TextUtils.isEmpty(data.getId()))
            g.b(mContext, "user_id", data.getId());
        if (!TextUtils.isEmpty(data.getName()))
            g.b(mContext, "user_name", data.getName());
        if (!TextUtils.isEmpty(data.getPic()))
            g.b(mContext, "user_pic", data.getPic());
        if (!TextUtils.isEmpty(data.getPhone()))
            g.b(mContext, "user_phone", data.getPhone());
    }

    /**
     * 存储token
     */
    public static void saveToken(Context mContext, String token) {
        g.b(mContext, "token_key", token);
    }

    /**
     * 是否是首次进入
     */
    public static void setFirstEntry(Context mContext, boolean isFirst) {
        g.b(mContext, "first_entry", isFirst);
    }

    public static boolean isFirstEntry(Context mContext) {
        // Reports false until setFirstEntry has stored a value.
        return (boolean) g.a(mContext, "first_entry", false);
    }


    /**
     * 获取登录用户的token
     */
    public static String getToken(Context mContext) {
        // Returns "" rather than null when no token was stored.
        String token = (String) g.a(mContext, "token_key", "");
        return token;
    }

    public static String getUserId(Context mContext) {
        String userId = (String) g.a(mContext, "user_id", "");
        return userId;
    }

    public static String getUserName(Context mContext) {
        String userId = (String) g.a(mContext, "user_name", "");
        return userId;
    }


    public static String getUserPhone(Context mContext) {
        String userPhone = (String) g.a(mContext, "user_phone", "");
        return userPhone;
    }

    public static String getUserPic(Context mContext) {
        String userPic = (String) g.a(mContext, "user_pic", "");
        return userPic;
    }
}
