/*
 * Span whose click runs the attached action on the Activity; the base class calls this only when
 * an action has been set.
 */
package com.sollalix.zhuishushenqi.model.rich;

import android.app.Activity;

import com.android.zhuishushenqi.richtext.action.ActivityAction;

public class PrivateJumpClickSpan extends BaseZssqPostSpan {
    @Override
    protected void onSpanClick(Activity activity, ActivityAction clickBehavior) {
        clickBehavior.performAction(activity);
    }
}
