/*
 * Receives image-loader results for a float-layer cover. On success it stores the bitmap on the
 * manager and asks it to show the layer for that URL; failures are only logged.
 */
package com.sollalix.zhuishushenqi.ui.floatlayer;

import android.graphics.Bitmap;
import android.view.View;

import com.sollalix.zhuishushenqi.util.LogUtil;

import app.util.AppUtils;
import image.loader.ImageLoadingListener;

class FloatLayerImageCallback implements ImageLoadingListener {
    final FloatLayerManager2 manager2;
    final String imageFullUrl;

    FloatLayerImageCallback(FloatLayerManager2 manager2, String imageFullUrl) {
        this.manager2 = manager2;
        this.imageFullUrl = imageFullUrl;
    }

    public void onLoadingStarted(String imageUri, View view) {
    }

    public void onLoadingFailed(String imageUri, View view, Throwable failReason) {
        LogUtil.debug(FloatLayerManager2.TAG, AppUtils.newBuilder("downloadFail imageFullUrl:").append(imageFullUrl).toString());
    }

    /**
     * The bitmap must be stored before showActivity runs, because showActivity shows nothing while
     * the manager's bitmap is null.
     */
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        manager2.bitmap = loadedImage;
        FloatLayerManager2.showActivity(manager2, imageFullUrl);
    }
}
