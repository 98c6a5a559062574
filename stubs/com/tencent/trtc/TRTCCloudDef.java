// Stand-in for Tencent TRTC (com.tencent.trtc, not served by any registry here): the room
// parameters and the scene and role constants the app uses.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTC_APP_SCENE_LIVE = 1;
    public static final int TRTCRoleAnchor = 20;
    public static final int TRTCRoleAudience = 21;

    public static class TRTCParams {
        public String userId;
        public String userSig;
        public int roomId;
        public int role = TRTCRoleAnchor;
    }
}
