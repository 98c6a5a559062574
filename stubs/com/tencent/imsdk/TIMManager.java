// Stand-in for Tencent IM (com.tencent.imsdk 4.x, not served by any registry here): the IM client
// of this process. There is no IM service behind it: login takes any non-empty account and
// signature, groups live in this process (TIMGroupManager), and a message sent to a group is
// delivered to every message listener of this client, the sender's own included. Callbacks run on
// the main thread, as the IM SDK's do.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_LOGGED_IN = 6014;

    private static final TIMManager INSTANCE = new TIMManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private volatile String loginUser;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        post(() -> {
            if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
                if (callBack != null) callBack.onError(ERR_INVALID_PARAMETERS, "invalid identifier or userSig");
                return;
            }
            loginUser = identifier;
            if (callBack != null) callBack.onSuccess();
        });
    }

    public void logout(TIMCallBack callBack) {
        post(() -> {
            loginUser = null;
            if (callBack != null) callBack.onSuccess();
        });
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    void deliver(List<TIMMessage> msgs) {
        for (TIMMessageListener listener : listeners) {
            listener.onNewMessages(msgs);
        }
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }
}
