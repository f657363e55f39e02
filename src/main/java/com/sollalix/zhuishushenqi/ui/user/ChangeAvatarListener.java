/*
 * Dialog button handler on the user-info screen: it starts avatar picking for the activity, stores
 * a boolean flag under "EXTRA_CHANGE_AVATAR", then reports the dialog click to the analytics
 * helper.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;

class ChangeAvatarListener implements DialogInterface.OnClickListener
{
	final ModifyUserInfoActivity activity;
	
	ChangeAvatarListener(ModifyUserInfoActivity activity) {
	    this.activity = activity;
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(DialogInterface dialoginterface, int i)
	{
		CommonUtils.pickAvatar(activity);
		// The flag is set once the picker call returns, whichever button index was pressed.
		ToastUtil.putBoolean(activity, "EXTRA_CHANGE_AVATAR", true);
		SensorsDataAutoTrackHelper.trackDialog(dialoginterface, i);
		
	}
}
