/*
 * Stops an AppBarLayout from running the parent behavior's stop handling, which includes snapping
 * to a child, after a fling. A flag is raised by onNestedFling and by non-touch pre-scrolls,
 * cleared by touch pre-scrolls, and read in onStopNestedScroll.
 */
package com.sollalix.zhuishushenqi.mine.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

@SuppressWarnings("WeakerAccess")
public class FixSnapFlingBehavior extends AppBarLayout.Behavior {
   /**
    * It is not cleared in onStopNestedScroll, so it stays true after a fling ends until the next
    * touch pre-scroll.
    */
   private boolean flinging = false; //fling 状态

   public FixSnapFlingBehavior(Context context, AttributeSet attrs) {
       super(context,attrs);
   }

   public FixSnapFlingBehavior() {
   }

   @Override
   public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout,
                                @NonNull AppBarLayout child, @NonNull View target,float velocityX,float velocityY,
                                boolean consumed) {
       AppBarLayout abl = child;
       // This only marks the fling; the parent still handles it.
       flinging=true;
       return super.onNestedFling(coordinatorLayout,abl,target,velocityX,velocityY,consumed); }

   @Override
   public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                 View target, int dx, int dy, int[] consumed, int type) {
       // The parent moves the bar first, and the flag only records which kind of scroll this step
       // is.
       super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
       if (type == ViewCompat.TYPE_NON_TOUCH) {
// 非触摸（惯性）滚动阶段，视为 fling
           flinging = true;
       } else {
           flinging = false;
       }
   }

   @Override
   public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                  View target, int type) {
       // fling 时跳过父类的停止处理
       if (!flinging) {
           super.onStopNestedScroll(coordinatorLayout, child, target, type);
       }
   }
}
