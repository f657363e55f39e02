/*
 * Click handler that opens the add-question screen from the second first-page activity. It
 * forwards that activity's source position id and direct path as intent extras, so the new screen
 * gets the same origin values. The tracking enter and exit calls bracket the work.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;

@NBSInstrumented
class FirstPageAddQuestionClickListener implements View.OnClickListener {

    final NewBookHelpFirstPageActivity2 activity;

    FirstPageAddQuestionClickListener(NewBookHelpFirstPageActivity2 newBookHelpFirstPageActivity2) {
        this.activity = newBookHelpFirstPageActivity2;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Intent intent = new Intent(activity, AddQuestionActivity.class);
        // Both values are read from the activity at click time, so whatever they hold at that
        // moment is what the next screen receives.
        intent.putExtra("extra_post_source_position_id", activity.sourcePositionId);
        intent.putExtra("extra_post_source_direct_path", activity.directPath);
        activity.startActivity(intent);
        int trackFlag = AppConstants.flag;
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
