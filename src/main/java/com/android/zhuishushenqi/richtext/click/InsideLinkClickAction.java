/*
 * Click action that opens an InsideLinkIntent built from the stored link. With no link set the
 * click does nothing, and an exception while starting the activity is printed instead of thrown.
 */
package com.android.zhuishushenqi.richtext.click;

import android.app.Activity;

import com.android.zhuishushenqi.richtext.action.ActivityAction;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;

public class InsideLinkClickAction implements ActivityAction {
    private InsideLink link;

    @Override
    public void performAction(Activity activity) {
        InsideLink insideLink = this.link;
        if (insideLink != null) {
            try {
                activity.startActivity(new InsideLinkIntent(activity, insideLink));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setLink(InsideLink insideLink) {
        this.link = insideLink;
    }
}
