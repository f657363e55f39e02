/*
 * Draws a glowing stroke that travels around the inside edge of the view and then fades away.
 * startFlicker sets up the paint, queues the building of an inset rectangle path, and chains two
 * animators. The 800 ms one calls updateFlicker to cut the path into 40 px pieces as progress
 * grows, and the 200 ms one then shrinks blur, alpha and widths to zero. The animators and onDraw
 * share the segments list, the paint and the path, so startFlicker must run before updateFlicker
 * does anything; resetFlicker empties the list and hides the view.
 */
package com.android.zhuishushenqi.module.bookinfo;

import com.sollalix.zhuishushenqi.AppConstants;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.EmptyCoverflickerListener;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CoverflickerView extends View {
   /**
    * A 3dp inset, so the stroked path sits inside the view bounds rather than on the edge.
    */
   private static final int strokeOffset = SystemUtils.AppUtils.systemDpToPx(3.0F);
   private static final int highlightColor = Color.parseColor("#FFECC0");
   private Paint paint;
   private Path path;
   private int width;
   private int height;
   private List<CoverflickerView.FlickerSegment> segments;
   /**
    * Starts at the bottom-right corner and goes up, left, down and right around the inset
    * rectangle twice, so the path length is twice the perimeter. For example, a 300x400 px view
    * with a 9 px inset gives (282+382)*2*2 = 2656 px. It also resets the blur radius to 21.
    */
   private final Runnable pathBuilder = new Runnable() {
      public void run() {
         CoverflickerView.this.path.reset();
         CoverflickerView.this.paint.setMaskFilter(new BlurMaskFilter(21.0F, BlurMaskFilter.Blur.SOLID));
         CoverflickerView.this.path.moveTo((float)(CoverflickerView.this.width - CoverflickerView.strokeOffset), (float)(CoverflickerView.this.height - CoverflickerView.strokeOffset));
         CoverflickerView.this.path.lineTo((float)(CoverflickerView.this.width - CoverflickerView.strokeOffset), (float)CoverflickerView.strokeOffset);
         CoverflickerView.this.path.lineTo((float)CoverflickerView.strokeOffset, (float)CoverflickerView.strokeOffset);
         CoverflickerView.this.path.lineTo((float)CoverflickerView.strokeOffset, (float)(CoverflickerView.this.height - CoverflickerView.strokeOffset));
         CoverflickerView.this.path.lineTo((float)(CoverflickerView.this.width - CoverflickerView.strokeOffset), (float)(CoverflickerView.this.height - CoverflickerView.strokeOffset));
         CoverflickerView.this.path.lineTo((float)(CoverflickerView.this.width - CoverflickerView.strokeOffset), (float)CoverflickerView.strokeOffset);
         CoverflickerView.this.path.lineTo((float)CoverflickerView.strokeOffset, (float)CoverflickerView.strokeOffset);
         CoverflickerView.this.path.lineTo((float)CoverflickerView.strokeOffset, (float)(CoverflickerView.this.height - CoverflickerView.strokeOffset));
         CoverflickerView.this.path.close();
      }
   };

   public CoverflickerView(Context context) {
      this(context, (AttributeSet)null, 0);
   }

   public CoverflickerView(Context context, AttributeSet attributeSet) {
      this(context, attributeSet, 0);
   }

   public CoverflickerView(Context context, AttributeSet attributeSet, int i) {
      super(context, attributeSet, i);
      this.setClickable(false);
   }

   /**
    * Runs on each frame of the 800 ms animator with progress from 0 to 1. It first thins every
    * existing piece. Widths of at least 4.67 shrink by 0.96 squared (10 becomes 9.216). Widths
    * from 3.5 up become the square root of width*0.96 (4.0 becomes about 1.96). Anything lower
    * drops to 0.
    */
   public void updateFlicker(ValueAnimator valueAnimator) {
      float fraction = ((Float)valueAnimator.getAnimatedValue()).floatValue();
      Iterator iterator = this.segments.iterator();

      while(iterator.hasNext()) {
         CoverflickerView.FlickerSegment flickerSegment = (CoverflickerView.FlickerSegment)iterator.next();
         float strokeWidth = flickerSegment.getStrokeWidth();
         if(strokeWidth >= 4.6666665F) {
            flickerSegment.setStrokeWidth(strokeWidth * 0.96F * 0.96F);
         } else if(strokeWidth >= 3.5F) {
            flickerSegment.setStrokeWidth((float)Math.sqrt((double)(strokeWidth * 0.96F)));
         } else if(strokeWidth >= 0.0F) {
            flickerSegment.setStrokeWidth(0.0F);
         }
      }

      List segments = this.segments;
      Path path = this.path;
      // The length is 0 until the posted pathBuilder has filled in the path.
      PathMeasure pathMeasure = new PathMeasure(path, false);
      float length = pathMeasure.getLength();
      float use = length * fraction;
      // Counts the 40 px pieces needed to cover the drawn length; for example, length 2656 at
      // progress 0.5 gives use 1328 and amount ceil(33.2) = 34.
      int amount = (int)Math.ceil((double)(use / 40.0F));
      int size = segments.size();
      // The first frame adds one width-1 piece from 0 to use. Later frames only append indices
      // from the current count up to amount-1, so earlier pieces are never re-cut.
      if(size == 0) {
         Path flickerSegment1 = new Path();
         pathMeasure.getSegment(0.0F, use, flickerSegment1, true);
         CoverflickerView.FlickerSegment flickerSegment2 = new CoverflickerView.FlickerSegment(flickerSegment1);
         flickerSegment2.setStrokeWidth(1.0F);
         segments.add(flickerSegment2);
      } else {
         for(int i = size; i < amount; ++i) {
            Path flickerSegment1 = new Path();
            // Piece i spans (i-1)*40 to i*40, clipped at use, with width 1+0.3i capped at 14. With
            // amount 34, piece 33 spans 1280 to 1320 at width 10.9, and the cap applies from i =
            // 44.
            float startRate = (float)(i - 1) * 40.0F;
            pathMeasure.getSegment(startRate, Math.min((float)i * 40.0F, use), flickerSegment1, true);
            CoverflickerView.FlickerSegment flickerSegment2 = new CoverflickerView.FlickerSegment(flickerSegment1);
            flickerSegment2.setStrokeWidth(Math.min(14.0F, 1.0F + (float)i * 0.3F));
            segments.add(flickerSegment2);
         }
      }

      this.invalidate();
   }

   /**
    * Does not touch the paint or path, only the drawn pieces and visibility.
    */
   public void resetFlicker() {
      if(this.segments != null) {
         this.segments.clear();
      }

      this.setVisibility(View.GONE);
   }

   public void startFlicker(final FlickerEndListener flickerEndListener) {
      // A software layer is needed because BlurMaskFilter is not applied on a hardware-accelerated
      // canvas.
      this.setLayerType(View.LAYER_TYPE_SOFTWARE, (Paint)null);
      this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setColor(highlightColor);
      this.paint.setStrokeJoin(Paint.Join.ROUND);
      this.paint.setStrokeMiter(1.0F);
      this.paint.setDither(true);
      this.paint.setMaskFilter(new BlurMaskFilter(20.0F, BlurMaskFilter.Blur.SOLID));
      // Each start gets a fresh path and list, so pieces from an earlier run are dropped.
      this.path = new Path();
      this.segments = new ArrayList();
      this.segments.clear();
      // Deferred to the UI thread so the path uses the width and height last stored by onMeasure.
      this.post(this.pathBuilder);
      ValueAnimator flicker = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
      flicker.setDuration(800L);
      flicker.addUpdateListener(CoverflickerView.this::updateFlicker);
      flicker.addListener(new Animator.AnimatorListener() {
         public void onAnimationStart(Animator animator) {
         }

         public void onAnimationEnd(Animator animator) {
            if(flickerEndListener != null) {
               ((EmptyCoverflickerListener)flickerEndListener).getClass();
               int flickerState = AppConstants.flag;
            }

         }

         public void onAnimationCancel(Animator animator) {
         }

         public void onAnimationRepeat(Animator animator) {
         }
      });
      // The fade-out runs from 1 to 0 over 200 ms. Blur goes from 21 to 1 and alpha from 255 to 0.
      // Each frame multiplies every width by the current value again, so widths fall faster than
      // the value itself.
      ValueAnimator rubAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
      rubAnimator.setDuration(200L);
      rubAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
         public void onAnimationUpdate(ValueAnimator valueAnimator) {
            float animatedValue = ((Float)valueAnimator.getAnimatedValue()).floatValue();
            CoverflickerView.this.paint.setMaskFilter(new BlurMaskFilter(animatedValue * 20.0F + 1.0F, BlurMaskFilter.Blur.SOLID));
            CoverflickerView.this.paint.setAlpha((int)(255.0F * animatedValue));

            CoverflickerView.FlickerSegment flickerSegment;
            for(Iterator i = CoverflickerView.this.segments.iterator(); i.hasNext(); flickerSegment.setStrokeWidth(flickerSegment.getStrokeWidth() * animatedValue)) {
               flickerSegment = (CoverflickerView.FlickerSegment)i.next();
            }

            CoverflickerView.this.invalidate();
         }
      });
      AnimatorSet animatorSet = new AnimatorSet();
      // The fade-out starts only after the 800 ms trace has ended.
      animatorSet.play(flicker).before(rubAnimator);
      animatorSet.start();
   }

   /**
    * A single shared paint draws every piece, with only its stroke width changed per piece;
    * nothing is drawn before startFlicker creates the list.
    */
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if(this.segments != null && this.segments.size() > 0) {
         Iterator iterator = this.segments.iterator();

         while(iterator.hasNext()) {
            CoverflickerView.FlickerSegment flickerSegment = (CoverflickerView.FlickerSegment)iterator.next();
            this.paint.setStrokeWidth(flickerSegment.getStrokeWidth());
            canvas.drawPath(flickerSegment.getPath(), this.paint);
         }
      }

   }

   protected void onMeasure(int widthSpec, int heightSpec) {
      super.onMeasure(widthSpec, heightSpec);
      this.width = this.getMeasuredWidth();
      this.height = this.getMeasuredHeight();
      int heightMode = MeasureSpec.getMode(heightSpec);
      int widthMode = MeasureSpec.getMode(widthSpec);
      // MeasureSpec.AT_MOST is -2147483648 and UNSPECIFIED is 0; in either mode the size falls
      // back to 97dp wide by 127dp high.
      if(heightMode == -2147483648 || heightMode == 0) {
         this.height = SystemUtils.AppUtils.systemDpToPx(127.0F);
      }

      if(widthMode == -2147483648 || widthMode == 0) {
         this.width = SystemUtils.AppUtils.systemDpToPx(97.0F);
      }

      this.setMeasuredDimension(this.width, this.height);
   }

   /**
    * One cut piece of the traced path with its own stroke width, which is 0 until set.
    */
   private static class FlickerSegment {
      private Path path;
      private float strokeWidth;

      public FlickerSegment(Path path) {
         this.path = path;
      }

      public Path getPath() {
         return this.path;
      }

      public float getStrokeWidth() {
         return this.strokeWidth;
      }

      public void setStrokeWidth(float strokeWidth) {
         this.strokeWidth = strokeWidth;
      }
   }

   public interface FlickerEndListener {
   }
}
