/*
 * Fades the title bar in as the app bar collapses. The collapse distance is turned into an
 * opaque-white background alpha, and the inverse fraction goes to an optional alpha listener.
 */
package com.android.zhuishushenqi.module.homebookcity.cardrecommend.viewkt;

import android.graphics.Color;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

   final CardBookRecommendTopAppBarLayout topAppBar;

   AppBarOffsetListener(CardBookRecommendTopAppBarLayout layout) {
      this.topAppBar = layout;
   }

   @Override
   public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
      // The scroll range is cached on the first callback. If the range is still zero, the block
      // below is skipped, so there is no division by zero.
      if(this.topAppBar.getOffset() == 0) {
         this.topAppBar.setOffset(this.topAppBar.getTotalScrollRange());
      }

      if(this.topAppBar.getOffset() != 0) {
         // This is a whole-number percent of collapse. For example, offset -150 over range 300
         // gives 50, which becomes fraction 0.5, alpha 127 and remaining 0.5.
         int percent = Math.abs(verticalOffset) * 100 / this.topAppBar.getOffset();
         double one = 1.0D;
         double fraction = (double)percent;
         Double.isNaN(fraction);
         fraction /= 100.0D;
         Double.isNaN(one);
         float remaining = (float)(one - fraction);
         this.topAppBar.getLlStatusBarAndTitle().setBackgroundColor(Color.argb((int)((float)fraction * 255.0F), 255, 255, 255));
         CardBookRecommendTopAppBarLayout.OffsetAlphaChangeListener listener = this.topAppBar.getOffsetAlphaListener();
         if(listener != null) {
            listener.onOffsetChanged(remaining);
         }
      }

   }
}
