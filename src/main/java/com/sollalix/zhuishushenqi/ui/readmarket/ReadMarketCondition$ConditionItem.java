/*
 * Conditions an activity can be tested against; the single constant, date, accepts an activity
 * only while the current time lies inside its start–end window.
 */
package com.sollalix.zhuishushenqi.ui.readmarket;

import com.sollalix.zhuishushenqi.model.readmarket.ReadMarketBean;
import com.sollalix.zhuishushenqi.util.DateHelper;

enum ReadMarketCondition$ConditionItem {
    date(null) {
        @Override
        public boolean matchCondition(ReadMarketBean.ActivityBean activitybean) {
            long now = System.currentTimeMillis();
            long start;
            long end;
            try {
                start = DateHelper.parseIsoDate(activitybean.
                        getStartTime()).getTime();
                end = DateHelper.parseIsoDate(activitybean.getEndTime()).
                        getTime();
            } catch (Exception e) {
                // A parse failure on either date counts as no match instead of propagating to the
                // caller.
                e.printStackTrace();
                return false;
            }
            // Both bounds are inclusive, so an activity still matches at exactly its start and its
            // end millisecond.
            return now >= start && now <= end;
        }

    };



    private ReadMarketCondition$ConditionItem(ActivityComparator activitycomparator) {
    }

    abstract boolean matchCondition(ReadMarketBean.ActivityBean activitybean);
}
