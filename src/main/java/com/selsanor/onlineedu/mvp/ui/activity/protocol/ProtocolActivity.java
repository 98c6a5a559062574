/*
 * Shows either the user agreement or the privacy policy in a WebView, chosen by an integer intent
 * extra. onCreate removes the title bar, sets the light status bar, reads the type and then calls
 * setupWebView. That method configures the WebView, keeps http and https navigation inside it, and
 * loads a page whose address is the server address followed by a string-resource path, setting the
 * matching title.
 */
package com.selsanor.onlineedu.mvp.ui.activity.protocol;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selsanor.onlineedu.app.utils.AppConstants;
import com.selsanor.onlineedu.app.utils.StatusBarUtils;
import com.selsanor.onlineedu.R;

public class ProtocolActivity extends Activity {
    /**
     * 1 selects the user agreement and 2 the privacy policy; read once in onCreate.
     */
    private int protocolType;
    private TextView titleView;
    /**
     * 读取传递参数
     */
    private void readProtocolType() {
        Intent intent = getIntent();
        // A missing "protocol_key" extra gives 1, so the user agreement is the default page.
        protocolType = intent.getIntExtra("protocol_key", 1);
    }
    /**
     * 设置WebView相关的属性
     */
    private void setupWebView() {
        // Finds views in the layout, so it must run after setContentView, and after
        // readProtocolType because the switch below reads protocolType.
        titleView = findViewById(R.id.title_view);
        WebView webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDomStorageEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes any certificate error stop that load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true on every path keeps any URL from being handed to another app.
                // http and https links are reloaded inside this WebView, and other schemes such as
                // a tel: link are simply dropped.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        // 1 用户协议, 2 隐私协议
        switch (protocolType) {
            // Any value other than 1 or 2 loads nothing and leaves the title as the layout set it.
            case 1:
                webView.loadUrl(AppConstants.serverAddress() + getResources().getString(R.string.user_protocol_address));
                titleView.setText(getResources().getString(R.string.user_protocol_title));
                break;
            case 2:
                webView.loadUrl(AppConstants.serverAddress() + getResources().getString(R.string.privacy_protocol_address));
                titleView.setText(getResources().getString(R.string.privacy_protocol_title));
                break;
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must precede setContentView; Android throws if a feature is
        // requested after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_protocol);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarLightMode(true, this);
        } else {
            StatusBarUtils.setStatusBarLightModeCompat(this, true);
        }
        readProtocolType();
        setupWebView();
    }

    /**
     * Bound by its View-parameter signature as an onClick handler; it just closes the page.
     */
    public void onFinish(View view) {
        finish();
    }
}
