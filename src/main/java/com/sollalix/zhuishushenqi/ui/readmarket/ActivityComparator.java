/*
 * Orders read-market activities by participant priority, then by start time, both ascending.
 */
package com.sollalix.zhuishushenqi.ui.readmarket;

import com.sollalix.zhuishushenqi.model.readmarket.ReadMarketBean;
import com.sollalix.zhuishushenqi.util.DateHelper;

import java.util.Comparator;

class ActivityComparator implements Comparator {
    @Override
    public int compare(Object o, Object other) {
        // Example: priorities 1 and 2 give -1, so the priority-1 activity comes first. Equal
        // priorities with starts at 10:00 and 09:00 give 1, so the 09:00 one comes first. Equal
        // priority and equal start give 0.
        int rs = 1;
        ReadMarketBean.ActivityBean a1 = (ReadMarketBean.ActivityBean) o;
        ReadMarketBean.ActivityBean a2 = (ReadMarketBean.ActivityBean) other;
        int up1 = a1.getPartInUserPriorityIntValue();
        int up2 = a2.getPartInUserPriorityIntValue();
        if (up1 == up2) {
            // Start times are parsed only when the priorities tie.
            long start1 = DateHelper.parseIsoDate(a1.getStartTime()).
                    getTime();
            long start2 = DateHelper.parseIsoDate(a2.getStartTime()).
                    getTime();
            if (start1 == start2) {
                rs = 0;
            } else if (start1 < start2) {
                rs = -1;
            } else {
                rs = 1;
            }
        } else if (up1 < up2) {
            rs = -1;
        } else {
            rs = 1;
        }

        return rs;
    }
}
