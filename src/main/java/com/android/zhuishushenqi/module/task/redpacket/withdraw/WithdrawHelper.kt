/*
 * Holds one WithdrawHelper, created lazily under a lock on first access.
 */
package com.android.zhuishushenqi.module.task.redpacket.withdraw

class WithdrawHelper {

    companion object {

        val instance: WithdrawHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { WithdrawHelper() }
    }
}
