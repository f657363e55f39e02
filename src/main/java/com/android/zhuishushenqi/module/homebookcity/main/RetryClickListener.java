/*
 * Handler for the error view's retry button. It puts the fragment in the loading state, then
 * requests the page again with both loadPage flags false. The instrumentation enter and exit calls
 * bracket the work, and the click is tracked just before exit.
 */
package com.android.zhuishushenqi.module.homebookcity.main;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class RetryClickListener implements android.view.View.OnClickListener {

    final BookCityNativeFragment fragment;
    RetryClickListener(BookCityNativeFragment bookcitynativefragment) {
        fragment = bookcitynativefragment;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // State 0 is never blocked by setRefreshState, so the loading bar always replaces the
        // error box.
        fragment.setRefreshState(0);
        fragment.mPresenter.loadPage(fragment.tabId, fragment.tabType, false, false);


        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

}
