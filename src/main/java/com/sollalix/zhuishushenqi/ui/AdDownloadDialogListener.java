/*
 * Confirms a download from an ad page. When the dialog button is pressed, it toasts that the
 * download is starting, derives a file name from the stored URL and passes both to
 * AdWebViewActivity.startDownload.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.DialogInterface;

import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdDownloadDialogListener implements DialogInterface.OnClickListener {
    final AdWebViewActivity activity;
    final String url;

    AdDownloadDialogListener(AdWebViewActivity activity, String downloadUrl) {
        this.activity = activity;
        url = downloadUrl;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        ToastUtil.showToast(activity, "开始下载");
        String fileName = ToastUtil.getFileName(url);
        AdWebViewActivity.startDownload(activity, url, fileName);
        // Which button was pressed only reaches the tracker, so any button of the dialog starts
        // the download.
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
