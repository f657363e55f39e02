/*
 * Same gesture handling as the post span variant, but for link spans, with the underline standing
 * in for the pressed state. A down on a link span underlines it and selects its text, a move off
 * it removes the underline and the selection, and an up or cancel resets everything.
 * LinkMovementMethod sees the final event only if the finger stayed on the span that was pressed.
 */
package com.android.zhuishushenqi.module.rich.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.linkspan.BaseLinkSpan;

public class PressableSpanMovementMethod extends LinkMovementMethod {
    /**
     * Link span under the current gesture; cleared on moving off it and at the end of every
     * gesture.
     */
    private BaseLinkSpan pressedSpan;

    private BaseLinkSpan findSpanAt(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        int x = (((int) motionEvent.getX()) - textView.getTotalPaddingLeft()) + textView.getScrollX();
        int y = (((int) motionEvent.getY()) - textView.getTotalPaddingTop()) + textView.getScrollY();
        Layout layout = textView.getLayout();
        int offsetForHorizontal = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        // The touch point is turned into one character offset, and the first link span that covers
        // it is taken.
        BaseLinkSpan[] baseLinkSpanArr = spannable.getSpans(offsetForHorizontal, offsetForHorizontal, BaseLinkSpan.class);
        if (baseLinkSpanArr.length > 0) {
            return baseLinkSpanArr[0];
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        // The span is remembered, underlined and selected so the press shows.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            BaseLinkSpan span = findSpanAt(textView, spannable, motionEvent);
            this.pressedSpan = span;
            if (span != null) {
                span.setUnderlined(true);
                Selection.setSelection(spannable, spannable.getSpanStart(this.pressedSpan), spannable.getSpanEnd(this.pressedSpan));
                // Consuming the down keeps the following move and up events coming to this method;
                // a down outside any link returns false.
                return true;
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            BaseLinkSpan currentSpan = findSpanAt(textView, spannable, motionEvent);
            BaseLinkSpan baseLinkSpan = this.pressedSpan;
            // Comparing by identity means that moving onto a different link span still cancels the
            // press instead of switching to the new one.
            if (baseLinkSpan != null && currentSpan != baseLinkSpan) {
                baseLinkSpan.setUnderlined(false);
                this.pressedSpan = null;
                Selection.removeSelection(spannable);
            }
        } else {
            BaseLinkSpan baseLinkSpan = this.pressedSpan;
            if (baseLinkSpan != null) {
                baseLinkSpan.setUnderlined(false);
                // Removing the underline first and then delegating means the span is shown as
                // released whatever LinkMovementMethod does with the event.
                super.onTouchEvent(textView, spannable, motionEvent);
            }
            this.pressedSpan = null;
            Selection.removeSelection(spannable);
        }
        return false;
    }
}
