/*
 * Click action that passes the stored target and the clicked-from activity to
 * ReaderSettingsLauncher.launch. Of the constructor arguments, only target is kept.
 */
package com.android.zhuishushenqi.richtext.click;

import android.app.Activity;

import com.android.zhuishushenqi.richtext.action.ActivityAction;
import com.sollalix.zhuishushenqi.reader.page.link.ReaderSettingsLauncher;

public class ReaderOpenClickAction implements ActivityAction {
    private String target;

    public ReaderOpenClickAction(String text, String target) {
        this.target = target;
    }

    @Override
    public void performAction(Activity activity) {
        ReaderSettingsLauncher.launch(activity, this.target);
    }
}
