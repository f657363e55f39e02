/*
 * Withdraw action that opens a web page for a withdraw result. setResult stores the result and
 * returns the action for chaining. When execute runs, it checks that a result is set and the
 * weakly held activity is still usable. It then posts to the main thread, which opens a success
 * page carrying the reward amount or a failure page carrying the error code and message.
 */
package com.android.zhuishushenqi.module.task.redpacket.withdraw.action;

import android.app.Activity;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.model.WithdrawResult;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;

import java.lang.ref.WeakReference;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;

public final class WithdrawResultAction extends BaseWithdrawAction {
    private WithdrawResult result;

    @Override
    public void execute() {
        // Without a result there is nothing to show, so the activity is not even looked up.
        if (this.result == null) {
            return;
        }
        Activity activity;
        WeakReference<Activity> activityRef = getActivityRef();
        if (activityRef != null) {
            activity = activityRef.get();
        } else {
            activity = null;
        }
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            final Activity activity2 = activity;
            // startActivity needs the main thread, so the page is opened there. The result is read
            // again inside the Runnable because setResult may replace it before the post runs.
            CommonUtils.runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    WithdrawResult result = WithdrawResultAction.this.getResult();
                    if (result == null) {
                        return;
                    }
                    if (result.isSuccessful()) {
                        // The reward goes in as a query parameter; a currency of 5 gives
                        // extractSuccessUrl + "?rewardMoney=5".
                        activity2.startActivity(WebIntentFactory.createWebIntent(activity2, "提现", AppConstants.extractSuccessUrl + "?rewardMoney=" + result.getCurrency()));
                    } else {
                        // An ecode of 1001 with message "x" gives extractFailUrl +
                        // "?errorCode=1001&errorMsg=x".
                        activity2.startActivity(WebIntentFactory.createWebIntent(activity2, "提现", AppConstants.extractFailUrl + "?errorCode=" + result.getEcode() + "&errorMsg=" + result.getMessage()));
                    }
                }
            });
        }
    }

    protected WithdrawResultAction() {
        super(null, null, null);
    }

    public final WithdrawResult getResult() {
        return this.result;
    }

    /**
     * Returns this, so a caller can set the result and call execute in one chain.
     */
    public final WithdrawResultAction setResult(WithdrawResult withdrawResult) {
        this.result = withdrawResult;
        return this;
    }
}
