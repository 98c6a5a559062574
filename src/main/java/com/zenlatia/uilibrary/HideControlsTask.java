/*
 * Runnable that PlayUIControllerWindow posts and cancels on its handler; running it has no effect.
 */
package com.zenlatia.uilibrary;

class HideControlsTask implements Runnable {

    @Override
    public void run() {
    }
}
