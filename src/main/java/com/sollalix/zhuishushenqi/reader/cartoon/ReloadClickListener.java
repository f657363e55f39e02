/*
 * Click handler for a reload view. When the owning CartoonReLoad has a listener, it posts a
 * ReloadRunnable to that handler's root view, so the reload runs later on that view's message
 * queue rather than inside the click. The enter, exit and track calls wrap each click for the
 * instrumentation libraries.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class ReloadClickListener implements View.OnClickListener {

    final CartoonReLoad owner;

    ReloadClickListener(CartoonReLoad load) {
        this.owner = load;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (this.owner.listener != null) {
            // Assumes the listener is a CartoonReLoadHost.ReLoadHandler; any other type throws
            // here.
            CartoonReLoadHost.ReLoadHandler listener = (CartoonReLoadHost.ReLoadHandler) this.owner.listener;
            // Without a root view nothing is posted, and the click is only tracked.
            if (listener.rootView != null) {
                listener.rootView.post(new ReloadRunnable(listener));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
