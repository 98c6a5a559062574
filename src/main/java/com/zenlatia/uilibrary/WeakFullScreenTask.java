package com.zenlatia.uilibrary;

import java.lang.ref.WeakReference;

/**
 * Holds the screen weakly so a posted task does not keep it alive; once collected, run does
 * nothing.
 */
class WeakFullScreenTask implements Runnable {
    public WeakReference<PlayRtmpUIControllerFullScreen> windowRef;

    public WeakFullScreenTask(PlayRtmpUIControllerFullScreen screen) {
        this.windowRef = new WeakReference<>(screen);
    }

    @Override
    public void run() {
        if (this.windowRef != null
                && this.windowRef.get() != null) {
            this.windowRef.get().runScheduledAction();
        }
    }
}
