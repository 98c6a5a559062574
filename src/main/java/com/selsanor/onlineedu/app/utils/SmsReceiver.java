/*
 * Collects the text of an incoming SMS broadcast and passes the four-digit verification code it
 * contains to the Handler given at construction.
 */
package com.selsanor.onlineedu.app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads incoming SMS and hands the first 4-digit code in them to the code screen's handler
 * (Message what 1, obj the code).
 */
public class SmsReceiver extends BroadcastReceiver {

    /**
     * The look-arounds require exactly four digits in a row. In "code 1234, 10 min" this finds
     * 1234, while a six-digit run like 123456 gives no match.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)");

    private final Handler handler;

    public SmsReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        // A long SMS arrives as several parts; joining them in order lets a code that is split
        // across parts still match.
        for (SmsMessage message : messages) {
            if (message != null) {
                body.append(message.getMessageBody());
            }
        }
        Matcher matcher = CODE.matcher(body);
        // Only the first match is sent, and nothing is sent when there is no match.
        if (matcher.find()) {
            handler.obtainMessage(1, matcher.group()).sendToTarget();
        }
    }
}
