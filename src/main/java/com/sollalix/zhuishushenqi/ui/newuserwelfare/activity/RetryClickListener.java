/*
 * Click handler for the error view's retry button; it reissues the recommended-preference request
 * through the activity's shared preferenceCallback. It does not switch back to the loading
 * spinner, so the error view stays up until the reply arrives and the callback changes the state.
 */
package com.sollalix.zhuishushenqi.ui.newuserwelfare.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.newuserwelfare.NewUserWelfareManager;

@NBSInstrumented
class RetryClickListener implements View.OnClickListener {
    final NewUserChoosePreferenceActivity activity;

    RetryClickListener(NewUserChoosePreferenceActivity newUserChoosePreferenceActivity) {
        this.activity = newUserChoosePreferenceActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NewUserWelfareManager.requestRecommendPreference(this.activity.preferenceCallback);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
