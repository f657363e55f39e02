/*
 * Click listener for the reader-error dialog that sends the tapped row's text as the error type
 * through the EpubChapterManager singleton, skipped when that is null.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ReportErrorClickListener implements DialogInterface.OnClickListener {
	final String[] errorTypes;

	ReportErrorClickListener(ReaderSettingsManager readerSettingsManager, String[] strArr) {
		this.errorTypes = strArr;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(DialogInterface dialog, int which) {
		if (EpubChapterManager.getInstance() != null) {
			// which indexes the array directly, so the dialog's rows must match it in order and
			// count.
			EpubChapterManager.getInstance().reportDownload(this.errorTypes[which]);
		}
		dialog.dismiss();
		SensorsDataAutoTrackHelper.trackDialog(dialog, which);
	}
}
