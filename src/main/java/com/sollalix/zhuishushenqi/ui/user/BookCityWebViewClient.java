/*
 * Drives the book-city web activity's loading indicator from page events. Loading is shown when a
 * page starts and hidden when it finishes. Visited-history updates are dropped without reaching
 * the parent client.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
class BookCityWebViewClient extends NBSWebViewClient {
    final BookCityWebActivity activity;

    BookCityWebViewClient(BookCityWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        BookCityWebActivity.hideLoading(this.activity);
        // The activity's loading state is changed before the parent handler runs, in both this
        // callback and onPageStarted.
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        BookCityWebActivity.showLoading(this.activity);
        super.onPageStarted(view, url, favicon);
    }

    // Intentionally does nothing
    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    }
}
