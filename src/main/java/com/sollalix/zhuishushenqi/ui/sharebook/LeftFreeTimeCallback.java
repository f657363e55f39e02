/*
 * Popup callback for the free-time reply: on success it reads the expiry only when the payload is
 * a non-null CurrentActivityLeftFreeTime that reports ok, and errors are ignored.
 */
package com.sollalix.zhuishushenqi.ui.sharebook;

import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.sharebook.CurrentActivityLeftFreeTime;
import com.sollalix.zhuishushenqi.ui.popup2.PopupCallback;

class LeftFreeTimeCallback implements PopupCallback {
    @Override
    public void onSuccess(final Object o) {
        final CurrentActivityLeftFreeTime currentActivityLeftFreeTime;
        // The cast comes before the null and isOk checks, so a payload of another type throws
        // here.
        if ((currentActivityLeftFreeTime = (CurrentActivityLeftFreeTime)o) != null && currentActivityLeftFreeTime.isOk()) {
            final long expired = currentActivityLeftFreeTime.getExpired();
        }
    }

    @Override
    public void onError(final HttpError httpError) {
    }
}
