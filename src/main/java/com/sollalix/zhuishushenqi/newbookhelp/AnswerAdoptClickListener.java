/*
 * Handles a tap on an answer's praise control. With a signed-in account it locks the activity's
 * shared priseCheckBox in the checked state, starts the activity's PriseAnswerTask with the answer
 * id and account token, and reports the upvote. Without an account it unchecks the box and shows a
 * login prompt.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.bookhelp.NewbookHelpAnswerDetail;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.ss.android.socialbase.appdownloader.CommunityHelper;

@NBSInstrumented
class AnswerAdoptClickListener implements View.OnClickListener {
	final NewbookHelpAnswerDetail.AnswerBean answer;
	final NewBookHelpAnswerDetailActivity activity;

	AnswerAdoptClickListener(NewBookHelpAnswerDetailActivity activity, NewbookHelpAnswerDetail.AnswerBean answer) {
		this.activity = activity;
		this.answer = answer;
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (AppHelper.hasAccount()) {
			// Checking and then disabling the box keeps a second tap from starting another task
			// for the same answer; nothing in this listener enables it again.
			activity.priseCheckBox.setChecked(true);
			activity.priseCheckBox.setEnabled(false);
			activity.priseCheckBox.setClickable(false);
			activity.new PriseAnswerTask(answer).start(new String[]{answer.getId(), AppHelper.getAccount().getToken()});
			CommunityHelper.reportUpvoted(answer.getId());
		} else {
			// Unchecking here means a user without an account never sees the answer marked as
			// praised.
			activity.priseCheckBox.setChecked(false);
			ToastUtil.showToast(activity, "请先登录哦～～", Toast.LENGTH_SHORT);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}
}
