// Stand-in for Tencent IM (com.tencent.imsdk 4.x): joining and leaving groups. The groups and their
// members are kept in this process.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private final Map<String, Set<String>> members = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        TIMManager.post(() -> {
            String user = TIMManager.getInstance().getLoginUser();
            if (user == null) {
                if (callBack != null) callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            synchronized (members) {
                members.computeIfAbsent(groupId, k -> new HashSet<>()).add(user);
            }
            if (callBack != null) callBack.onSuccess();
        });
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        TIMManager.post(() -> {
            String user = TIMManager.getInstance().getLoginUser();
            boolean quit;
            synchronized (members) {
                Set<String> group = members.get(groupId);
                // With no one logged in the user is null, so this reports error 10007, where the
                // real SDK fails with its not-logged-in error.
                quit = group != null && group.remove(user);
            }
            if (callBack == null) return;
            if (quit) callBack.onSuccess();
            else callBack.onError(10007, "not a member of group " + groupId);
        });
    }

    boolean isMember(String groupId, String user) {
        synchronized (members) {
            Set<String> group = members.get(groupId);
            return group != null && group.contains(user);
        }
    }
}
