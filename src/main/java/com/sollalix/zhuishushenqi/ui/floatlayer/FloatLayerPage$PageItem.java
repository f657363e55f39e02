/*
 * Lists the page names a backend float-layer config can target, each paired with a code reported
 * with layer events and a test of whether the given activity is that page. Every test first
 * requires the configured page name to equal this item's name exactly. welfare needs nothing more;
 * the home-page items require HomeActivity on a given tab index; account and bookShortage require
 * an exact activity class; and bookList requires the web activity to be showing a book-list URL.
 * The eight names all differ, so at most one item matches a given name.
 */
package com.sollalix.zhuishushenqi.ui.floatlayer;

import android.app.Activity;
import android.text.TextUtils;

import com.android.zhuishushenqi.jsbridge.UrlBuilder;
import com.android.zhuishushenqi.module.baseweb.view.ZssqWebActivity;
import com.sollalix.zhuishushenqi.newbookhelp.NewBookHelpFirstPageActivity2;
import com.sollalix.zhuishushenqi.ui.user.PayAccountActivity;

public enum FloatLayerPage$PageItem {
	welfare{
    	@Override
		public boolean matchFloatLayerCondition(Activity activity, String floatLayerPager) {
			// The activity is ignored entirely, so a welfare layer matches whatever page it is
			// checked against.
			return TextUtils.equals(floatLayerPager, getPageName());
		}

		@Override
		public String getEventSource() {
			return "1";
		}

		@Override
		public String getPageName() {
			return "welfare";
		}
	
}, user{

	@Override
	public boolean matchFloatLayerCondition(Activity activity, String floatLayerPager) {
		// Needs the home activity on tab index 3; bookMall, bookMall_Vip and userShelf use indexes
		// 1, 2 and 0.
		return TextUtils.equals(floatLayerPager, getPageName()) && FloatLayerCondition.isHomeTab(activity,3);
	}

	@Override
	public String getEventSource() {
		return "2";
	}

	@Override
	public String getPageName() {
		return "user";
	}
}, bookMall{

	@Override
	public boolean matchFloatLayerCondition(Activity activity, String floatLayerPager) {
		
		return TextUtils.equals(floatLayerPager, getPageName())&&FloatLayerCondition.isHomeTab(activity,1);
	}

	@Override
	public String getEventSource() {
		return "3";
	}

	@Override
	public String getPageName() {
		return "bookMall";
	}
}, bookMall_Vip{

	@Override
	public boolean matchFloatLayerCondition(Activity activity, String floatLayerPager) {
		return TextUtils.equals(floatLayerPager, getPageName()) && FloatLayerCondition.isHomeTab(activity,2);
	}

	@Override
	public String getEventSource() {
		return "33";
	}

	@Override
	public String getPageName() {
		// The config name differs from the constant name in case and punctuation, so a name lookup
		// must use this string, not name().
		return "bookmall-vip";
	}
}, userShelf{

	@Override
	public boolean matchFloatLayerCondition(Activity activity, String floatLayerPager) {
		return TextUtils.equals(floatLayerPager, getPageName())&&FloatLayerCondition.isHomeTab(activity,0);
	}

	@Override
	public String getEventSource() {
		return "4";
	}

	@Override
	public String getPageName() {
		return "userShelf";
	}
}, account{

	@Override
	public boolean matchFloatLayerCondition(Activity activity, String floatLayerPager) {
		return TextUtils.equals(floatLayerPager, getPageName())
				&& FloatLayerCondition.isActivityClass(activity,
						PayAccountActivity.class.getName());
	}

	@Override
	public String getEventSource() {
		return "5";
	}

	@Override
	public String getPageName() {
		return "account";
	}
}, bookList{

	@Override
	public boolean matchFloatLayerCondition(Activity activity, String floatLayerPager) {
		if(TextUtils.equals(floatLayerPager, getPageName())
				&& FloatLayerCondition.isActivityClass(activity,
						ZssqWebActivity.class.getName())){
			try{
				ZssqWebActivity webActivity = (ZssqWebActivity) activity;
				// Reads the web activity's url field directly; a failed cast is logged and gives
				// false.
				String url = webActivity.url;
				return UrlBuilder.isBookListUrl(url);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public String getEventSource() {
		return "7";
	}

	@Override
	public String getPageName() {
		return "bookList";
	}
}, bookShortage{

	@Override
	public boolean matchFloatLayerCondition(Activity activity, String floatLayerPager) {
		return TextUtils.equals(floatLayerPager, getPageName())
				&& FloatLayerCondition.isActivityClass(activity,
						NewBookHelpFirstPageActivity2.class.getName());
	}

	@Override
	public String getEventSource() {
		return "8";
	}

	@Override
	public String getPageName() {
		return "bookShortage";
	}
};

	/**
	 * Package-private and reached only through FloatLayerCondition.matchesFloatLayerPage in the
	 * code shown.
	 */
	abstract boolean matchFloatLayerCondition(Activity activity,String floatLayerPager); 
	
	/**
	 * *浮层数据上报需要的eventSource
	 */
	abstract String getEventSource();
	
	/**
	 * 浮层后台配置数据对应的pagename
	 */
	abstract String getPageName();
}
