/*
 * A WebViewClient whose two URL-loading overrides, one taking a request and one a string, both
 * defer to the default WebViewClient behavior.
 */
package com.selsanor.onlineedu.mvp.ui.activity.live

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class LiveWebViewClient : WebViewClient(){


    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return super.shouldOverrideUrlLoading(view, url)
    }
}
