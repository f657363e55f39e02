/*
 * Single step in a withdraw flow, run by calling execute.
 */
package com.android.zhuishushenqi.module.task.redpacket.withdraw.action;

public interface WithdrawAction {
    void execute();
}
