// Stand-in for Tencent TRTC (com.tencent.trtc.TRTCCloud, not served by any registry here): the
// real-time audio/video room. There is no media service behind it: it captures, sends and draws
// nothing, and only reports entering the room to its listener on the main thread as TRTC does.
// No other member ever publishes, so no remote video becomes available.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    private static TRTCCloud instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /** Reports the time it took in ms, or a negative code when the user or room is missing. */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        long start = System.currentTimeMillis();
        boolean valid = !TextUtils.isEmpty(params.userId) && params.roomId != 0;
        main.post(() -> {
            if (listener != null) {
                listener.onEnterRoom(valid ? System.currentTimeMillis() - start : -3316);
            }
        });
    }

    // Leaving, roles, capture and playback: no media here; startRemoteView only binds the view to the user.

    public void exitRoom() {
    }

    public void switchRole(int role) {
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public void startLocalAudio() {
    }

    public void stopLocalAudio() {
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        view.setUserId(userId);
    }

    public void stopRemoteView(String userId) {
    }
}
