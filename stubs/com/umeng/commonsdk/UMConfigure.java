/*
 * Stand-in for UMeng's UMConfigure (com.umeng.commonsdk, an analytics SDK not served by any
 * registry): records that it was pre-initialised and initialised, and with what; sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static boolean preInitialized;
    private static boolean initialized;
    private static String appKey;
    private static String channel;

    public static void preInit(Context context, String appkey, String channel) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
        preInitialized = true;
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
        initialized = true;
    }

    public static boolean isPreInitialized() {
        return preInitialized;
    }

    public static boolean getInitStatus() {
        return initialized;
    }
}
