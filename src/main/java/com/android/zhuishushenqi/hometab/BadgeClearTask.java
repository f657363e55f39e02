/*
 * Resets the push feedback counter and zeroes the launcher badge; device checks pick the badge
 * call, the first matching device family wins, and other devices only get the counter reset.
 */
package com.android.zhuishushenqi.hometab;

import com.sollalix.zhuishushenqi.push.PushBadgeHelper;
import com.sollalix.zhuishushenqi.push.PushFeedback;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.util.AppHelper;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.util.LogUtil;

class BadgeClearTask implements Runnable {
    BadgeClearTask(HomeTabHelper helper) {
    }

    @Override
    public void run() {
        PushFeedback.resetFeedbackCount();
        LogUtil.debug("GeTuiPushHelper", "清空角标");
        if (SystemUtils.isOppo()) {
            PushBadgeHelper.setAppBadgeCount(AppInfoHolder.getInstance().getContext(), 0);
        } else if (AppHelper.isHuawei()) {
            PushBadgeHelper.setHuaweiBadgeCount(AppInfoHolder.getInstance().getContext(), 0);
        }

    }
}
