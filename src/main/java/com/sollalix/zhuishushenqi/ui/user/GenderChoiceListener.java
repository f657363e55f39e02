/*
 * Dialog handler bound to one gender choice. On click it starts the activity's ModifyGenderTask
 * with a loading message and a single argument, "male" when the male field is true and "female"
 * otherwise, then reports the click.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

class GenderChoiceListener implements DialogInterface.OnClickListener
{
	final boolean male;
	
	final ModifyUserInfoActivity activity;
	
	GenderChoiceListener(ModifyUserInfoActivity activity, boolean male) {
	    this.activity = activity;
	    this.male = male;
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(DialogInterface dialoginterface, int i)
	{
		ModifyUserInfoActivity modifyUserInfoActivity = activity;
		modifyUserInfoActivity.new ModifyGenderTask(modifyUserInfoActivity, R.string.loading).start(new String[] { male ? "male" : "female" });
		SensorsDataAutoTrackHelper.trackDialog(dialoginterface, i);
	
	}
}
