/*
 * Opens each download the WebView reports as an ACTION_VIEW intent on its URL; the user agent,
 * disposition, MIME type and length are ignored.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download link from the page to the browser.
 */
final class DownloadListenerImpl implements DownloadListener {
    private WebActivity activity;

    DownloadListenerImpl(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        // Uri.parse keeps the URL as given, and the app that handles it does the fetching.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
