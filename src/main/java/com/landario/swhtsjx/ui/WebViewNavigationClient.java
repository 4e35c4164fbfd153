/*
 * Handles link navigation in the activity's WebView. Each followed URL clears the cache, loads in
 * the same view and is appended to the activity's history list.
 */
package com.landario.swhtsjx.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewNavigationClient extends WebViewClient {
    private WebActivity activity;

    WebViewNavigationClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.webView.clearCache(true);
        activity.webView.loadUrl(url);
        activity.history.add(url);
        // After the explicit load, returning false also lets the WebView go ahead with the URL
        // itself.
        return false;
    }
}
