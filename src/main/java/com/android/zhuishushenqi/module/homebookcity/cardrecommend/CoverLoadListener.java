/*
 * Receives the loaded cover for the selected book. On an executor thread it crops the top third,
 * blurs it, hands the result to the view as the header background and caches it under the cover
 * URL. The start and failure callbacks do nothing, so a failed cover leaves the previous
 * background in place.
 */
package com.android.zhuishushenqi.module.homebookcity.cardrecommend;

import android.graphics.Bitmap;
import android.view.View;

import com.android.base.TaskExecutor;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import image.loader.ImageLoadingListener;

class CoverLoadListener implements ImageLoadingListener{

    final CardBookRecommendPresenter presenter;

    CoverLoadListener(CardBookRecommendPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(final String uri, View view, final Bitmap loadedImage) {
        // The crop and blur run off the calling thread; the view posts the result back to the main
        // looper itself.
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // blurred top third of the cover serves as the header background
                    Bitmap newBitmap = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(),
                            loadedImage.getHeight() / 3);
                    // Example: a 300x450 cover is cut to 300x150 before it is blurred with the
                    // argument 30.
                    Bitmap blurBitmap = ToastUtil.blurBitmap(newBitmap, 30);
                    // A null blur result skips both the view update and the cache, so the next
                    // selection of this cover loads it again.
                    if (blurBitmap == null) {
                        return;
                    }
                    presenter.view.showCoverBackground(blurBitmap);
                    presenter.coverCache.put(uri,blurBitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, Throwable failReason) {

    }
}
