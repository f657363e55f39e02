/*
 * Contract for a popup that can be shown with a keyed view, queried and dismissed.
 */
package com.sollalix.zhuishushenqi.ui.activitypopup;

import android.view.View;

public interface ActivityPopupHandler {
    void dismiss2();

    boolean isShowing(String key);

    boolean show(View view, String key);
}
