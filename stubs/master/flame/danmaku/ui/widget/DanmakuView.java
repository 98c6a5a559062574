// Stand-in for DanmakuFlameMaster 0.9.25 (master.flame.danmaku, bilibili), which no registry serves.
// A view holding the danmakus it is given. It draws nothing: after prepare() it reports prepared();
// start() runs its clock (SystemClock, ticking on the main looper); a danmaku shows when the clock
// reaches its time + timeOffset, is laid out by the context's cache stuffer, reported through
// danmakuShown(), listed in getCurrentVisibleDanmakus(), and leaves after SHOW_DURATION_MS.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    /** How long a scrolling danmaku stays on screen (the library's default scroll duration). */
    static final long SHOW_DURATION_MS = 3800;
    private static final long TICK_MS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BaseDanmaku> pending = new ArrayList<>();
    private final Danmakus visible = new Danmakus();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final TextPaint paint = new TextPaint();
    private DrawHandler.Callback callback;
    private DanmakuContext context;
    private boolean prepared;
    private boolean started;
    private long startedAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            long now = getCurrentTime();
            timer.update(now);
            if (callback != null) {
                callback.updateTimer(timer);
            }
            for (Iterator<BaseDanmaku> it = visible.getCollection().iterator(); it.hasNext(); ) {
                BaseDanmaku d = it.next();
                // Every danmaku leaves after the same fixed time here, while the library times
                // each one out by its own duration.
                if (d.getActualTime() + SHOW_DURATION_MS <= now) {
                    it.remove();
                    releaseDanmaku(d);
                }
            }
            for (Iterator<BaseDanmaku> it = pending.iterator(); it.hasNext(); ) {
                BaseDanmaku d = it.next();
                if (d.getActualTime() <= now) {
                    it.remove();
                    show(d);
                }
            }
            if (pending.isEmpty() && visible.isEmpty() && callback != null) {
                callback.drawingFinished();
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /**
     * This stub ignores the flag, since it never draws; the library's view turns its drawing cache
     * on or off with it.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    /**
     * This stub reads the parser's danmakus at once, on the calling thread. The library instead
     * hands the parser and config to its draw handler, which loads them on its own thread before
     * it reports prepared().
     */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        context = config;
        IDanmakus initial = parser.getDanmakus();
        if (initial != null) {
            pending.addAll(initial.getCollection());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        if (!started) {
            started = true;
            startedAt = SystemClock.uptimeMillis();
            handler.post(tick);
        }
    }

    public long getCurrentTime() {
        return started ? SystemClock.uptimeMillis() - startedAt : 0;
    }

    public void addDanmaku(BaseDanmaku item) {
        if (item != null) {
            pending.add(item);
        }
    }

    public IDanmakus getCurrentVisibleDanmakus() {
        Danmakus copy = new Danmakus();
        for (BaseDanmaku d : visible.getCollection()) {
            copy.addItem(d);
        }
        return copy;
    }

    public void clearDanmakusOnScreen() {
        for (BaseDanmaku d : visible.getCollection()) {
            releaseDanmaku(d);
        }
        visible.clear();
    }

    public void release() {
        started = false;
        handler.removeCallbacksAndMessages(null);
        clearDanmakusOnScreen();
        pending.clear();
    }

    private void show(BaseDanmaku d) {
        if (context != null && context.cacheStuffer != null) {
            if (context.cacheStufferProxy != null) {
                context.cacheStufferProxy.prepareDrawing(d, false);
            }
            context.cacheStuffer.measure(d, paint, false);
        }
        visible.addItem(d);
        if (callback != null) {
            callback.danmakuShown(d);
        }
    }

    private void releaseDanmaku(BaseDanmaku d) {
        if (context != null && context.cacheStufferProxy != null) {
            context.cacheStufferProxy.releaseResource(d);
        }
    }
}
