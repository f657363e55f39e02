/*
 * Handles the change-quality button on a page's failure panel by passing that page's chapter id,
 * page id and page index to the reader listener's onQualityChanged. The listener decides what
 * happens next; this class only forwards the ids and reports the click to the tracking helpers
 * around it.
 */
package com.zenririo.comicsreader.reader.view.viewpager;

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
    /**
     * The page whose load failed; the ids sent on each click come from this object.
     */
    final PagerBean pagerBean;

    QualityClickListener(ComicPagerAdapter.PagerControllerListener controller, PagerBean pagerBeanFinish) {
        this.pagerBean = pagerBeanFinish;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // 切换图片质量
        if (ComicsReaderManager.manager != null) {
            IComicsReaderListener listener = ComicsReaderManager.manager.getmReaderListener();
            if (listener != null) {
                listener.onQualityChanged(pagerBean.chapterId, pagerBean.pagerid, pagerBean.pagerIndex);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
