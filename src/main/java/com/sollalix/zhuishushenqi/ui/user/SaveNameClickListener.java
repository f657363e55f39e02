/*
 * Save button handler for the nickname dialog. It starts ModifyNicknameTask on the activity with
 * the trimmed text from the dialog's EditText, sets the activity's nameChanged flag, and reports
 * the click, all between the instrumentation enter and exit calls.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;
import android.widget.EditText;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

import app.util.AppUtils;

@NBSInstrumented
class SaveNameClickListener implements View.OnClickListener{
	final EditText editText;
	
	final ModifyUserInfoActivity activity;
	
	SaveNameClickListener (ModifyUserInfoActivity activity, EditText editText) {
	    this.activity = activity;
	    this.editText = editText;
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View v)
	{
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Both locals refer to the same activity: one qualifies the inner-class creation and the
		// other is passed as the task's first argument.
		ModifyUserInfoActivity modifyUserInfoActivity = activity;
		ModifyUserInfoActivity modifyUserInfoActivity1 = activity;
		modifyUserInfoActivity.new ModifyNicknameTask(modifyUserInfoActivity1, R.string.loading).start(new String[] { AppUtils
				.getTrimmedText(editText) });
		modifyUserInfoActivity1.nameChanged = true;
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	
	}
}
