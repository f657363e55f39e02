/*
 * Handles the product list response for VoiceBuyDialog. On a valid, non-empty response from a
 * still-live activity it replaces the dialog's products, preselects the first one, stores it in
 * TtsManager, fills the price labels and hands the list to the adapter. Errors and empty responses
 * leave the dialog unchanged.
 */
package com.sollalix.zhuishushenqi.reader.tts.view;

import android.graphics.Paint;
import cn.jzvd.Utils;

import com.sollalix.zhuishushenqi.model.UnitePayProductsModel;
import com.sollalix.zhuishushenqi.reader.tts.control.TtsManager;
import com.sollalix.zhuishushenqi.v.ResultCallback;

import app.util.AppUtils;

class VoiceProductsCallback implements ResultCallback {
    final VoiceBuyDialog dialog;

    VoiceProductsCallback(VoiceBuyDialog voiceBuyDialog) {
        this.dialog = voiceBuyDialog;
    }

    /**
     * Errors are ignored, so the sheet keeps its empty list and blank prices.
     */
    @Override
    public void onError(Object status) {
    }

    @Override
    public void onSuccess(Object data) {
        UnitePayProductsModel live = (UnitePayProductsModel) data;
        // Drops the result if the activity has finished or been destroyed, or the response is
        // empty or unsuccessful.
        if (this.dialog.activity != null && !this.dialog.activity.isFinishing() && !this.dialog.activity.isDestroyed() && live != null && live.isSuccess() && !Utils.isEmpty(live.products)) {
            this.dialog.products.clear();
            // The old list is emptied before the reference is swapped, so the adapter's original
            // list is cleared too.
            this.dialog.products = live.products;
            // The first product is preselected and stored, so confirming without a tap buys it.
            UnitePayProductsModel.Products product = this.dialog.products.get(0);
            product.setSelected(true);
            TtsManager.getInstance().setProduct(product);
            // Labels are filled only if createDialog has already looked them up.
            if (!(this.dialog.realPriceText == null || this.dialog.normalPriceText == null)) {
                this.dialog.realPriceText.setText(AppUtils.newBuilder("¥ ").append(product.getPrice()).toString());
                this.dialog.normalPriceText.setText(AppUtils.newBuilder("¥ ").append(product.getOriginalPrice()).toString());
                // Strikes through the original price.
                this.dialog.normalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            if (this.dialog.productAdapter != null) {
                this.dialog.productAdapter.setItems(this.dialog.products);
            }
        }
    }
}
