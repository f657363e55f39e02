/*
 * Turns drags on a selection handle into selection changes. Every move event stores the raw screen
 * position on the popup and calls its selectAt, which picks the element under the finger. When the
 * popup's listener is set, the down and up branches cast it to TextSelectionHelper, so any
 * callback given to the popup must be of that type.
 */
package com.peltario.txtreader.lib.popup;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.peltario.txtreader.lib.reader.ReaderCallback;
import com.peltario.txtreader.lib.reader.draw.TextSelectionHelper;

/**
 * 弹出窗口事件监听
 * 滑动：重选选择文字
 */
class PopupTouchListener implements View.OnTouchListener {
    /**
     * The popup whose touch fields and selectAt this listener drives; each popup builds its own
     * listener.
     */
    final BasePopupWindow popup;

    PopupTouchListener(BasePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // These are screen coordinates rather than view coordinates, stored on the popup
                // before selectAt compares them with page bounds.
                this.popup.touchX = event.getRawX();
                this.popup.touchY = event.getRawY();
                this.popup.selectAt(this.popup.touchX, this.popup.touchY);
                if (this.popup.listener != null) {
                    TextSelectionHelper helper = (TextSelectionHelper) this.popup.listener;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (this.popup.listener != null) {
                    ReaderCallback callback = ((TextSelectionHelper) this.popup.listener).getReaderCallback();
                    if (callback != null) {
                        ReaderNewActivity activity = (ReaderNewActivity) callback;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (this.popup.listener != null) {
                    TextSelectionHelper helper = (TextSelectionHelper) this.popup.listener;
                    Rect startBounds = helper.startSelection.bounds;
                    Rect endBounds = helper.endSelection.bounds;
                    ReaderCallback callback = helper.getReaderCallback();
                    if (callback != null) {
                        ReaderNewActivity activity = (ReaderNewActivity) callback;
                    }
                }
                break;
        }
        // Returning false leaves each event unconsumed, so PopupWindow still performs its own
        // touch handling after this interceptor.
        return false;
    }
}
