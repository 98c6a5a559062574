/*
 * Passes three user actions to an ExitListener: accepting, opening one of the two agreements
 * linked in the text, and leaving. None of the handlers dismiss the dialog, so the listener
 * decides whether it closes.
 */
package com.selsanor.onlineedu.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.selsanor.onlineedu.R;

/**
 * Shown when the privacy notice is declined: the app cannot be used without the agreements; the
 * user may still agree, read them, or leave. It cannot be cancelled by back or outside taps.
 */
public class ExitDialog extends Dialog {

    /**
     * onProtocolClick receives the type that ProtocolLinks assigns to the tapped agreement name.
     */
    public interface ExitListener {
        void onExit();

        void onProtocolClick(int type);

        void onAccept();
    }

    private ExitListener listener;

    /**
     * Back and outside taps are turned off here, so neither of them closes the dialog.
     */
    public ExitDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * The listener is read at click time, so it may be set before or after show(). Clicks made
     * while no listener is set are ignored.
     */
    public void setOnClickListener(ExitListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        // The agreement names come from string resources and must appear in the layout's text to
        // become links.
        ProtocolLinks.link(findViewById(R.id.text_protocol_confirm), getContext().getString(R.string.user_agreement_link),
                getContext().getString(R.string.privacy_policy_link), new ProtocolLinks.OnProtocolClick() {
                    @Override
                    public void onProtocolClick(int type) {
                        if (listener != null) {
                            listener.onProtocolClick(type);
                        }
                    }
                });
        findViewById(R.id.text_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAccept();
                }
            }
        });
        // The close control reports onExit; whether the app is left is up to the listener.
        findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExit();
                }
            }
        });
    }
}
