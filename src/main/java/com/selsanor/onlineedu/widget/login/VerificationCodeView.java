/*
 * Draws four bordered TextViews in a row and lays a transparent numeric EditText over them, so
 * taps and typing go to the hidden field while the cells mirror its content. afterTextChanged is
 * the single path for every change, whether it comes from the keyboard or from setText. It copies
 * each character into its cell and then calls the listener. The length filter caps the field at
 * four digits, and onComplete fires whenever an edit leaves exactly four.
 */
package com.selsanor.onlineedu.widget.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The 4-digit code entry: four cells showing the digits typed into one hidden field. Every edit
 * is reported to onTextChange; the 4th digit reports the whole code to onComplete.
 */
public class VerificationCodeView extends FrameLayout {

    public interface OnCodeFinishListener {
        void onTextChange(android.view.View view, String content);

        void onComplete(android.view.View view, String content);
    }

    /**
     * Sets both the number of cells and the input length cap, so changing it also changes when
     * onComplete fires.
     */
    private static final int LENGTH = 4;

    private final TextView[] cells = new TextView[LENGTH];
    private final EditText input;
    private OnCodeFinishListener listener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes below are dp values multiplied by density: at density 3 the border is 3 px,
        // corners 12 px, cells 156 px tall with 24 px margins on each side.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke((int) density, Color.parseColor("#C8CCD9"));
            frame.setCornerRadius(4 * density);
            cell.setBackground(frame);
            // Width 0 with weight 1 splits the row equally among the cells once margins are taken
            // out.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (52 * density), 1);
            params.setMargins((int) (8 * density), 0, (int) (8 * density), 0);
            row.addView(cell, params);
            cells[i] = cell;
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter also applies to setText, so longer input keeps only the first four digits.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        input.setCursorVisible(false);
        input.setBackground(null);
        // Transparent text, no background and a hidden cursor leave only the cells visible, while
        // the field still takes focus and input.
        input.setTextColor(Color.TRANSPARENT);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                for (int i = 0; i < LENGTH; i++) {
                    // Cells past the text length are blanked, so deleting a digit clears its cell.
                    cells[i].setText(i < content.length() ? String.valueOf(content.charAt(i)) : "");
                }
                // Nothing is reported until a listener is set; onTextChange always runs before
                // onComplete for the same four-digit content.
                if (listener != null) {
                    listener.onTextChange(VerificationCodeView.this, content);
                    if (content.length() == LENGTH) {
                        listener.onComplete(VerificationCodeView.this, content);
                    }
                }
            }
        });
        // Added after the row and sized to the whole view, so it sits on top and receives touches
        // anywhere over the cells.
        addView(input, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }

    /** Fills the cells with the given digits, as if typed. */
    public void setText(List<String> digits) {
        // Joins the list into one string; the watcher then fills the cells and reports the change
        // as typing would, including onComplete for four digits.
        input.setText(TextUtils.join("", digits));
        // Moves the cursor to the end so further typing appends and backspace removes the last
        // digit.
        input.setSelection(input.length());
    }

    /**
     * Colours only the cells; the hidden field keeps its transparent text.
     */
    public void setTextColor(int color) {
        for (TextView cell : cells) {
            cell.setTextColor(color);
        }
    }
}
