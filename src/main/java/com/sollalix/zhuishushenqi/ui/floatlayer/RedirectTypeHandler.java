/*
 * Turns a float-layer activity's redirect settings into a page launch. findRedirectType scans
 * RedirectType in declaration order and returns the first constant whose match accepts the type
 * string. handleRedirect reads the type, value and title from an ActivityBean, while redirect
 * takes them as plain arguments, and both then call doAction on the constant found. The value
 * carries a per-type target such as a book, post or answer id, and the title reaches doAction as
 * its activityName parameter. An empty or unknown type does nothing.
 */
package com.sollalix.zhuishushenqi.ui.floatlayer;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpActivity;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAnswerDetailActivity;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.community.activity.ChannelListActivity;
import com.sollalix.zhuishushenqi.model.floatlayer.FloatLayerBean.ActivityBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.category.activity.CategoryHomePageActivity;
import com.sollalix.zhuishushenqi.ui.post.MyTweetActivity;
import com.sollalix.zhuishushenqi.ui.post.PostDetailActivity;
import com.sollalix.zhuishushenqi.ui.post.ReviewActivity;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ChargeHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.VipCenterLauncher;

/**
 * redirectType跳转处理
 *
 */
public class RedirectTypeHandler {
	public enum RedirectType{
		bookDetail{
			@Override
			public void doAction(Activity activity, String value, String activityName) {
				// value is the book id; the extra is the fixed prefix plus the title, so a title
				// of Spring gives 浮层活动-Spring.
				Intent createBookInfoActivityIntent = NewBookInfoActivity.createIntent(activity, value);
				try {
					createBookInfoActivityIntent.putExtra("positionId", "浮层活动-"+activityName);
					activity.startActivity(createBookInfoActivityIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public boolean match(String redirectType) {
				return "c-bookdetail".equals(redirectType);
			};
		},rank
		{
			@Override
			public void doAction(Activity activity, String value, String activityName) {
				Intent webIntent;
				// value is ignored; if building the in-app link intent throws, a plain web intent
				// to the same ranking URL is used instead.
				try {
					webIntent = new InsideLinkIntent(activity, "排行榜:"+ AppConstants.rankingUrl);
				} catch (Exception e) {
					webIntent = WebIntentFactory.createWebIntent(activity, "排行榜", AppConstants.rankingUrl);
				}
				try {
					activity.startActivity(webIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public boolean match(String redirectType) {
				return "c-rank".equals(redirectType);
			};
		},bookList
		{
			@Override
			public void doAction(Activity activity, String value, String activityName) {
				String bookListDetailUrl = AppConstants.bookListDetailUrl;
				// value is appended to the detail URL, so a value of 123 opens bookListDetailUrl
				// followed by 123.
				Intent createWebIntent = WebIntentFactory.createWebIntent(activity, "书单详情", bookListDetailUrl + value);
				try {
					activity.startActivity(createWebIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
			
			@Override
			public boolean match(String redirectType) {
				return "c-booklist".equals(redirectType);
			};
		},category
		{
			@Override
			public void doAction(Activity activity, String value, String activityName) {
				Intent intent = new Intent(activity,CategoryHomePageActivity.class);
				// The launch is not wrapped in a try, unlike most constants here, so a failed
				// launch throws to the caller of doAction.
				activity.startActivity(intent);
			};
			
			@Override
			public boolean match(String redirectType) {
				return "c-category".equals(redirectType);
			};
		},charge
		{
			@Override
			public void doAction(Activity activity, String value, String activityName) {
				ChargeHelper chargeHelper = new ChargeHelper(activity);
				// Value and title are unused; payment starts through ChargeHelper.
				chargeHelper.startPay();
			};
			
			@Override
			public boolean match(String redirectType) {
				return "c-charge".equals(redirectType);
			};
		},link
		{
			@Override
			public void doAction(Activity activity, String value, String activityName) {
				String httpLink = value;
				String httpTitle = activityName;
				// value is the link to open, and the redirect title becomes the page title.
				AppUtils.openLink(activity, httpLink, httpTitle);
			};
			
			@Override
			public boolean match(String redirectType) {
				return "c-link".equals(redirectType);
			};
		},post
		{
			@Override
			public void doAction(Activity activity, String value, String activityName) {
				Intent postDetailIntent = new Intent(activity, PostDetailActivity.class);
				String postId = value;
				// value is passed as the post id extra; bookReview and answer do the same under
				// their own extra keys.
				postDetailIntent.putExtra("Post_Id", postId);
				try {
					activity.startActivity(postDetailIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
			
			@Override
			public boolean match(String redirectType) {
				return "c-post".equals(redirectType);
			};
		},bookReview
		{
			@Override
			public void doAction(Activity activity, String value, String activityName) {
				Intent reviewDetailIntent = new Intent(activity, ReviewActivity.class);
				String reviewId = value;
				reviewDetailIntent.putExtra("extraReviewId",reviewId);
				try {
					activity.startActivity(reviewDetailIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
			
			@Override
			public boolean match(String redirectType) {
				return "c-review".equals(redirectType);
			};
		},help
		{
			@Override
			public void doAction(Activity activity, String value, String activityName) {
				try {
					// Opens book help without the post_block extra that the forum help branch
					// adds.
					Intent intent = new Intent(activity, ZssqBookHelpActivity.class);
					activity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
			
			@Override
			public boolean match(String redirectType) {
				return "c-help".equals(redirectType);
			};
		},
		community
		{
			@Override
			public void doAction(Activity activity, String value, String activityName) {
				boolean hasBoundPhone = AppHelper.hasBoundPhone();
				// Every forum target needs a bound phone; without one, only the tip is shown.
				if(!hasBoundPhone){
					DialogUtil.showBindPhoneTip(activity);
					return;
				}
				boolean isFemale = false;
				// value picks the forum section: dongtai, help and girl get special handling,
				// while review and any other value open the channel list for that value.
				if("dongtai".equals(value)){
					//动态
					Intent intent = new Intent(activity, MyTweetActivity.class);
					activity.startActivity(intent);
				}else if("help".equals(value)){
					//书荒
					Intent intent = new Intent(activity, ZssqBookHelpActivity.class);
					// The section string goes through as the post_block extra, which here is
					// always help.
					intent.putExtra("post_block", value);
					activity.startActivity(intent);
				}else if("review".equals(value)){
					//书评
					Intent listIntent = ChannelListActivity.createIntent(activity, value);
					activity.startActivity(listIntent);
				}else if("girl".equals(value)){
					//女生
					if(AppHelper.hasAccount() && AppHelper.getAccount() != null){
						// With an account, a blank gender or the literal text null does nothing,
						// female opens the girl channel, and any other gender gets a toast;
						// without an account, the user is sent to login.
						String gender = AppHelper.getAccount().getUser().getGender();
						if(!AppUtils.isBlank(gender) && !gender.equals("null")){
							isFemale = Boolean.valueOf(gender.equals("female"));
							if(isFemale){
								Intent listIntent = ChannelListActivity.createIntent(activity, "girl");
								activity.startActivity(listIntent);
							}else{
								ToastUtil.showToast(activity, "女生专区,男生止步");
							}
						}
					}else{
						//去登录
						Intent intent = ZssqLoginActivity.createIntent(activity);
						activity.startActivity(intent);
					}
				}else{
					Intent listIntent = ChannelListActivity.createIntent(activity, value);
					activity.startActivity(listIntent);
				}
			};
			
			// The forum target is matched by c-forum, not by a community string.
			@Override
			public boolean match(String redirectType) {
				//社区固定跳转到论坛
				return "c-forum".equals(redirectType);
			};
		},
		vip
		{
			@Override
			public void doAction(Activity activity, String value, String activityName) {
				// Value and title are ignored.
				new VipCenterLauncher(activity).openVipCenter("");
			};
			
			@Override
			public boolean match(String redirectType) {
				return "c-monthly".equals(redirectType);
			};
		},bookListIndex{

			@Override
			void doAction(Activity activity, String value, String activityName) {
				// Opens the book-list index page with no try, so a launch failure propagates.
				activity.startActivity(WebIntentFactory.createWebIntent(activity, "书单", AppConstants.booklistUrl));
			}

			@Override
			boolean match(String redirectType) {
				return "c-booklist-index".equals(redirectType);
			}
		},answer{
			@Override
			void doAction(Activity activity, String value, String activityName) {
				Intent createIntent = new Intent(activity, ZssqBookHelpAnswerDetailActivity.class);
				try {
					createIntent.putExtra("answerId", value);
					activity.startActivity(createIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			boolean match(String redirectType) {
				return "c-answer".equals(redirectType);
			}
		}
		;
		
		//跳转页面
		abstract void doAction(Activity activity,String value,String activityName); 		
		//匹配类型 ；c-bookdetail 书籍详情
		abstract boolean match(String redirectType);	
	}
	
	/**
	 * 获取跳转的类型
	 */
	public static RedirectType findRedirectType(String redirectType){
		// Null or empty input returns null without scanning.
		if(TextUtils.isEmpty(redirectType)){
			return null;
		}
		RedirectType defaultRedirectType = null;
		RedirectType[] values = RedirectType.values();
		// Each match is an exact, case-sensitive string comparison, and all thirteen codes differ,
		// so at most one constant fits.
		for(RedirectType type : values){
			if(type.match(redirectType)){
				defaultRedirectType = type;
				break;
			}
		}
		return defaultRedirectType;
	}
	
	public static void handleRedirect(Activity activity,ActivityBean activityBean){
		// A null bean is ignored; otherwise the bean's redirect title reaches doAction as
		// activityName.
		if(activityBean == null){
			return;
		}
		String redirectTypeStr = activityBean.getRedirectType();
		RedirectType redirectType = findRedirectType(redirectTypeStr);
		if(redirectType != null){
			String redirectValue = activityBean.getRedirectValue();
			String redirectTitle = activityBean.getRedirectTitle();
			redirectType.doAction(activity, redirectValue,redirectTitle);
		}
	}
	
	public static void redirect(Activity activity,String redirectTypeStr,String redirectValue,String redirectTitle){
		// Same lookup without a bean; an unknown type string does nothing.
		RedirectType redirectType = findRedirectType(redirectTypeStr);
		if(redirectType != null){
			redirectType.doAction(activity, redirectValue,redirectTitle);
		}
	}
}
