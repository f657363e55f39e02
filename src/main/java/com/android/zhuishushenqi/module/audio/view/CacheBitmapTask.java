/*
 * Blurs the given bitmap with radius 30 on whatever thread runs this task, stores the blurred copy
 * in the shared image cache under the given key, and then sets it as the floating play view's
 * background.
 */
package com.android.zhuishushenqi.module.audio.view;

import android.graphics.Bitmap;

import com.android.zhuishushenqi.common.image.helper.ImageCache;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;


public final class CacheBitmapTask implements Runnable {

   public final FloatingPlayView playView;
   public final Bitmap bitmap;
   public final String cacheKey;

   public CacheBitmapTask(FloatingPlayView playView, Bitmap bitmap, String cacheKey) {
      this.playView = playView;
      this.bitmap = bitmap;
      this.cacheKey = cacheKey;
   }

   @Override
   public final void run() {
      FloatingPlayView playView = this.playView;
      Bitmap processed = ToastUtil.blurBitmap(this.bitmap, 30);
      ImageCache.getInstance().putBitmap(this.cacheKey, processed);
      // hand the processed bitmap back to the view on the UI thread
      CommonUtils.runOnMainThread(() -> playView.setBackgroundBitmap(processed));
   }
}
