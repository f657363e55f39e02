/*
 * Handles a tap on one product tile. It records the tapped product with ReaderPopManager, then
 * walks every child of the fragment's productContainer, selecting the tapped view and clearing any
 * other selected one. For the tapped position it calls RechargeFragment.selectProduct, which moves
 * that product onto the confirm button's tag so ConfirmPayListener pays for it.
 */
package com.android.zhuishushenqi.module.buy.readerbuy.payment;

import android.view.View;

import com.android.zhuishushenqi.module.scenepopup.scene.c.ReaderPopManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.UnitePayProductsModel.Products;

/**
 * Listener that handles changing the product items when you click on a different product
 */
@NBSInstrumented
class ProductClickListener implements View.OnClickListener {
    final RechargeFragment fragment;
    final Products product;

    ProductClickListener(RechargeFragment fragment, Products products) {
        this.fragment = fragment;
        product = products;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int defaultIndex = RechargeFragment.DEFAULT_INDEX;
        ReaderPopManager.getInstance().setProduct(this.product);
        // Child position equals the index into fragment.products, because showProducts fills child
        // i from products.get(i); if v is not a child, indexOfChild gives -1 and no tile or tag
        // changes.
        int selectedIndex = this.fragment.productContainer.indexOfChild(v);
        int viewCount = this.fragment.productContainer.getChildCount();
        for (int i = 0; i < viewCount; i++) {
            View childView = this.fragment.productContainer.getChildAt(i);
            if (i != selectedIndex) {
                if (!childView.isSelected()) {
                    continue;
                }
                childView.setSelected(false);
            } else {
                childView.setSelected(true);
                RechargeFragment.selectProduct(this.fragment, i);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
