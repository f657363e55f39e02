package com.zenririo.comicsreader.listener;

import android.view.MotionEvent;

/** A confirmed single tap on a page. */
public interface SingleTapListener {
    boolean onSingleTapUp(MotionEvent e);
}
