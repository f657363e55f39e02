/*
 * Click handler that closes the soft keyboard for the answer editor and hides the add-book bar,
 * wrapped in instrumentation and click-tracking calls.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class AddAnswerHideKeyboardListener implements View.OnClickListener {
    final AddAnswerActivity activity;

    AddAnswerHideKeyboardListener(AddAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The editor's window token tells the input method manager which window's keyboard to
        // close; flag 0 asks for no special hide behaviour.
        activity.inputMethodManager.hideSoftInputFromWindow(activity.answerEditText.getWindowToken(), 0);
        // GONE also releases the bar's layout space, unlike INVISIBLE.
        activity.addBookContainer.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
