package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.MotionEvent;

/** Turns a tap on the comic page into a reader action. */
interface TouchHandler {
    boolean onTouchEvent(MotionEvent event);
}
