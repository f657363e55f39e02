/*
 * Handles a tap on a bookshelf advert row. It passes the click to the Advert with the row's item
 * view. On the first tap it marks the advert read, both on the object and through AdsManager, and
 * asks the adapter to rebind that row so it can redraw in its read state.
 */
package com.android.zhuishushenqi.module.booksshelf;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.Advert;
import com.sollalix.zhuishushenqi.util.AdsManager;

@NBSInstrumented
class AdvertClickListener implements View.OnClickListener {
    /**
     * All four values are fixed when the adapter binds the row; position is the adapter position
     * captured at that moment.
     */
    final BookshelfAdapter adapter;
    final Advert advert;
    final BookshelfAdapter.AdvertHolder holder;
    final int position;

    AdvertClickListener(BookshelfAdapter adapter, Advert advert, BookshelfAdapter.AdvertHolder holder, int position) {
        this.adapter = adapter;
        this.advert = advert;
        this.holder = holder;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (advert != null) {
            // The holder's itemView is passed instead of the tapped view v, so the advert always
            // gets the whole row.
            advert.processClick(holder.itemView);
            "shelf_ninth".equals(advert.getPosition());
            // The read flag limits the store update and rebind to the first tap; later taps only
            // call processClick.
            if (!advert.isRead()) {
                advert.setRead(true);
                AdsManager.getInstance().markAdvertRead(advert);
                // Rebinding just this position avoids refreshing the whole shelf.
                adapter.notifyItemChanged(position);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
