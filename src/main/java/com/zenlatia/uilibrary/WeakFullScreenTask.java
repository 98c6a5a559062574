/*
 * Runnable that holds its full-screen controller weakly and calls runScheduledAction only while
 * the controller has not been collected, so a pending post does not keep it alive.
 */
package com.zenlatia.uilibrary;

import java.lang.ref.WeakReference;

class WeakFullScreenTask implements Runnable {
    public WeakReference<PlayRtmpUIControllerFullScreen> screenRef;

    public WeakFullScreenTask(PlayRtmpUIControllerFullScreen screen) {
        this.screenRef = new WeakReference<>(screen);
    }

    @Override
    public void run() {
        if (this.screenRef != null
                && this.screenRef.get() != null) {
            this.screenRef.get().runScheduledAction();
        }
    }
}
