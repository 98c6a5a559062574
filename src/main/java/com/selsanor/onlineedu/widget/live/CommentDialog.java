/*
 * Bottom-anchored, full-width dialog for typing a short live-room comment and passing it to a
 * CommentListener. Both the send button and the keyboard's send action trim the text, reject more
 * than 30 characters with a toast while staying open, send any other non-empty text, clear the box
 * and close. Every cancel, including a tap outside, then reports the leftover draft, or a fixed
 * prompt string when nothing is left, through onInputTextChanged.
 */
package com.selsanor.onlineedu.widget.live;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.ToastUtils2;
import com.selsanor.onlineedu.widget.live.controller.CommentListener;

public class CommentDialog extends Dialog {

    CommentListener listener;
    TextView sendButton;
    EditText inputEdit;

    /**
     * Kept for the toast and for the input method service lookup in show.
     */
    private Context context;

    public CommentDialog(@NonNull Context context) {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        setContentView(R.layout.dialog_live_comment);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Set after setContentView, so the window is pinned to the bottom edge at full width and
        // is only as tall as its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        sendButton = findViewById(R.id.text_send);
        inputEdit = findViewById(R.id.edit);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the button does nothing and does not even close the
                // dialog.
                if (listener != null) {
                    String content = inputEdit.getText().toString().trim();
                    if (!content.isEmpty()) {
                        // The length counts the UTF-16 chars of the trimmed text, so 31 chars
                        // keeps the dialog open with the box unchanged for editing.
                        if (content.length() > 30) {
                            ToastUtils2.show(context, "内容不超过30个字");
                            return;
                        }
                        listener.onSend(content);
                        inputEdit.setText("");
                    }
                    // Also reached for empty input, so tapping send on a blank box just closes the
                    // dialog.
                    CommentDialog.this.cancel();
                }
            }
        });
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND){
                    String content = inputEdit.getText().toString().trim();
                    if (!content.isEmpty()) {
                        if (content.length() > 30) {
                            ToastUtils2.show(context, "内容不超过30个字");
                            return true;
                        }
                        // Here the box is cleared before onSend, the reverse of the button's
                        // order; either way, cancel below then finds it empty and reports the
                        // prompt string.
                        inputEdit.setText("");
                        if (listener != null) {
                            listener.onSend(content);
                        }
                    }
                    cancel();
                }
                // Consumes every editor action, including ones other than send, so the keyboard's
                // default handling never runs.
                return true;
            }
        });
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        if (inputEdit != null) {
            inputEdit.setText(text);
            // Moves the cursor after the restored text so typing continues at its end.
            inputEdit.setSelection(text.length());
        }
    }

    @Override
    public void cancel() {
        // The draft is read after closing; a successful send has already cleared it, so
        // onInputTextChanged then gets the prompt string.
        super.cancel();
        if (listener != null) {
            String content = inputEdit.getText().toString().trim();
            if (content.length() > 0) {
                listener.onInputTextChanged(content);
            } else {
                listener.onInputTextChanged("说点什么…");
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        if (inputEdit != null) {
            // Deferred by 20 ms through the view's message queue instead of running inside show;
            // SHOW_IMPLICIT marks the request as not forced by the user.
            inputEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 20);
        }
    }
}
