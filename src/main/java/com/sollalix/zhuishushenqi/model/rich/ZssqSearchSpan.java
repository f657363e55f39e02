/*
 * Span whose click runs a SearchClickAction, using the span's own text from setContent as the
 * keyword.
 */
package com.sollalix.zhuishushenqi.model.rich;

import android.app.Activity;

import com.android.zhuishushenqi.richtext.action.ActivityAction;
import com.android.zhuishushenqi.richtext.click.SearchClickAction;

public class ZssqSearchSpan extends BaseZssqPostSpan {
    @Override
    protected void onSpanClick(Activity activity, ActivityAction clickBehavior) {
        // The cast requires a SearchClickAction. The keyword is null if setContent was never
        // called.
        SearchClickAction action = (SearchClickAction) clickBehavior;
        if (action != null) {
            action.setKeyword(this.content);
            action.performAction(activity);
        }
    }
}
