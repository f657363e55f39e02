/*
 * Handles the retry button on a page's failure panel by running the adapter's loadImage again for
 * the same page, drawee view and item view held by the controller listener. That load builds a
 * fresh controller listener, so the overlays and buttons are wired again if it fails once more.
 */
package com.zenririo.comicsreader.reader.view.viewpager;

import android.view.View;

import com.zenririo.comicsreader.bean.PagerBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class RetryClickListener implements View.OnClickListener {
    final ComicPagerAdapter.PagerControllerListener controller;
    final PagerBean pagerBean;

    RetryClickListener(ComicPagerAdapter.PagerControllerListener controller, PagerBean pagerBeanFinish) {
        this.controller = controller;
        this.pagerBean = pagerBeanFinish;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // 刷新当前view
        controller.adapter.loadImage(pagerBean, controller.drawView, controller.itemView);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
