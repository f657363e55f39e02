/*
 * Handles a press on any dialog button, since which is ignored: it shows a start-of-download toast
 * on the owning MhdListActivity, builds a new DownloadHelper for that activity and starts the
 * download, and then reports the click to analytics.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.DownloadHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class DownloadClickListener implements DialogInterface.OnClickListener {

	final MhdListActivity activity;

	DownloadClickListener(MhdListActivity mhdListActivity) {
		activity = mhdListActivity;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(DialogInterface dialog, int which) {
		
		ToastUtil.showToast(activity, "开始下载...");
		new DownloadHelper(activity).startDownload();
		SensorsDataAutoTrackHelper.trackDialog(dialog, which);
	}
}
