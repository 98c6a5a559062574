/*
 * Adds nothing to ContentObserver: onChange keeps the base behaviour, and notifications run on the
 * given handler's thread.
 */
package com.selsanor.onlineedu.widget.login;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the SMS store for the code screen; it only needs to be a ContentObserver the screen can
 * unregister.
 */
public class SmsContentObserver extends ContentObserver {

    public SmsContentObserver(Handler handler) {
        super(handler);
    }
}
