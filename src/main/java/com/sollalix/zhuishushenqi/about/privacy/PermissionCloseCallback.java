/*
 * Cancel listener for the close-permission warning. When the dialog reports cancel, it opens the
 * system settings for the stored activity through PermissionUtils.openSettings.
 */
package com.sollalix.zhuishushenqi.about.privacy;

import android.app.Activity;

import com.sollalix.zhuishushenqi.ui.MessageDialog;

class PermissionCloseCallback implements MessageDialog.CancelListener {

	final Activity activity;

	PermissionCloseCallback(PermissionAdapter adapter, Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		PermissionUtils.openSettings(activity);
	}
}
