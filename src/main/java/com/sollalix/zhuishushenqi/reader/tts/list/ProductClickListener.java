package com.sollalix.zhuishushenqi.reader.tts.list;

import android.view.View;

import cn.jzvd.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.UnitePayProductsModel;

import java.util.List;

/**
 * Click handler for one product label. It marks the clicked product as the only selected entry in
 * the shared list, tells the adapter's listener, then redraws the adapter so the highlight moves.
 * Product handling sits between the instrumentation enter and exit calls and the click tracking
 * call.
 */
@NBSInstrumented
class ProductClickListener implements View.OnClickListener {
    final ProductAdapter adapter;
    final List products;
    final UnitePayProductsModel.Products product;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null or empty list skips the selection update, the listener call and the redraw; only
        // the tracking calls run.
        if (!Utils.isEmpty(this.products)) {
            for (UnitePayProductsModel.Products obj : (List<UnitePayProductsModel.Products>) this.products) {
                // Null entries keep their flags. If the clicked product itself is null, no flag
                // changes, but the listener is still called with null.
                if (!(this.product == null || obj == null)) {
                    if (obj.get_id() == this.product.get_id()) {
                        obj.setSelected(true);
                    } else {
                        obj.setSelected(false);
                    }
                }
            }
            if (this.adapter.listener != null) {
                this.adapter.listener.onProductSelected(this.product);
            }
            // A full redraw is needed because the previously selected row must lose its highlight
            // too.
            this.adapter.notifyDataSetChanged();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    ProductClickListener(ProductAdapter adapter, List list, UnitePayProductsModel.Products product) {
        this.adapter = adapter;
        this.products = list;
        this.product = product;
    }
}
