/*
 * Click handler that PriceInfoCallback puts on the error page's buy label when the book is not
 * sold as a whole and the user has no monthly VIP. A click opens the VIP center for the callback's
 * book and chapter, between the instrumentation enter and exit hooks.
 */
package com.sollalix.zhuishushenqi.reader.chargeentry;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.VipCenterLauncher;

@NBSInstrumented
class ChargeClickListener implements View.OnClickListener {

    final PriceInfoCallback outer;

    ChargeClickListener(PriceInfoCallback callback) {
        this.outer = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Everything comes from the creating callback: its owner's activity hosts the VIP center,
        // and its book id, name and chapter index go with the request.
        VipCenterLauncher launcher = new VipCenterLauncher(outer.owner.activity);
        launcher.openVipCenterForChapter("", "书籍阅读器中间",
                outer.bookId, outer.bookName,
                outer.chapterIndex);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
