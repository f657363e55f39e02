/*
 * Single-method action that rich-text click handlers run against the current activity.
 */
package com.android.zhuishushenqi.richtext.action;

import android.app.Activity;

public interface ActivityAction {
    void performAction(Activity activity);
}
