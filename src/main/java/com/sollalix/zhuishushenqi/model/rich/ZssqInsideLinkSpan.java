/*
 * Span holding an InsideLink; on click it passes that link to an InsideLinkClickAction and runs
 * it.
 */
package com.sollalix.zhuishushenqi.model.rich;

import android.app.Activity;

import com.android.zhuishushenqi.richtext.action.ActivityAction;
import com.android.zhuishushenqi.richtext.click.InsideLinkClickAction;
import com.sollalix.zhuishushenqi.model.InsideLink;

public class ZssqInsideLinkSpan extends BaseZssqPostSpan {
    private InsideLink insideLink;

    public InsideLink getInsideLink() {
        return this.insideLink;
    }

    @Override
    protected void onSpanClick(Activity activity, ActivityAction clickBehavior) {
        // The attached action must be an InsideLinkClickAction or the cast throws. The link is set
        // right before performAction and is null if setInsideLink was never called.
        InsideLinkClickAction action = (InsideLinkClickAction) clickBehavior;
        if (action != null) {
            action.setLink(this.insideLink);
            action.performAction(activity);
        }
    }

    public void setInsideLink(InsideLink insideLink) {
        this.insideLink = insideLink;
    }
}
