/*
 * Maps a withdraw list response to a flag saying whether the red packet should be set. As a side
 * effect it writes the first entry's currency, or -1, into the shared ConvertHelper's drawLevel.
 */
package com.android.zhuishushenqi.module.task.redpacket.logic

import com.sollalix.zhuishushenqi.model.virtualcoin.WithDrawListBean
import cn.jzvd.Utils
import com.sollalix.zhuishushenqi.util.LogUtil
import io.reactivex.functions.Function

class WithDrawListMapper(private val convertHelper: ConvertHelper) : Function<WithDrawListBean, Boolean> {
    override fun apply(t: WithDrawListBean): Boolean {
        var shouldSetRedPacket = false
        LogUtil.debug("ConvertHttpHelper", "getReadWithDrawTaskListFlowable drawListBean=" + t.ecode)
        // A nonzero ecode or a failed Utils.isEmpty check leaves the draw level unchanged and returns false.
        if (t.ecode == 0 && !Utils.isEmpty(t.data)) {
            // Only the entry at index 0 is examined, and it is treated as the lowest level.
            val lowestLevelBean = t.data!![0]
            if (lowestLevelBean != null) {
                // For a first entry with level 1, "unDraw" and currency 30, drawLevel becomes 30
                // and the result is true. Any other first entry sets drawLevel to -1 and returns
                // false. A null first entry leaves drawLevel as it was.
                if (lowestLevelBean.level == 1 && "unDraw" == lowestLevelBean.convertStatus) {
                    convertHelper.drawLevel = lowestLevelBean.currency
                    shouldSetRedPacket = true
                } else {
                    convertHelper.drawLevel = -1
                }
            }
        }
        return shouldSetRedPacket
    }
}
