/*
 * Tests the pieces the code-login screens use, each on its own: VerificationCodeView's change and
 * completion callbacks, SmsReceiver handing a code from an incoming SMS to a Handler, and RxBus
 * delivering only events of the subscribed type. The SMS test builds a raw PDU with hex() and
 * sends it in the platform's SMS intent layout.
 */
package com.selsanor.onlineedu.widget.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Telephony;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.selsanor.onlineedu.app.utils.SmsReceiver;
import com.selsanor.onlineedu.mvp.model.entity.login.ExitPage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the code-login screens rest on: code entry, SMS auto-fill and the exit event. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Test
    public void codeViewCompletesAtTheFourthDigit() {
        // The view is built directly with the application context, without any screen.
        VerificationCodeView codeView = new VerificationCodeView(RuntimeEnvironment.getApplication());
        final List<String> changes = new ArrayList<>();
        final List<String> completed = new ArrayList<>();
        codeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onTextChange(View view, String content) {
                changes.add(content);
            }

            @Override
            public void onComplete(View view, String content) {
                completed.add(content);
            }
        });
        // The EditText is expected to be the view's second child.
        EditText input = (EditText) codeView.getChildAt(1);
        for (String digit : new String[]{"4", "8", "2"}) {
            input.append(digit);
        }
        assertEquals(0, completed.size());
        input.append("1");
        // The fifth digit is appended after completion; the lists below show it caused neither a
        // change nor a second completion.
        input.append("9");
        // One change per digit, each carrying the whole text so far, and exactly one completion at
        // four digits.
        assertEquals(List.of("4", "48", "482", "4821"), changes);
        assertEquals(List.of("4821"), completed);
    }

    @Test
    public void smsHandsItsFourDigitCodeToTheHandler() {
        final List<Message> received = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept because the Looper recycles the message once handleMessage
                // returns.
                received.add(Message.obtain(msg));
            }
        };
        // GSM SMS-DELIVER from 12345678901: "Your code is 4821, valid for 5 minutes."
        byte[] pdu = hex("00040B812143658709F100003250312143000027D9775D0E1ABFC965507A0EA2E1643116C81E66A7C920F35B0EAA81DA69779D5E9EBB00");
        // "pdus" and "format" are the extras the platform puts on an SMS_RECEIVED intent.
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu})
                .putExtra("format", "3gpp");
        new SmsReceiver(handler).onReceive(RuntimeEnvironment.getApplication(), sms);
        // The receiver hands the code to the handler on the main looper, so it is only delivered
        // once the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        // The code is expected as message what 1 with the code string as obj.
        assertEquals(1, received.get(0).what);
        assertEquals("4821", received.get(0).obj);
    }

    @Test
    public void rxBusDeliversToSubscribersOfTheType() {
        List<ExitPage> exits = new ArrayList<>();
        // RxBus is shared across tests; take(1) ends this subscription after the first ExitPage.
        RxBus.getDefault().toObservable(ExitPage.class).take(1).subscribe(exits::add);
        // A String posted on the same bus must not reach ExitPage subscribers.
        RxBus.getDefault().post("not an exit");
        ExitPage exit = new ExitPage();
        RxBus.getDefault().post(exit);
        assertEquals(List.of(exit), exits);
    }

    /**
     * Two hex characters per byte: "0A" gives 10 and "FF" gives (byte) 255, which is -1; an odd
     * last character is dropped.
     */
    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
