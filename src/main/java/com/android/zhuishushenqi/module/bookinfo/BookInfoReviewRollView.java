/*
 * A ViewFlipper that cycles through its children every 2500 ms unless setInterval changes it, with
 * each child sliding in from the bottom while the previous one slides out the top. setViews
 * replaces all children and hides the view when given nothing.
 */
package com.android.zhuishushenqi.module.bookinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.zhuishushenqi.R;

import java.util.List;

public class BookInfoReviewRollView extends ViewFlipper {
   private Context context;
   private int viewCount;
   private int flipInterval = 2500;

   public BookInfoReviewRollView(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
      this.context = context;
      this.setFlipInterval(this.flipInterval);
      this.setInAnimation(this.context, R.anim.slide_in_from_bottom);
      this.setOutAnimation(this.context, R.anim.slide_out_to_top);
   }

   public void setInterval(int interval) {
      this.flipInterval = interval;
      this.setFlipInterval(this.flipInterval);
   }

   /**
    * Old children are removed first, and each new child fills the width and wraps its height. A
    * null or empty list hides the view, and a later non-empty list does not make it visible again.
    */
   public void setViews(List<View> views) {
      this.removeAllViews();
      if(views != null && views.size() != 0) {
         this.viewCount = views.size();

         for(int i = 0; i < this.viewCount; ++i) {
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.addView(views.get(i), layoutParams);
         }

      } else {
         this.viewCount = 0;
         this.setVisibility(View.GONE);
      }
   }
}
