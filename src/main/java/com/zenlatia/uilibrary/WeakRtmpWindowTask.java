/*
 * Runnable that holds its window controller weakly and calls runScheduledAction only while the
 * controller has not been collected, so a pending post does not keep it alive.
 */
package com.zenlatia.uilibrary;

import java.lang.ref.WeakReference;

class WeakRtmpWindowTask implements Runnable {
    public WeakReference<PlayRtmpUIControllerWindow> windowRef;

    public WeakRtmpWindowTask(PlayRtmpUIControllerWindow window) {
        this.windowRef = new WeakReference<>(window);
    }

    @Override
    public void run() {
        if (this.windowRef != null
                && this.windowRef.get() != null) {
            this.windowRef.get().runScheduledAction();
        }
    }
}
