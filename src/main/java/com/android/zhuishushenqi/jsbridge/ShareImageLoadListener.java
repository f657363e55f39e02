/*
 * Once the base share image has loaded, passes it, with the watermark, mark and avatar lists and
 * the title, to ToastUtil.shareImageWithWatermark to compose and share. Start and failure
 * callbacks are empty, so a failed load produces no share.
 */
package com.android.zhuishushenqi.jsbridge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.sollalix.zhuishushenqi.util.ToastUtil;
import image.loader.ImageLoadingListener;

import java.util.List;

class ShareImageLoadListener implements ImageLoadingListener {
    final Activity activity;
    final View shareView;
    final List waterMarkList;
    final List marksList;
    /**
     * Stored by reference, so entries added to these lists after construction are still seen when
     * loading completes.
     */
    final List avatarList;
    final String shareTitle;

    ShareImageLoadListener(BookActionManager bookActionManager, Activity activity, View sharedView, List waterMarks, List marks, List avatars, String title) {
        this.activity = activity;
        this.shareView = sharedView;
        this.waterMarkList = waterMarks;
        this.marksList = marks;
        this.avatarList = avatars;
        this.shareTitle = title;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, Throwable failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        try {
            // The bitmap is passed on unchecked, and any exception from composing is printed and
            // swallowed.
            ToastUtil.shareImageWithWatermark(this.activity, this.shareView, bitmap, this.waterMarkList, this.marksList, this.avatarList, this.shareTitle);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
