/*
 * Gives press feedback and click handling for post spans in a TextView. On ACTION_DOWN it finds
 * the span under the finger, marks it pressed and selects its text; a move that leaves that span
 * clears the press and the selection. Any other action, such as up or cancel, clears the press and
 * passes the event to LinkMovementMethod only if a span was still pressed. The pressed span is the
 * only state kept between events.
 */
package com.android.zhuishushenqi.module.rich.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.rich.BaseZssqPostSpan;

public class PostSpanMovementMethod extends LinkMovementMethod {
    /**
     * Span hit by the last down event, or null once the finger left it or the gesture ended.
     */
    private BaseZssqPostSpan pressedSpan;

    private BaseZssqPostSpan findSpanAt(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        // Touch coordinates are moved into layout space by removing padding and adding scroll; for
        // example, x 120 with 16 padding and no scroll gives 104, which is then mapped to a line
        // and a character offset.
        int x = (((int) motionEvent.getX()) - textView.getTotalPaddingLeft()) + textView.getScrollX();
        int y = (((int) motionEvent.getY()) - textView.getTotalPaddingTop()) + textView.getScrollY();
        Layout layout = textView.getLayout();
        int offsetForHorizontal = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        // A zero-length range returns the spans that cover that offset; when several overlap, the
        // first one in the array is used.
        BaseZssqPostSpan[] baseZssqPostSpanArr = spannable.getSpans(offsetForHorizontal, offsetForHorizontal, BaseZssqPostSpan.class);
        if (baseZssqPostSpanArr.length > 0) {
            return baseZssqPostSpanArr[0];
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        // The span is remembered, set pressed and selected.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            BaseZssqPostSpan span = findSpanAt(textView, spannable, motionEvent);
            this.pressedSpan = span;
            if (span != null) {
                span.setPressed(true);
                Selection.setSelection(spannable, spannable.getSpanStart(this.pressedSpan), spannable.getSpanEnd(this.pressedSpan));
                // Returning true claims the gesture so later events reach this method; a down that
                // hits no span falls through to false.
                return true;
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            BaseZssqPostSpan currentSpan = findSpanAt(textView, spannable, motionEvent);
            BaseZssqPostSpan baseZssqPostSpan = this.pressedSpan;
            if (baseZssqPostSpan != null && currentSpan != baseZssqPostSpan) {
                baseZssqPostSpan.setPressed(false);
                this.pressedSpan = null;
                Selection.removeSelection(spannable);
            }
        } else {
            BaseZssqPostSpan baseZssqPostSpan = this.pressedSpan;
            if (baseZssqPostSpan != null) {
                baseZssqPostSpan.setPressed(false);
                // The event is passed on only while a span is still pressed, so a finger that slid
                // off the span reaches only the reset below.
                super.onTouchEvent(textView, spannable, motionEvent);
            }
            this.pressedSpan = null;
            Selection.removeSelection(spannable);
        }
        return false;
    }
}
