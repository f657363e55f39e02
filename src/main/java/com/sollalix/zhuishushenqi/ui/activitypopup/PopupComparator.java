/*
 * Orders popup documents by priority value, lowest first, and breaks ties by earlier start time.
 * For example, priorities 1 and 2 give -1, so the priority-1 document sorts first; equal
 * priorities with equal start times give 0.
 */
package com.sollalix.zhuishushenqi.ui.activitypopup;

import com.sollalix.zhuishushenqi.model.activitypopup.ActivityPopupBean;
import com.sollalix.zhuishushenqi.util.DateHelper;

import java.util.Comparator;

class PopupComparator implements Comparator<ActivityPopupBean.ActivityDocBean> {
	@Override
	public int compare(ActivityPopupBean.ActivityDocBean o1, ActivityPopupBean.ActivityDocBean o2) {
		int p1 = o1.getPartInUserPriorityIntValue();
		int p2 = o2.getPartInUserPriorityIntValue();
		if (p1 == p2) {
			long t1 = DateHelper.parseIsoDate(o1.getStartTime()).getTime();
			long t2 = DateHelper.parseIsoDate(o2.getStartTime()).getTime();
			if (t1 == t2) {
				return 0;
			} else if (t1 < t2) {
				return -1;
			} else {
				return 1;
			}
		} else if (p1 < p2) {
			return -1;
		} else {
			return 1;
		}
	}
}
