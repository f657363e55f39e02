/*
 * Withdraw action that shows a guide view in a popup dialog over the given activity. The guide
 * auto-plays until its know button, wired to KnowButtonClickListener, dismisses the dialog and
 * stops playback. Only the activity is kept; both follow-up actions are null.
 */
package com.android.zhuishushenqi.module.task.redpacket.withdraw.action;

import android.app.Activity;

import com.android.zhuishushenqi.module.task.redpacket.withdraw.view.JumpFlsGuideView;
import com.android.zhuishushenqi.widget.PopupDialog;

import java.lang.ref.WeakReference;

public final class JumpFlsGuideAction extends BaseWithdrawAction {
    public JumpFlsGuideAction(Activity activity) {
        // Mask 3 forces both follow-up actions to null, leaving only the weakly held activity.
        super(null, null, activity, 3);
    }

    @Override
    public void execute() {
        try {
            Activity activity;
            WeakReference activityRef = getActivityRef();
            if (activityRef != null) {
                activity = (Activity)activityRef.get();
            }
            else {
                activity = null;
            }
            // A collected, finishing or destroyed activity cannot host a dialog, so in those cases
            // nothing is shown.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                JumpFlsGuideView jumpFlsGuideView = new JumpFlsGuideView(activity);
                PopupDialog popupDialog = new PopupDialog(activity, jumpFlsGuideView, 17, 0.7f);
                jumpFlsGuideView.setKnowBtnClickListener(new KnowButtonClickListener(popupDialog, jumpFlsGuideView));
                popupDialog.setShowCondition(NeverShowCondition.INSTANCE);
                popupDialog.setCancelable(true);
                popupDialog.setCanceledOnTouchOutside(false);
                // Auto-play starts only after show(), so the guide animates only once the popup is
                // on screen.
                popupDialog.show();
                jumpFlsGuideView.startAutoPlay();
            }
        }
        catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
