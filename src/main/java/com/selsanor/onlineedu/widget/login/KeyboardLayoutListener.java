/*
 * Layout listener that does nothing until it is added to a view tree observer; on each layout pass
 * it measures the visible window frame and sets root's scroll.
 */
package com.selsanor.onlineedu.widget.login;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;

/**
 * While the soft keyboard covers part of the window, scrolls root up just so far that button's
 * bottom edge stays above the keyboard; scrolls back when the keyboard closes.
 */
public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View root;
    private final Button button;

    public KeyboardLayoutListener(View root, Button button) {
        this.root = root;
        this.button = button;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int screenHeight = root.getRootView().getHeight();
        // A covered part of more than a quarter of the screen is taken for the keyboard.
        if (screenHeight - visible.bottom > screenHeight / 4) {
            int[] location = new int[2];
            button.getLocationInWindow(location);
            // The current scroll is added back so the button's unscrolled bottom is compared with
            // the visible bottom: button top 1500, height 100, scroll 0 and visible bottom 1400
            // give 200, so root scrolls up 200 px. A negative result means the button is already
            // clear, and the scroll is set to 0.
            int overlap = location[1] + button.getHeight() + root.getScrollY() - visible.bottom;
            root.scrollTo(0, Math.max(overlap, 0));
        } else if (root.getScrollY() != 0) {
            root.scrollTo(0, 0);
        }
    }
}
