/*
 * Panel that shows a title and loads a page into a WebView; each setter does nothing while its
 * view field is null.
 */
package com.zenlatia.uilibrary;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TCHandoutInfo extends FrameLayout {
    private TextView titleView;
    private WebView webView;

    public void setTitle(String title) {
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    /**
     * Passes the url to the WebView unchanged.
     */
    public void setUrl(String url) {
        if (this.webView != null) {
            this.webView.loadUrl(url);
        }
    }

    protected TCHandoutInfo(Context context) {
        super(context);
    }
}
