/*
 * Mirrors WebView loading state into the activity. The progress bar follows each progress value
 * and is hidden only at 100, and each received page title replaces the activity's title text.
 */
package com.landario.swhtsjx.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebChromeProgressClient extends WebChromeClient {
    private WebActivity activity;

    WebChromeProgressClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // Any value below 100 makes the bar visible again, so it reappears when a new load starts
        // after a finished one.
        if (newProgress == 100)
            activity.progressBar.setVisibility(View.GONE);
        else
            activity.progressBar.setVisibility(View.VISIBLE);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.titleView.setText(title);
        super.onReceivedTitle(view, title);
    }
}
