/*
 * Handles a download started from the ad WebView. When the activity has a downloadDialog, the file
 * goes through AdWebViewActivity.downloadFile; otherwise the URL goes to
 * AppHelper.openMarketOrUrl.
 */
package com.sollalix.zhuishushenqi.ui;

import android.webkit.DownloadListener;

import com.sollalix.zhuishushenqi.util.AppHelper;

class AdWebViewDownloadListener implements DownloadListener {

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long length) {
      if (activity.downloadDialog != null)
        AdWebViewActivity.downloadFile(activity, url);
      else
        AppHelper.openMarketOrUrl(activity, url, null);
    }

    AdWebViewDownloadListener(AdWebViewActivity activity) {
      this.activity = activity;
    }

    final AdWebViewActivity activity;
}
