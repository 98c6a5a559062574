// Stand-in for Tencent IM (com.tencent.imsdk 4.x): a conversation with a user or a group. A group
// message is accepted from a member of the group and delivered to this client's listeners.
package com.tencent.imsdk;

import java.util.Collections;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        TIMManager.post(() -> {
            String user = TIMManager.getInstance().getLoginUser();
            if (user == null) {
                callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (type == TIMConversationType.Group && !TIMGroupManager.getInstance().isMember(peer, user)) {
                callback.onError(10007, "not a member of group " + peer);
                return;
            }
            msg.sender = user;
            TIMManager.getInstance().deliver(Collections.singletonList(msg));
            callback.onSuccess(msg);
        });
    }
}
