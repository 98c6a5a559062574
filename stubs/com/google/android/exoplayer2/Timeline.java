// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2), which no registry here serves. Real
// names, only the members this project calls; no media is loaded or decoded.
package com.google.android.exoplayer2;

public abstract class Timeline {
    public static final Timeline EMPTY = new Timeline() {
        @Override
        public int getWindowCount() {
            return 0;
        }
    };

    public abstract int getWindowCount();

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }
}
