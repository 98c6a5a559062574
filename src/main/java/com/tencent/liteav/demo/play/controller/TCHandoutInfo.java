/*
 * A panel that overlays other views and shows one handout, with a title bar, a back control and a
 * WebView that renders the handout page. The constructor inflates the layout into this view, wires
 * the back control to hide the panel and configures the WebView. Callers then fill the panel with
 * setTitle and setUrl. The panel consumes touches that reach it, so taps do not fall through to
 * views underneath.
 */
package com.tencent.liteav.demo.play.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.liteav.demo.play.R;

public class TCHandoutInfo extends FrameLayout {

    private TextView mTitle;
    private WebView mWebView;

    public TCHandoutInfo(@NonNull Context context) {
        this(context, null);
    }

    public TCHandoutInfo(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public TCHandoutInfo(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout directly, so the returned
        // handoutInfo is this view.
        View handoutInfo = LayoutInflater.from(context).inflate(R.layout.superplayer_handout_info, this);
        handoutInfo.findViewById(R.id.superplayer_handout_info_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only hides the panel. The WebView keeps its page until setUrl loads
                // another.
                setVisibility(GONE);
            }
        });
        mTitle = handoutInfo.findViewById(R.id.superplayer_handout_info_title);
        mWebView = handoutInfo.findViewById(R.id.superplayer_handout_webView);
        WebSettings webSettings = mWebView.getSettings();
        //如果访问的页面中要与Javascript交互，则webView必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);
        webSettings
                .setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);//https页面不加载http内容
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load in this same WebView. Other schemes are neither loaded
                // nor passed on, because the method returns true in both cases.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes touches the children did not handle, so they stop at
                // this panel.
                return true;
            }
        });
    }

    public void setTitle(String name) {
        if (mTitle != null) {
            mTitle.setText(name);
        }
    }

    public void setUrl(String url) {
        // The address is loaded as given, without the scheme check applied to link taps above.
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }
}
