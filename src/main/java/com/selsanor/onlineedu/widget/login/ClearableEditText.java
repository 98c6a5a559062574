/*
 * Keeps a clear icon in the end compound-drawable slot in step with focus and text, and turns a
 * touch release over that icon into emptying the field. The text watcher and onFocusChanged both
 * call updateClearIcon, so the icon appears and disappears as the user types or moves focus.
 * onTouchEvent checks whether slot 2 is filled to decide whether a tap can hit the icon, so it
 * relies on updateClearIcon having run.
 */
package com.selsanor.onlineedu.widget.login;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An EditText with a clear icon at its end, shown while it has focus and text. Tapping the icon
 * empties the field and tells the RemoveListener.
 */
public class ClearableEditText extends AppCompatEditText {

    public interface RemoveListener {
        void onRemove();
    }

    private Drawable clearIcon;
    private RemoveListener removeListener;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (clearIcon != null) {
            // The icon gets square bounds of 1.2 times the text size, so 40 px text gives 48 px;
            // setCompoundDrawables uses these bounds as they are and does not measure the
            // drawable.
            int size = (int) (getTextSize() * 1.2f);
            clearIcon.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the starting state before any focus or text event, so a field created without focus
        // and text starts with no icon.
        updateClearIcon();
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean visible = clearIcon != null && hasFocus() && !TextUtils.isEmpty(getText());
        // Slots 0, 1 and 3 (left, top, bottom) are passed back unchanged, so only the right-hand
        // icon is toggled.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release counts as a tap on the icon when the icon is showing and x falls within one
        // icon width left of the right padding; with width 500, padding 20 and a 48 px icon, any x
        // from 432 up qualifies.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            // Emptying the text runs the watcher, which hides the icon before the listener is
            // told.
            setText("");
            if (removeListener != null) {
                removeListener.onRemove();
            }
            // Returning true without calling super means the base EditText never sees this
            // release.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
