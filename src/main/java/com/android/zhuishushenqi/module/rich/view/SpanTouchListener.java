/*
 * Handles touches on a book help item's text and acts only when the finger lifts. It maps the lift
 * point to a character offset and clicks the first ClickableSpan there; if none is there, it calls
 * the item's text click listener. The listener is read from the item view at the time of the
 * touch.
 */
package com.android.zhuishushenqi.module.rich.view;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class SpanTouchListener implements View.OnTouchListener {
    final BookHelpItemSpanView itemView;

    SpanTouchListener(BookHelpItemSpanView itemView) {
        this.itemView = itemView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        TextView textView = (TextView) view;
        CharSequence text = textView.getText();
        // Only lifting the finger acts. Text without spans is ignored.
        if ((text instanceof Spanned) && action == MotionEvent.ACTION_UP) {
            int x = (((int) event.getX()) - textView.getTotalPaddingLeft()) + textView.getScrollX();
            int y = (((int) event.getY()) - textView.getTotalPaddingTop()) + textView.getScrollY();
            Layout layout = textView.getLayout();
            // The lift point is shifted by padding and scroll into layout space, then mapped to a
            // line and then to the character offset on that line.
            int offsetForHorizontal = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            ClickableSpan[] clickableSpanArr = ((Spanned) text).getSpans(offsetForHorizontal, offsetForHorizontal, ClickableSpan.class);
            if (clickableSpanArr.length != 0) {
                // Only the first span covering the offset is clicked, even when several overlap.
                clickableSpanArr[0].onClick(textView);
            } else if (this.itemView.onTextClickListener != null) {
                this.itemView.onTextClickListener.onTextClick();
            }
        }
        // Every event is consumed, including down and move, so the TextView's own touch handling
        // and any movement method never receive them.
        return true;
    }
}
