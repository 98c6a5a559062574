// Stand-in for DanmakuFlameMaster 0.9.25 (master.flame.danmaku, bilibili), which no registry serves.
// Creates danmakus by type; only the right-to-left scrolling type (1) is made here.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    public BaseDanmaku createDanmaku(int type) {
        if (type != BaseDanmaku.TYPE_SCROLL_RL) {
            return null;
        }
        return new BaseDanmaku() {
            @Override
            public int getType() {
                return BaseDanmaku.TYPE_SCROLL_RL;
            }
        };
    }
}
