// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk): the WebView the whiteboard is drawn
// in. The stand-in draws nothing; it is only the view the SDK is bound to.
package com.herewhite.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WhiteboardView extends WebView {
    public WhiteboardView(Context context) {
        super(context);
    }

    public WhiteboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
