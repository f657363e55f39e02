/*
 * Puts a loaded thumbnail bitmap into the activity's video view as its cover. Failed and started
 * loads are ignored, so on failure the video view keeps whatever thumbnail it already had.
 */
package com.android.zhuishushenqi.module.community.starcircle.activity;

import android.graphics.Bitmap;
import android.view.View;

import image.loader.ImageLoadingListener;

class ThumbLoadListener implements ImageLoadingListener {
    final StarVideoActivity activity;

    ThumbLoadListener(StarVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.videoView.setThumbBitmap(loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, Throwable throwable) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
