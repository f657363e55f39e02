/*
 * Movement method that makes spans in a TextView respond to taps: a press highlights the span
 * under the finger and a release triggers it, for both ordinary ClickableSpans and
 * ClickableImageSpans. One shared instance is created lazily by getInstance.
 */
package com.sollalix.zhuishushenqi.ui;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.linkspan.ClickableImageSpan;

public class LinkClickMethod extends LinkMovementMethod {
   private static LinkClickMethod instance;

   public static LinkClickMethod getInstance() {
      if (instance == null) {
         instance = new LinkClickMethod();
      }

      return instance;
   }

   @Override
   public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
      int action = event.getAction();
      // Other actions, such as move or cancel, return false and leave the selection as it is.
      if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
         int x = (int)event.getX();
         int y = (int)event.getY();
         // Touch coordinates are moved into layout space; for example x=50 with 10 px of left
         // padding and no scroll gives 40.
         x -= widget.getTotalPaddingLeft();
         y -= widget.getTotalPaddingTop();
         x += widget.getScrollX();
         y += widget.getScrollY();
         Layout layout = widget.getLayout();
         int line = layout.getLineForVertical(y);
         int off = layout.getOffsetForHorizontal(line, x);
         // Both queries use the same single offset, so only spans covering that character match;
         // ordinary clickable spans are checked first and win when both are present, and only the
         // first entry of each array is used.
         ClickableSpan[] clickSpans = buffer.getSpans(off, off, ClickableSpan.class);
         ClickableImageSpan[] imgSpans = buffer.getSpans(off, off, ClickableImageSpan.class);
         if (clickSpans.length != 0) {
            if (action == MotionEvent.ACTION_UP) {
               clickSpans[0].onClick(widget);
            } else if (action == MotionEvent.ACTION_DOWN) {
               Selection.setSelection(buffer, buffer.getSpanStart(clickSpans[0]), buffer.getSpanEnd(clickSpans[0]));
            }

            return true;
         }

         if (imgSpans.length != 0) {
            if (action == MotionEvent.ACTION_UP) {
               imgSpans[0].onSpanClick(widget);
            } else if (action == MotionEvent.ACTION_DOWN) {
               Selection.setSelection(buffer, buffer.getSpanStart(imgSpans[0]), buffer.getSpanEnd(imgSpans[0]));
            }

            return true;
         }

         // A touch on no span clears any highlight and returns false, so the event falls through.
         Selection.removeSelection(buffer);
      }

      return false;
   }
}
