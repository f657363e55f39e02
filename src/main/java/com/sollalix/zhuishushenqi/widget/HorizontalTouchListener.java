/*
 * Sends every touch on its view to the list view's gesture detector, and reports the touch as
 * consumed only when the detector handled it.
 */
package com.sollalix.zhuishushenqi.widget;

import android.view.MotionEvent;
import android.view.View;

class HorizontalTouchListener implements View.OnTouchListener {
    final HorizontalListView listView;

    HorizontalTouchListener(HorizontalListView lv) {
        this.listView = lv;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return listView.gestureDetector.onTouchEvent(event);
    }
}
