/*
 * Orders float-layer activity beans by ascending priority value and breaks ties by earlier start
 * time; beans with equal priority and equal start time compare as equal.
 */
package com.sollalix.zhuishushenqi.ui.floatlayer;

import com.sollalix.zhuishushenqi.model.floatlayer.FloatLayerBean.ActivityBean;
import com.sollalix.zhuishushenqi.util.DateHelper;

import java.util.Comparator;
import java.util.Date;

/**
 * ActivityBean排序
 *
 */
class ActivityBeanComparator implements Comparator{
	@Override
	public int compare(Object object1, Object object2) {
		// Both arguments are cast to ActivityBean, so sorting a list that holds any other type
		// throws ClassCastException.
		ActivityBean activityBean1 = (ActivityBean) object1;
		ActivityBean activityBean2 = (ActivityBean) object2;
		int priority1 = activityBean1.getPartInUserPriorityIntValue();
		int priority2 = activityBean2.getPartInUserPriorityIntValue();
		if(priority1 == priority2){
			String startTime1 = activityBean1.getStartTime();
			String startTime2 = activityBean2.getStartTime();
			// Start times are parsed only on a priority tie; for example, with priorities 2 and 2
			// and starts of 09:00 and 08:00, the 08:00 bean sorts first.
			Date parseIsoDate1 = DateHelper.parseIsoDate(startTime1);
			long time1 = parseIsoDate1.getTime();
			Date parseIsoDate2 = DateHelper.parseIsoDate(startTime2);
			long time2 = parseIsoDate2.getTime();
			if(time1 == time2){
				return 0;
			}
			//开始时间较早的排在前面
			return time1 < time2 ? -1 : 1;
		}
		//优先级数值较小的排在前面
		return priority1 < priority2 ? -1 : 1;
	}
	
}
