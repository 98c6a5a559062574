// Stand-in for DanmakuFlameMaster 0.9.25 (master.flame.danmaku, bilibili), which no registry serves.
// One danmaku (flying comment): its text, style and the time on the DanmakuView's clock at which
// it shows. As in the library, setTime() resets timeOffset, and the danmaku shows at
// time + timeOffset.
package master.flame.danmaku.danmaku.model;

public abstract class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    public long time;
    public long timeOffset;
    public CharSequence text;
    public Object tag;
    public int textColor;
    public float textSize = -1;
    public int padding = 0;
    public byte priority = 0;
    public boolean isLive;

    public abstract int getType();

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
        this.timeOffset = 0;
    }

    public long getActualTime() {
        return time + timeOffset;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
