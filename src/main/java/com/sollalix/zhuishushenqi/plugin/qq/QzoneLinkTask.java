/*
 * Runnable that QzoneShare posts to the UI thread for a link share; it sends the bundle captured
 * at post time through QzoneShare.shareToQzone.
 */
package com.sollalix.zhuishushenqi.plugin.qq;

import android.app.Activity;
import android.os.Bundle;

class QzoneLinkTask implements Runnable {
	final Activity activity;
	final Bundle bundle;
	final QzoneShare qzoneShare;

	QzoneLinkTask(QzoneShare qzoneShare, Activity activity, Bundle bundle) {
		this.qzoneShare = qzoneShare;
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		QzoneShare.shareToQzone(qzoneShare, activity, bundle);
	}

}
