/*
 * Opens a full-screen WebView with JavaScript enabled and loads the url string extra from the
 * starting intent.
 */
package com.tormerex.selfiesoda.open.web.webjs;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page that a web link's url parameter names.
 */
public class WebJSActivity extends Activity {
    /**
     * Intent extra key that holds the page address.
     */
    public static final String KEY_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}
