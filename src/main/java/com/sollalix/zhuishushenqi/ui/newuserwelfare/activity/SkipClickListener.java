/*
 * Click handler for the error view's skip button. It shows the non-cancellable loading dialog,
 * opens HomeActivity with home_tab_index set to 1, finishes this activity and sets the
 * first_trust_new_user_walfare flag to false, without saving any preference.
 */
package com.sollalix.zhuishushenqi.ui.newuserwelfare.activity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;

@NBSInstrumented
class SkipClickListener implements View.OnClickListener {
    final NewUserChoosePreferenceActivity activity;

    SkipClickListener(NewUserChoosePreferenceActivity newUserChoosePreferenceActivity) {
        this.activity = newUserChoosePreferenceActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The dialog is dismissed in the activity's onDestroy once finish takes effect.
        NewUserChoosePreferenceActivity.showLoadingDialog(this.activity);
        Intent createIntent = HomeActivity.createIntent(this.activity);
        createIntent.putExtra("home_tab_index", 1);
        this.activity.startActivity(createIntent);
        this.activity.finish();
        ToastUtil.putBoolean(this.activity, "first_trust_new_user_walfare", false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
