/*
 * Decides whether a configured float-layer activity applies to the given activity. ConditionItem
 * holds two checks on a bean. The page check delegates to matchesFloatLayerPage, and the date
 * check requires the current time to fall inside the bean's start/end window and the layer not to
 * have been shown yet today. matchesFloatLayerPage asks every FloatLayerPage$PageItem to test the
 * page name against the activity, and those items call back into isHomeTab and isActivityClass
 * here. getEventSource maps a page name to its reporting code.
 */
package com.sollalix.zhuishushenqi.ui.floatlayer;

import android.app.Activity;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.model.floatlayer.FloatLayerBean.ActivityBean;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.DateHelper;

import java.util.Date;

public class FloatLayerCondition {
    public enum ConditionItem
    {
    	page
    	{
        	@Override
            public boolean matchCondition(Activity activity, ActivityBean activityBean) {
        		String floatLayerPage = activityBean.getFloatLayerPage();
        		return matchesFloatLayerPage(activity, floatLayerPage);
        	}
    	},date{
            @Override
            public boolean matchCondition(Activity activity, ActivityBean activityBean) {
                // 当前时间是否在有效期内
                long currentTime = System.currentTimeMillis();
                try {
                    Date startDate = DateHelper.parseIsoDate(activityBean.getStartTime());
                    Date endDate = DateHelper.parseIsoDate(activityBean.getEndTime());
                    long startTime = startDate.getTime();
                    long endTime = endDate.getTime();
                    // Both ends of the window are inclusive; a parse failure or any other
                    // exception falls into the catch, and the condition fails.
                    if (currentTime >= startTime &&
                            currentTime <= endTime) {
                        // 当天不重复显示
                        String dateString = String.valueOf(DateHelper.todayAsInt());
                        String activityId = activityBean.get_id();
                        // Passes unless the value stored under this activity's key equals today's
                        // date number, so once today's value is written the layer is held back
                        // until the date changes.
                        String value = FloatLayerSettings.getInstance().getString("LAST_FLOATLAYER_SHOW_TIME" + activityId);
                        return !TextUtils.equals(dateString, value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
    	
    	abstract boolean matchCondition(Activity activity, ActivityBean activityBean);
    }
	
	/**
	 * 判断首页tab索引
	 */
	static boolean isHomeTab(Activity activity,int index){
		String activityName = HomeActivity.class.getName();
		Class<? extends Activity> class1 = null;
		if(activity != null){
			class1 = activity.getClass();
			String name = class1.getName();
			// The class-name comparison is exact, so a subclass of HomeActivity does not count as
			// the home page.
			if(TextUtils.equals(name, activityName)){
				try{
					HomeActivity homeActivity = (HomeActivity) activity;
					// Only a match on both the class and the current tab index returns true; any
					// exception from the cast or the tab lookup is logged and treated as no match.
					int currentTabIndex = homeActivity.getCurrentTabIndex();
					if(homeActivity != null && currentTabIndex == index){
						return true;
					}
					
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		return false;
	}
	
	/**
	 * 判断类名
	 */
	static boolean isActivityClass(Activity activity, String className){
		Class<? extends Activity> class1 = null;
		if(activity != null){
			class1 = activity.getClass();
			String name = class1.getName();
			if(TextUtils.equals(name, className)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 获取浮层对应下的eventSource
	 * @param pageName 浮层对应的pageName
	 */
	public static String getEventSource( String pageName){
		if(!TextUtils.isEmpty(pageName)){
			FloatLayerPage$PageItem[] pageItems = FloatLayerPage$PageItem.values();
			// Returns the code of the first item whose page name equals pageName exactly; an empty
			// or unknown name gives an empty string.
			for(FloatLayerPage$PageItem pageItem : pageItems){
				String floatLayerPage = pageItem.getPageName();
				if(TextUtils.equals(pageName, floatLayerPage)){
					return pageItem.getEventSource();
				}
			}
		}
		return "";
	}
	
	public static boolean matchesFloatLayerPage(Activity activity, String floatLayerPage){
		boolean result = false;
		if(activity != null && !TextUtils.isEmpty(floatLayerPage)){
			FloatLayerPage$PageItem[] values = FloatLayerPage$PageItem.values();
			for(FloatLayerPage$PageItem item : values){
				// Each item first compares its own page name, so in effect only the item with that
				// name can match, and it then tests the activity; a null activity or an empty name
				// returns false without looping.
				boolean matchFloatLayerCondition = item.matchFloatLayerCondition(activity, floatLayerPage);
				if(matchFloatLayerCondition){
					return true;
				}
			}
		}
		return result;
	}
	
}
