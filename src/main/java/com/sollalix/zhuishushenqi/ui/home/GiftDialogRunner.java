/*
 * Runnable that shows the new-user packet dialog over the given HomeActivity, using the image from
 * the stored gift event. The activity and event are captured when it is built and read when it
 * runs.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.android.zhuishushenqi.model.event.UserSecordGiftEvent;
import com.sollalix.zhuishushenqi.util.DialogUtil;

public final class GiftDialogRunner implements Runnable {
    public final HomeActivity activity;
    public final UserSecordGiftEvent event;

    public GiftDialogRunner(HomeActivity homeActivity, UserSecordGiftEvent userSecordGiftEvent) {
        this.activity = homeActivity;
        this.event = userSecordGiftEvent;
    }

    @Override
    public final void run() {
        UserSecordGiftEvent userSecordGiftEvent = this.event;
        this.activity.getClass();
        // A null event still shows the dialog, passing an empty image string in place of getImg().
        DialogUtil.showNewUserPacketDialog(this.activity, userSecordGiftEvent != null ? userSecordGiftEvent.getImg() : "");
    }
}
