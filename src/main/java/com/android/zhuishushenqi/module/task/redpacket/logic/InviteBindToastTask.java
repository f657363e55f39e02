/*
 * Shows the message of the captured InviteBindBean as a toast when run, so the toast can be posted
 * to run later.
 */
package com.android.zhuishushenqi.module.task.redpacket.logic;

import com.sollalix.zhuishushenqi.model.virtualcoin.InviteBindBean;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class InviteBindToastTask implements Runnable {
    final InviteBindBean $bean;

    @Override
    public final void run() {
        ToastUtil.showToast(this.$bean.getMessage());
    }

    InviteBindToastTask(InviteBindBean inviteBindBean) {
        this.$bean = inviteBindBean;
    }
}
