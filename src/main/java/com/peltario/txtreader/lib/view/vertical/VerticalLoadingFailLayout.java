/*
 * Turns a vertical swipe over the load-failure layout into a chapter change by comparing the raw Y
 * at finger-down with the raw Y at finger-up. An upward swipe asks the activity for the next
 * chapter and a downward swipe asks for the previous one. The callback and book come from the
 * reader view set through setVerticalReaderLayout; until it is set, every touch reaches the
 * children as usual.
 */
package com.peltario.txtreader.lib.view.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;

public class VerticalLoadingFailLayout extends RelativeLayout {
    private float downY;
    private VerticalPageView readerLayout;
    /**
     * Field initializers run after the RelativeLayout constructor, so getContext() already returns
     * the view's context here.
     */
    private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    public VerticalLoadingFailLayout(Context context) {
        this(context, null);
    }

    public VerticalLoadingFailLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalLoadingFailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float delta = downY - ev.getRawY();

                // Moves no larger than the touch slop count as zero, so taps still reach the
                // children. For example, down at 800 and up at 650 gives a delta of 150, which is
                // a next-chapter swipe if 150 exceeds the slop.
                delta = Math.abs(delta) > touchSlop ? delta : 0;
                if (delta > 0) {
                    // This only happens when the whole callback chain is set, and the callback
                    // must be a ReaderNewActivity for the cast. Returning true consumes the up
                    // event, so the children never see it.
                    if (readerLayout != null && readerLayout.viewManager != null && readerLayout.viewManager.callback != null) {
                        ((ReaderNewActivity) readerLayout.viewManager.callback).onNextChapter(readerLayout.viewManager.book);
                        return true;
                    }
                } else if (delta < 0) {
                    if (readerLayout != null && readerLayout.viewManager != null && readerLayout.viewManager.callback != null) {
                        ((ReaderNewActivity) readerLayout.viewManager.callback).onPreviousChapter(readerLayout.viewManager.book);
                        return true;
                    }
                }
                break;
            default:
                break;

        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    public void setVerticalReaderLayout(VerticalPageView readerLayout) {
        this.readerLayout = readerLayout;
    }
}
