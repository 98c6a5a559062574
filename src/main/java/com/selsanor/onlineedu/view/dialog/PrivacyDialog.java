/*
 * Forwards the agree button, the decline button and taps on the linked agreement names to a
 * PrivacyListener. None of the handlers dismiss the dialog, so it stays on screen until the
 * listener closes it.
 */
package com.selsanor.onlineedu.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.selsanor.onlineedu.R;

/**
 * The privacy notice shown on the sign-in screen until the user agrees: agree, decline, and the
 * two agreements linked from its text. It cannot be cancelled by back or outside taps.
 */
public class PrivacyDialog extends Dialog {

    /**
     * onDecline, onAccept and onProtocolClick match the decline button, the agree button and a
     * tapped agreement name in the text.
     */
    public interface PrivacyListener {
        void onDecline();

        void onProtocolClick(int type);

        void onAccept();
    }

    private PrivacyListener listener;

    /**
     * Neither back nor an outside tap closes it, so any choice has to come through the listener.
     */
    public PrivacyDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Kept in a field and looked up on each click; without a listener the buttons do nothing.
     */
    public void setOnClickListener(PrivacyListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.dialog_privacy);
        // The two names, taken from string resources, are linked inside the notice text.
        ProtocolLinks.link(findViewById(R.id.text_protocol), getContext().getString(R.string.user_agreement_link),
                getContext().getString(R.string.privacy_policy_link), new ProtocolLinks.OnProtocolClick() {
                    @Override
                    public void onProtocolClick(int type) {
                        if (listener != null) {
                            listener.onProtocolClick(type);
                        }
                    }
                });
        findViewById(R.id.protocol_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAccept();
                }
            }
        });
        findViewById(R.id.protocol_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDecline();
                }
            }
        });
    }
}
