/*
 * Handles taps on the failure overlay's refresh button by rerunning PagerAdapter2.loadImage for
 * the holder and page captured when the failure was shown, between instrumentation enter and exit
 * calls and analytics click tracking.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

import android.view.View;

import com.zenririo.comicsreader.bean.PagerBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class RetryClickListener implements View.OnClickListener {
    final PagerAdapter2.PagerViewHolder holder;
    final PagerBean pager;
    final PagerAdapter2 adapter;

    RetryClickListener(PagerAdapter2 _adapter, PagerAdapter2.PagerViewHolder _holder, PagerBean _pager) {
        this.adapter = _adapter;
        this.holder = _holder;
        this.pager = _pager;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // loadImage installs a new controller, whose onSubmit shows the loading overlay again and
        // hides the failure overlay.
        adapter.loadImage(holder, pager);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
