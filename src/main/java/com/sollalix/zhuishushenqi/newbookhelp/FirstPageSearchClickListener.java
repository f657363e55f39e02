/*
 * Click handler that opens the new book help search screen and passes the activity's source
 * position id and direct path as extras. It then records an analytics event with id "25" and a
 * parameter map, before the click tracking exit call.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.AppConstants;

import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.util.HashMap;

@NBSInstrumented
class FirstPageSearchClickListener implements View.OnClickListener {

    final NewBookHelpFirstPageActivity2 activity;

    FirstPageSearchClickListener(NewBookHelpFirstPageActivity2 newBookHelpFirstPageActivity2) {
        this.activity = newBookHelpFirstPageActivity2;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Intent intent = new Intent(activity, NewBookHelpSearchActivity.class);
        intent.putExtra("extra_post_source_position_id", activity.sourcePositionId);
        intent.putExtra("extra_post_source_direct_path", activity.directPath);
        activity.startActivity(intent);
        int trackFlag = AppConstants.flag;
        // The parameter map holds the single pair param1 → "6". buildEventId supplies the second
        // argument of the record call, and the third argument is passed as null.
        HashMap map = AppUtils.newMap("param1", "6");
        AppInfoHolder.getInstance().getContext();
        AppHelper.recordEventWithParams("25", AppHelper.buildEventId(), null, map);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
