// Stand-in for Tencent LiteAV's video surface (com.tencent.rtmp.ui.TXCloudVideoView, not served by
// any registry here): a plain FrameLayout that remembers which user's stream it is bound to. The
// stand-in decodes and draws no video.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private String userId;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
