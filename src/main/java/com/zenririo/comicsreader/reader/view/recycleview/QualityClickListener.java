/*
 * Handles taps on the failure overlay's change button by passing the page's chapter id, page id
 * and index to the reader listener's onQualityChanged. The work sits between instrumentation enter
 * and exit calls and is followed by analytics click tracking.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

import android.view.View;

import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.listener.IComicsReaderListener;
import com.zenririo.comicsreader.manager.ComicsReaderManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class QualityClickListener implements View.OnClickListener {

    final PagerBean pager;

    QualityClickListener(PagerAdapter2 _adapter, PagerBean _pager) {
        this.pager = _pager;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The enter and exit calls bracket the handling, so they must stay first and last.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The static manager is read at click time; with no manager or listener the click only
        // reaches the tracking calls.
        ComicsReaderManager manager = ComicsReaderManager.manager;
        if (manager != null) {
            IComicsReaderListener listener = manager.getmReaderListener();
            if (listener != null) {
                listener.onQualityChanged(pager.chapterId, pager.pagerid, pager.pagerIndex);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
