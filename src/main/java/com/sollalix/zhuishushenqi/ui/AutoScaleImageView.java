/*
 * Image view that resizes itself to the full screen width when loaded through the single-argument
 * setImageUrl, with a height that keeps the bitmap's aspect ratio. The two- and three-argument
 * overloads only delegate to SmartImageView and are final, so subclasses cannot change them.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import image.loader.ImageLoadingListener;

public class AutoScaleImageView extends SmartImageView {
   /**
    * Screen width in pixels, read once from display metrics at construction and never refreshed
    * afterwards.
    */
   private final int screenWidth;

   public AutoScaleImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      DisplayMetrics dm = context.getResources().getDisplayMetrics();
      this.screenWidth = dm.widthPixels;
   }

   @Override
   public final void setImageUrl(String url, int defaultResId) {
      super.setImageUrl(url, defaultResId);
   }

   @Override
   public final void setImageUrl(String url, int defaultResId, ImageLoadingListener listener) {
      super.setImageUrl(url, defaultResId, listener);
   }

   @Override
   public void setImageUrl(String url) {
      // Passes default resource 0 and a listener that acts only on completion. Start and failure
      // leave the layout untouched.
      this.setImageUrl(url, 0, new ImageLoadingListener() {
         @Override
         public void onLoadingStarted(String imageUri, View view) {
         }

         @Override
         public void onLoadingFailed(String imageUri, View view, Throwable failReason) {
         }

         @Override
         public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Fit the image to the screen width, keeping its aspect ratio
            int height = loadedImage.getHeight();
            int width = loadedImage.getWidth();
            // Worked example: an 800×400 bitmap gives scale 0.5, so on a 1080-pixel-wide screen
            // newHeight is 540 and the view becomes 1080×540.
            float scale = (float)height / (float)width;
            float newHeight = (float)AutoScaleImageView.this.screenWidth * scale;
            ViewGroup.LayoutParams lp = AutoScaleImageView.this.getLayoutParams();
            // Without layout params, the view keeps its current size.
            if (lp != null) {
               // The int cast truncates the float height toward zero.
               lp.height = (int)newHeight;
               lp.width = AutoScaleImageView.this.screenWidth;
               AutoScaleImageView.this.requestLayout();
            }

         }
      });
   }
}
