/*
 * Shows either the privacy policy or the user agreement in an embedded web view, chosen by the
 * "option" string extra on the launching intent. onCreate sets up the WebView, picks the title and
 * URL string resources and loads the page. The hardware back key walks back through web history
 * before leaving, while the back image closes the screen outright. The two client subclasses only
 * log page start and finish or defer to the defaults.
 */
package com.common.agreement;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.funpop.android_celebrityclean.R;

public class Agreement extends Activity {
    private WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocol_webview);

        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);

        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        TextView title = findViewById(R.id.textView);

        // Only the exact value "privacy" selects the privacy policy; any other value, including a
        // missing extra (null), falls through to the user agreement. Calling equals on the literal
        // keeps a null extra from throwing.
        String option = getIntent().getStringExtra("option");
        // The title is the app name with the document name appended directly, with no separator.
        String tit = getResources().getString(R.string.app_name);
        if ("privacy".equals(option)) {
            tit += getResources().getString(R.string.privacy_policy);
            url = getString(R.string.privacypolicy_url);
        } else {
            tit += getResources().getString(R.string.user_agreement);
            url = getString(R.string.agreement_url);
        }
        webView.loadUrl(url);
        title.setText(tit);

        // The image button finishes the activity whatever the web history, unlike the hardware
        // back key below.
        ImageView btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page has history, back steps one page back and consumes the key; on the first
        // page default handling takes over and the activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Adds nothing beyond logging when a page starts and finishes loading.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("WebView", "访问网页结束");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d("WebView", "开始访问网页");
        }
    }

    /**
     * Both overrides only call super, so progress and title behave as the default chrome client
     * does.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }
}
