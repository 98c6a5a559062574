// Stand-in for Tencent IM (com.tencent.imsdk 4.x, not served by any registry here): receives the
// messages delivered to the logged-in user.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
