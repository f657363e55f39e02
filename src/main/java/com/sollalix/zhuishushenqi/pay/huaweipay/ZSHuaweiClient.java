/*
 * Decides whether the Huawei path applies: checkConditions returns true only when every
 * ConditionItem matches, here a Huawei device and a channel starting with "zhihuiyun" in any
 * letter case.
 */
package com.sollalix.zhuishushenqi.pay.huaweipay;

import android.content.Context;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;

public final class ZSHuaweiClient {

    private enum ConditionItem {
        ITEM_BRAND {
            @Override
            public boolean matchCondition(final Context context) {
                return AppHelper.isHuawei();
            }},

        ITEM_CHANNEL {
            @Override
            public boolean matchCondition(final Context context) {
                final String channel = ChannelHelper.getChannel();
                return !TextUtils.isEmpty(channel) && channel.toLowerCase().startsWith("zhihuiyun");
            }},;

        public abstract boolean matchCondition(final Context context);
    }


    public static boolean checkConditions(final Context context) {
        // Stops at the first item that fails, so each added enum constant becomes another required
        // condition.
        for (ConditionItem item : ConditionItem.values()) {
            if (!item.matchCondition(context)) {
                return false;
            }
        }
        return true;
    }

}
