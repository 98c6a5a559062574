// Stand-in for the Tencent LiteAV SDK (LiteAVSDK_Player), not served by any registry: the listener
// of the VOD player below. Real names, only the members this project calls.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
