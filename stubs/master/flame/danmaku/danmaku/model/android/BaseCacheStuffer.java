// Stand-in for DanmakuFlameMaster 0.9.25 (master.flame.danmaku, bilibili), which no registry serves.
// Lays out (measures) a danmaku when it shows, and tells its Proxy when the danmaku's resources
// are released.
package master.flame.danmaku.danmaku.model.android;

import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {
    public static abstract class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }

    public abstract void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread);
}
