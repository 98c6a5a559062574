// Stand-in for Tencent TRTC (com.tencent.trtc): the callbacks of a TRTC room, empty by default.
package com.tencent.trtc;

public abstract class TRTCCloudListener {
    public void onEnterRoom(long result) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }
}
