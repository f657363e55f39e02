/*
 * Image-loading listener that blurs the top third of a loaded cover on a TaskExecutor thread. It
 * then posts the result to the UI thread as the background of the activity's header container.
 * Start and failure events are ignored.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.android.base.TaskExecutor;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import image.loader.ImageLoadingListener;

/**
 * 封面加载监听器，
 * 加载完成后将封面上部三分之一模糊处理后作为头部背景
 */
class CoverLoadingListener implements ImageLoadingListener {

    final NewBookInfoActivity activity;

    CoverLoadingListener(NewBookInfoActivity activity) {
        this.activity = activity;
    }

    @Override // image.loader.ImageLoadingListener
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override // image.loader.ImageLoadingListener
    public void onLoadingFailed(String imageUri, View view, Throwable failReason) {
    }

    @Override // image.loader.ImageLoadingListener
    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    // Height uses integer division, so a 300 by 450 cover yields a 300 by 150
                    // crop. A cover under 3 pixels tall gives a zero height, which createBitmap
                    // rejects and the catch absorbs.
                    final Bitmap blurBitmap = ToastUtil.blurBitmap(Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight() / 3), 30);
                    if (blurBitmap != null) {
                        // Views may only be changed on the UI thread, hence the hop back before
                        // setting the background.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                activity.headerContainer.setBackgroundDrawable(new BitmapDrawable(blurBitmap));
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
