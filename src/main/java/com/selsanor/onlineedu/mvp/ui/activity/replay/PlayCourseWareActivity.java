/*
 * Shows one courseware document in a full-screen WebView. onCreate first builds and configures the
 * WebView. loadCourseWare then reads the Office365DataBean passed as the "officeKey" extra, shows
 * its lectureName as the title and loads its lecture URL. Link taps stay inside the same WebView,
 * and onDestroy tears the view down before the activity goes away.
 */
package com.selsanor.onlineedu.mvp.ui.activity.replay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.StatusBarUtils;
import com.selsanor.onlineedu.mvp.model.entity.replay.CourseWareResult;

public class PlayCourseWareActivity extends Activity {

    private WebView webView;
    private RelativeLayout container;
    private CourseWareResult.DataBean.Office365DataBean officeData; // 课件数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_course_ware);
        StatusBarUtils.setStatusBar(this);
        // initWebView must run first, because loadCourseWare calls loadUrl on the webView it
        // creates.
        initWebView();
        loadCourseWare();
    }

    private void loadCourseWare() {
        officeData = (CourseWareResult.DataBean.Office365DataBean) getIntent().getSerializableExtra("officeKey");

        TextView tvCoursewareTitle = findViewById(R.id.tv_courseware_title);
        tvCoursewareTitle.setText(officeData.lectureName);
        webView.loadUrl(officeData.getLectureUrl());
    }

    private void initWebView() {
        container = findViewById(R.id.container);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The WebView is built in code with the application context and added to the container at
        // match-parent size, so onDestroy has to remove it from its parent itself.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(params);
        container.addView(webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL means the WebView never hands a link to another
                // app; http and https links are reloaded in this view, and any other scheme is
                // simply dropped.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The page is blanked and its history cleared before the view is detached and
            // destroyed, and the field is then nulled so a second pass does nothing.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    public void onFinish(View view) {
        finish();
    }
}
