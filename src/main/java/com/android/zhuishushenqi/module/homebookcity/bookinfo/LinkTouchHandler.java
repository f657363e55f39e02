/*
 * Lets a TextView react to presses on BaseLinkSpan links. On a press, the span under the finger is
 * found and given a shared background highlight. Dragging off that span cancels both the press and
 * the highlight. Lifting the finger while the press still holds hands the event to
 * LinkMovementMethod, which fires the span's click. One shared instance keeps the pressed span
 * between the events of a gesture.
 */
package com.android.zhuishushenqi.module.homebookcity.bookinfo;

import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.linkspan.BaseLinkSpan;

public class LinkTouchHandler extends LinkMovementMethod {

    private static LinkTouchHandler instance;
    private BaseLinkSpan pressedSpan;
    private static BackgroundColorSpan highlightSpan;

    /**
     * The color is applied only when the instance is first created. Later calls get the same
     * instance and highlight color, whatever color they pass.
     */
    public static LinkTouchHandler getInstance(int linkPressColor) {
        if (instance == null) {
            synchronized (LinkTouchHandler.class) {
                if (instance == null) {
                    instance = new LinkTouchHandler();
                    highlightSpan = new BackgroundColorSpan(linkPressColor);
                }
            }
        }
        return instance;
    }

    /**
     * Turns the touch point into layout coordinates by removing the padding and adding the scroll
     * offset. For example, a touch at x=50 with 16px left padding and no scroll becomes x=34. It
     * then maps y to a line and x to a character offset. Any BaseLinkSpan covering that offset is
     * returned, the first one if several overlap, or null if none does.
     */
    private BaseLinkSpan findClickedSpan(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        BaseLinkSpan[] links = buffer.getSpans(off, off, BaseLinkSpan.class);

        BaseLinkSpan link = null;

        if (links.length > 0) {
            link = links[0];
        }

        return link;
    }


    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedSpan = findClickedSpan(widget, buffer, event);

            if (pressedSpan != null) {
                // Only one highlight span exists, so setting it again moves it from the last link
                // to this one rather than adding a second highlight.
                buffer.setSpan(highlightSpan, buffer.getSpanStart(pressedSpan),
                        buffer.getSpanEnd(pressedSpan), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Returning true claims the gesture, so this handler also receives the MOVE and UP
                // events that follow.
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            BaseLinkSpan touchedSpan = findClickedSpan(widget, buffer, event);

            // Once the finger leaves the pressed link, pressedSpan is cleared, so the later
            // release fires no click.
            if (pressedSpan != null && touchedSpan != pressedSpan) {
                pressedSpan = null;
                buffer.removeSpan(highlightSpan);
            }

        } else {
            // 走到这里,说明手指已经抬起,并没有移动,当前点击的span == pressSpan
            if (pressedSpan != null) {
                super.onTouchEvent(widget, buffer, event);
                // 成功点击了一次span就会调用 onClick
            }
            pressedSpan = null;
            buffer.removeSpan(highlightSpan);
        }
        // The return is false in every case except a press that lands on a link.
        return false;
    }

}
