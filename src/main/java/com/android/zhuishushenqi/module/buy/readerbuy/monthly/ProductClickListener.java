/*
 * Handles a tap on a product card. It marks the tapped card selected, clears the selection on
 * every other card, and points the confirm button at the matching product through selectProduct.
 * The NBS and Sensors calls wrap the click for instrumentation.
 */
package com.android.zhuishushenqi.module.buy.readerbuy.monthly;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class ProductClickListener implements View.OnClickListener {
    final ReaderMonthlyFragment fragment;

    ProductClickListener(ReaderMonthlyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A card's position in the container is used as the product index, because renderProducts
        // fills card i from products[i].
        int position = fragment.productContainer.indexOfChild(v);
        int count = fragment.productContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = fragment.productContainer.getChildAt(i);
            if (i == position) {
                child.setSelected(true);
                ReaderMonthlyFragment.selectProduct(fragment, i);
            } else {
                if (child.isSelected()) {
                    child.setSelected(false);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
