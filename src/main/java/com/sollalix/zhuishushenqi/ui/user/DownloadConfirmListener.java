/*
 * Confirm handler for a download prompt in the web view activity. It shows a toast, then builds a
 * DownloadManager request for the URL with the activity's title, a notification that stays visible
 * after completion, and a file in the app's external Downloads folder. It enqueues the request and
 * records the URL in ReaderCache's pending collection.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ReaderCache;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.info.AppInfoHolder;

class DownloadConfirmListener implements DialogInterface.OnClickListener
{
	final String downloadUrl;
	
	final H5ActionbarWebViewActivity activity;
	
	DownloadConfirmListener(H5ActionbarWebViewActivity activity, String url) {
	    this.activity = activity;
	    this.downloadUrl = url;
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(DialogInterface dialogInterface, int which)
	{
		ToastUtil.showToast(activity, "开始下载");

		// The destination file name is derived from the URL before the request is built.
		String fileName = ToastUtil.getFileName(downloadUrl);
		Uri uri = Uri.parse(downloadUrl);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setTitle(activity.intentTitle);
		request.allowScanningByMediaScanner();
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalFilesDir(AppInfoHolder.getInstance().getContext(), Environment.DIRECTORY_DOWNLOADS, fileName);
		// A failure while setting the package MIME type or enqueuing is printed and swallowed, and
		// the URL is still added to the pending collection below.
		try
		{
			request.setMimeType("application/vnd.android.package-archive");
			activity.downloadManager.enqueue(request);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// 记录已开始下载的地址
		ReaderCache.getInstance().getPendingIds().add(downloadUrl);

		SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
	}
}
