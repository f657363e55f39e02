/*
 * Base for withdraw actions. It holds two optional follow-up WithdrawAction references and the
 * Activity they work in. The Activity is held only through a WeakReference, so an action never
 * keeps a closed screen alive. Subclasses read these values through the getters and supply execute
 * themselves.
 */
package com.android.zhuishushenqi.module.task.redpacket.withdraw.action;

import android.app.Activity;

import java.lang.ref.WeakReference;

public abstract class BaseWithdrawAction implements WithdrawAction {
    private WithdrawAction firstAction;
    private WeakReference<Activity> activityRef;
    private WithdrawAction secondAction;

    public final WeakReference<Activity> getActivityRef() {
        return this.activityRef;
    }

    public final WithdrawAction getFirstAction() {
        return this.firstAction;
    }

    public final WithdrawAction getSecondAction() {
        return this.secondAction;
    }

    public BaseWithdrawAction(WithdrawAction withdrawAction) {
        this(withdrawAction, null, null);
    }

    public BaseWithdrawAction(WithdrawAction withdrawAction, WithdrawAction withdrawAction2) {
        this(withdrawAction, withdrawAction2, null);
    }

    public BaseWithdrawAction(WithdrawAction withdrawAction, WithdrawAction withdrawAction2, Activity activity) {
        this.firstAction = withdrawAction;
        this.secondAction = withdrawAction2;
        // Every constructor ends here, so activityRef is never null, though get() returns null
        // when no activity was passed or it has been collected.
        this.activityRef = new WeakReference(activity);
    }

    // Bits of mask select which arguments fall back to null (1: first, 2: second, 4: activity)
    public BaseWithdrawAction(WithdrawAction withdrawAction, WithdrawAction withdrawAction2, Activity activity, int mask) {
        // For example, mask 3 (bits 1 and 2) drops both actions and keeps the activity, which is
        // how JumpFlsGuideAction calls it.
        this((mask & 1) != 0 ? null : withdrawAction, (mask & 2) != 0 ? null : withdrawAction2,
                (mask & 4) != 0 ? null : activity);
    }
}
