/*
 * Passes confirmed single taps on a page list to the reader view while leaving scrolling to
 * RecyclerView. Each touch event goes first to a GestureDetector and then, always, to the normal
 * RecyclerView handling. Taps are dropped until setAbsViewLayout supplies the reader view.
 */
package com.peltario.txtreader.lib.view.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.peltario.txtreader.lib.view.AbstractReaderView;

public class TxtRecycleView extends RecyclerView {
    private AbstractReaderView absViewLayout;
    private GestureDetector gestureDetector;
    public TxtRecycleView(Context context) {
        this(context, null);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent e) {
        // Errors from the detector are printed and swallowed, so one bad event cannot stop the
        // list from scrolling. The detector's result is ignored, so a handled tap never consumes
        // the event.
        try {
            gestureDetector.onTouchEvent(e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return super.onTouchEvent(e);
    }

    public TxtRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TxtRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains here, so the detector exists before any touch arrives.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (absViewLayout != null) {
                    boolean result = absViewLayout.forwardTouchEvent(e);
                    if (result){
                        return true;
                    }
                }
               return false;
            }

        });
    }

    public void setAbsViewLayout(AbstractReaderView absViewLayout) {
        this.absViewLayout = absViewLayout;
    }
}
