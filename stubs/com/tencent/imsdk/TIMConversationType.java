// Stand-in for Tencent IM (com.tencent.imsdk 4.x, not served by any registry here): the kinds of
// conversation.
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
