/*
 * Static helpers for the reader screen, with no instance state. The settings accessors read and
 * write keys through ToastUtil and UserPrefs, each with a fallback default, and some defaults are
 * derived from an older key. Several setters write a new key together with an inverted old key, so
 * the getters that fall back to the old key agree with them. The report methods fill an
 * AnalyticsContext from a BookInfoDecorator with the chapter number, VIP state and source for
 * plain, cartoon and epub chapter lists. The purchase handlers call refreshUserBalance, which
 * loads the balance on TaskExecutor, stores the account fields and posts a HomeFindRefreshEvent on
 * the bus; the remaining methods start sharing, font downloads and dialogs.
 */
package com.sollalix.zhuishushenqi.reader.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.base.TaskExecutor;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.model.event.HomeFindRefreshEvent;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.cocosw.bottomsheet.BottomSheet;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.FontDataModel;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.model.PurchaseChapterResult;
import com.sollalix.zhuishushenqi.model.downmodel.RequestDownLoadModel;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonChapterManager;
import com.sollalix.zhuishushenqi.reader.epub.EpubChapterManager;
import com.sollalix.zhuishushenqi.ui.host.ShituApi;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.ui.prefs.UserPrefs;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ShareHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import analytics.AnalyticsContext;
import app.analytics.share.ShareReporter;
import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.io.IOException;

public class ReaderHelper {

	public static boolean readerFlag;
	public static String cachedSensorKey;
	/**
	 * Title of the book open in the reader.
	 */
	public static String currentBookTitle;

	/**
	 * Short toast of the reader, shown on the main thread whatever thread calls it.
	 */
	public static void showToast(final Context context, final String message) {
		// A null context falls back to the holder's context. Taking the application context means
		// the posted Runnable keeps no reference to an Activity that may finish before it runs.
		final Context appContext = context != null ? context.getApplicationContext() : AppInfoHolder.getInstance().getContext();
		// Posting to the main looper lets worker threads call this, because a Toast has to be
		// created on a thread that has a Looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Convenience overload that always goes through the holder's context.
	 */
	public static void showToast(String message) {
		showToast(AppInfoHolder.getInstance().getContext(), message);
	}
	
	/**
	 * Only null counts as invalid, and every report method returns before building any parameters
	 * when this is false.
	 */
	private static boolean isDecoratorValid(BookInfoDecorator decorator) {
		if (decorator == null) {
			return false;
		}
		return true;
	}
	
	public static void reportSettingCategory(String category) {
		AnalyticsContext context = AnalyticsContext.create();
		context.putString("reader_setting_category", category);
	}
	
	/**
	 * Puts the resource type under the category key and the value under the res_type key.
	 */
	public static void reportSettingResType(String resType, String value) {
		AnalyticsContext context = AnalyticsContext.create();
		context.putString("reader_setting_category", resType);
		context.putString("reader_setting_res_type", value);
	}
	
	/**
	 * Same as the string variant, but the value goes in as an int under the res_value key.
	 */
	public static void reportSettingValue(String resType, int value) {
		AnalyticsContext context = AnalyticsContext.create();
		context.putString("reader_setting_category", resType);
		context.putInt("reader_setting_res_value", value);
	}
	
	/**
	 * Title and cover come first from the stored read record for bookId. Without a record they
	 * come from the reader's current summary, and only when its id equals bookId. Otherwise both
	 * stay empty strings, and the share still runs with the URL alone.
	 */
	public static void shareBook(Context context, int shareType, String bookId) {
		String title = "";
		String icoUrl = "";
		String url = "";
		
		BookReadRecord record = BookReadRecordHelper.getInstance().get(bookId);
		if (record != null) {
			title = record.getTitle();
			icoUrl = record.getFullCover();
		}else {
			BookSummary bookSummary = ReaderManager.getInstance().getBookSummary();
			if ((bookSummary != null) && (bookSummary.getId() != null)) {
				if (bookSummary.getId().equals(bookId)) {
					title = bookSummary.getTitle();
					icoUrl = bookSummary.getFullCover();
				}
			}
		}

		// The URL is a fixed book-page prefix, then bookId unchanged, then a share-source query.
		url = AppUtils.concatThree("http://m.reader.example/books/", bookId, "?shareFrom=app");
		
		// 分享前上报分享事件
		ShareReporter.reportShareResult(shareType, "阅读器内部分享", bookId, title, url);
		// The share result is reported before ShareHelper is called, so it is recorded even if the
		// share is cancelled. ShareCallback gets the share type and the context.
		ShareHelper.share(context, title, "这本书写的很好，你怎么看？", url, icoUrl, shareType, new ShareCallback(shareType, context));
	}
	
	public static void saveReadTimeDuration(int sessionDuration) {
		UserPrefs.getInstance().putInt("int_reader_user_read_time_duration", sessionDuration);
	}

	/**
	 * The argument is used only as the default, returned when no duration has been saved.
	 */
	public static int getReadTimeDuration(int sessionDuration) {
		return UserPrefs.getInstance().getInt("int_reader_user_read_time_duration", sessionDuration);
	}

	/**
	 * The new key stores the value and the old key stores its inverse, matching the fallback in
	 * isNewReaderOrientation. For example, true writes new=true and old=false.
	 */
	public static void setReaderOrientation(boolean reader_orientation) {
		ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "new_reader_orientation", reader_orientation);
		ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "reader_orientation", !reader_orientation);
	}

	public static void setUseSystemBrightness(boolean useSystemBrightness) {
		ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "is_use_system_brightness", useSystemBrightness);
	}

	/**
	 * 获取用户设置的滚屏时间间隔
	 * @return  默认值是 5
	 */
	public static int getAutoSpeed() {
		// Defaults to 5 when the user has not set a speed.
		return ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "auto_speed", 5);
	}

	/**
	 * 字体的下载
	 */
	public static void downloadFont(String downUrl, final FontDataModel fontData, final int position) {
		// The file is saved in the app root's fonts directory as the model's file name plus its
		// extension.
		String downloadFilePath = AppConstants.appRoot + AppConstants.fontsDir;
		String fileName = fontData.getFileName() + fontData.getFileNameExt();
		RequestDownLoadModel entity = new RequestDownLoadModel(downloadFilePath, fileName, fontData.getDownUrl());
		// The request goes to downUrl while the entity carries the model's own download URL.
		// FontDownloadCallback receives the font model and its list position.
		HttpManager.getInstance().post(HttpRequestMethod.DOWN_LOAD, downUrl, entity, null, new FontDownloadCallback(fontData, position));

	}

	/**
	 * 是否程序开启了 护眼模式
	 * @return
	 */
	public static boolean isProtectEye() {
		return ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "protect_eye", false);
	}

	/**
	 * 获取用户设置的阅读器字体
	 * @return
	 */
	public static String getFontType() {
		return ToastUtil.getString(AppInfoHolder.getInstance().getContext(), "font_type", "system_font_default");
	}

	/**
	 * 设置是否开启广告购买章节
	 * @param bookId
	 * @param state 状态值
	 */
	public static void setAdvertBuyChapter(String bookId, boolean state) {
		// The key is per book: the prefix joined with bookId, so a null id makes the suffix "null"
		// through string concatenation.
		ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "advert_buy_chapter" + bookId, state);
	}

	/**
	 * Set when the purchase screen was opened from the reader in landscape.
	 */
	public static void setLandscapeBuyFlag(boolean landscapeBuy) {
		ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "reader_landscape_buy", landscapeBuy);
	}

	/**
	 * 判断用户是否开启了广告购买章节
	 * @param bookId
	 * @return
	 */
	public static boolean isAdvertBuyChapter(String bookId){
		return ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "advert_buy_chapter" + bookId, false);
	}

	/**
	 * 获取新的页面滑动的方式
	 * 未设置时由旧的 reader_page_scroll 换算默认值
	 * @return
	 */
	public static int getPageScrollMode(){
		// When new_page_scroll is unset, the default comes from the old reader_page_scroll value:
		// 0 maps to 2, 2 maps to 4, and anything else maps to 1, including the old default of 1.
		// For example, old=0 with no new key returns 2; once new_page_scroll is stored, its value
		// wins.
		Context context = AppInfoHolder.getInstance().getContext();
		int oldMode = 1;
		int pageScroll = ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "reader_page_scroll", 1);
		if (pageScroll != 0) {
			if (pageScroll == 2) {
				oldMode = 4;
			}
		} else {
			oldMode = 2;
		}
		return ToastUtil.getInt(context, "new_page_scroll", oldMode);
	}

	/**
	 * 判断用户是否开启了自动购买
	 * @return
	 */
	public static boolean isAutoBuyChapter(String bookId) {
		// Per-book key built like the advert-buy key.
		return ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "auto_buy_chapter" + bookId, false);
	}

	/**
	 * 保存更新协议的版本
	 * @param protocalVersion 协议版本
	 */
	public static void setProtocolVersion(int protocalVersion) {
		ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "update_protocal_version", protocalVersion);
	}

	/**
	 * 设置阅读器夜间主题
	 * @param isNightTheme
	 */
	public static void setNightTheme(boolean isNightTheme) {
		// night_mode is written alongside the custom key, and showBottomSheet reads night_mode to
		// choose its layout.
		ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "customer_night_theme", isNightTheme);
		ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "night_mode", isNightTheme);
	}

	/**
	 * 判断用户是否开启了夜间模式
	 * @return
	 */
	public static boolean isCustomerNightTheme() {
		return ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "customer_night_theme", false);
	}

	/**
	 * 简体转繁体的设置
	 * @return 默认是简体显示
	 */
	public static boolean isConvertToTraditional() {
		return ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "convert_t", false);
	}

	/**
	 * 获取程序显示的时候，如果没有配置过配置，默认使用系统的屏幕亮度
	 * @return
	 */
	public static boolean isUseSystemBrightness() {
		return ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "is_use_system_brightness", true);
	}

	/**
	 * 获取用户的阅读器的亮度
	 * @return 默认使用50
	 */
	public static int getBrightness() {
		return ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "brightness", 50);
	}

	/**
	 * 获取阅读器的方向设置
	 * @return
	 */
	public static boolean isNewReaderOrientation() {
		// Falls back to the inverse of the old key. When both keys are unset, the old default is
		// true, so this returns false.
		return ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "new_reader_orientation", !ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "reader_orientation", true));
	}

	public static int getNotchHeight() {
		return ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "notch_height", 0);
	}

	/**
	 * 获取阅读器息屏的时间
	 * 默认是两分钟
	 * @return
	 */
	public static int getScreenOffTime() {
		// The default is 2*60*1000 = 120000, which is two minutes in milliseconds.
		return ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "reader_screen_off_time", 2*60*1000);
	}

	/**
	 * 获取设置阅读器的全屏设置
	 * @return 默认是没有全屏设置阅读器
	 */
	public static boolean isFullScreen() {
		// Same fallback pattern as orientation. With both keys unset this returns false, which
		// means not full screen.
		return ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "new_reader_opt_full_screen", !ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "reader_opt_full_screen", true));
	}

	/**
	 * Keeps the old key as the inverse of the new one, so the fallback in isFullScreen stays
	 * consistent.
	 */
	public static void setFullScreen(boolean fullScreen) {
		ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "new_reader_opt_full_screen", fullScreen);
		ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "reader_opt_full_screen", !fullScreen);
	}

	/**
	 * 阅读器文本的行间的间距
	 * @return 未设置 text_line 时由 new_line_height 换算默认值
	 */
	public static int getTextLineMode() {
		// When text_line is unset, new_line_height maps 1 to 2, 2 to 0, and anything else to 1,
		// including its default of 3. For example, new_line_height=2 with no text_line gives 0.
		int textlineMode = ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "new_line_height", 3);
		return ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "text_line", textlineMode == 1 ? 2 : textlineMode == 2 ? 0 : 1);
	}

	public static int getTextSize() {
		// The default index comes from FontSpec when no size has been saved.
		return ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "text_size", FontSpec.getFontSpecIndex());
	}

	/**
	 * 获取TTS的语音的语速
	 */
	public static int getSpeechSpeed() {
		return ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "speech_speed", 50);
	}

	/**
	 * 判断阅读器的奖励模式是否开启
	 * 设置了 new_reader_orientation 时不开启
	 * @return
	 */
	public static boolean isRewardModeEnabled() {
		// A true orientation setting turns reward mode off regardless of the stored flag.
		// Otherwise the stored flag is used, with a default of true.
		if (ReaderHelper.isNewReaderOrientation()) {
			return false;
		}
		return UserPrefs.getInstance().getBoolean("bool_reader_reward_mode_enabled", true);
	}


	/**
	 * 如果用户设置了章节评论，需要保存的设置
	 * @return 默认使用是开启了评论的设置
	 */
	public static boolean isShowChapterComment() {
		return ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "is_show_chapter_comment", true);
	}

	/**
	 * 设置阅读器的奖励模式
	 *
	 * 开启时需要登录，未登录则打开登录页
	 */
	public static void setRewardModeEnabled(Context context, boolean isRewardModeEnabled) {
		// 开启时保存设置并发送开启请求
		if (isRewardModeEnabled) {
			// Turning the mode on is saved only when an account exists, followed by the request
			// with that account's token. Without an account nothing is saved, and the login screen
			// is opened instead.
			if (AppHelper.hasAccount()) {
				UserPrefs.getInstance().putBoolean("bool_reader_reward_mode_enabled", isRewardModeEnabled);
				ShituApi.getInstance().getOpenWinMoney(AppHelper.getAccount().getToken(), new OpenWinMoneyCallback());
			}else {
				try {
					// The intent is built from the holder's context but started from the caller's
					// context. Any exception from starting it is printed and swallowed, leaving
					// the setting unchanged.
					context.startActivity(ZssqLoginActivity.createIntent(AppInfoHolder.getInstance().getContext()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		} else {
			// Turning the mode off needs no account and is saved at once.
			UserPrefs.getInstance().putBoolean("bool_reader_reward_mode_enabled", isRewardModeEnabled);
		}
	}

	/**
	 * 上报是否首次阅读该书
	 * @param decorator
	 */
	public static void reportFirstRead(BookInfoDecorator decorator) {
		if (!isDecoratorValid(decorator)) {
			return;
		}
		
		// The decorator supplies the base parameters, and the source is added only when exposure
		// data exists.
		AnalyticsContext context = decorator.createParamBuilder();
		if (decorator.getSensorsExposure() != null) {
			context.putString("read_operation_source", decorator.getSensorsExposure().getBookInfoSource());
		}
		String bookId = decorator.getBook_id();
		
		// A book with an empty or null id gets no first-read flag.
		if (!TextUtils.isEmpty(bookId)) {
			String key = "sensor_is_first_read_" + bookId;
			// The flag is kept per book in SessionPrefs. When it is true it is reset to false, so
			// later calls for the same book report false.
			boolean isFirstRead = SessionPrefs.getInstance().getBoolean(key);

			context.putBoolean("is_first_read", isFirstRead);
			
			if (isFirstRead) {
				SessionPrefs.getInstance().putBoolean(key, false);
			}
		}
	}
	
	
	/***
	 * 阅读器阅读某一章节
	 */
	public static void reportCartoonChapterOpen(BookInfoDecorator decorator, int chapterIndex) {

		if (!isDecoratorValid(decorator)) {
			return;
		}
		// 漫画的章节链接
		ChapterLink[] chapterLinks = CartoonChapterManager.getInstance().getChapters();
		ChapterLink chapterLink = null;
		// The bounds check turns a negative or too-large index, or a missing chapter list, into a
		// null link instead of an exception.
		if (chapterIndex >= 0 && chapterLinks != null && chapterLinks.length > chapterIndex) {
			chapterLink = chapterLinks[chapterIndex];
		}
		AnalyticsContext context = decorator.createParamBuilder();
		// Chapter numbers are reported one-based, so index 0 is sent as 1.
		context.putInt("chapter_order_num", chapterIndex + 1);
		context.putBoolean("is_vip_chapter", chapterLink == null ? null : chapterLink.isVip());
		if (decorator.getSensorsExposure() != null) {
			context.putString("read_operation_source", decorator.getSensorsExposure().getBookInfoSource());
		}
	}
	

	/**
	 * 阅读器阅读某一章节
	 */
	public static void reportChapterOpen(BookInfoDecorator decorator, int chapterIndex) {
		if (!isDecoratorValid(decorator)) {
			return;
		}
		ChapterLink chapterLink = ReaderManager.getInstance().getChapterLink(chapterIndex);
		// The last-chapter flag compares the total count with index+1. With 10 chapters, index 9
		// is the last.
		boolean lastChapter = ReaderManager.getInstance().getTotalChapterCount() == chapterIndex + 1;

		AnalyticsContext context = decorator.createParamBuilder();
		context.putInt("chapter_order_num", chapterIndex + 1);
		context.putBoolean("is_vip_chapter", chapterLink == null ? null : chapterLink.isVip());
		context.putBoolean("is_lastchapter", lastChapter);
		
		if (decorator.getSensorsExposure() != null) {
			context.putString("read_operation_source", decorator.getSensorsExposure().getBookInfoSource());
		}
	}
	
	/**
	 * Like reportCartoonChapterOpen, but it also sends the last-chapter flag, taking the total
	 * from ReaderManager.
	 */
	public static void reportCartoonLastChapter(BookInfoDecorator decorator, int chapterIndex) {

		if (!isDecoratorValid(decorator)) {
			return;
		}
		// Cartoon chapters are looked up in CartoonChapterManager's array with the same bounds
		// check as the open event.
		ChapterLink[] chapterLinks = CartoonChapterManager.getInstance().getChapters();
		ChapterLink chapterLink = null;
		if (chapterIndex >= 0 && chapterLinks != null && chapterLinks.length > chapterIndex) {
			chapterLink = chapterLinks[chapterIndex];
		}
		boolean lastChapter = ReaderManager.getInstance().getTotalChapterCount() == chapterIndex + 1;
		
		AnalyticsContext context = decorator.createParamBuilder();
		context.putInt("chapter_order_num", chapterIndex + 1);
		context.putBoolean("is_vip_chapter", chapterLink == null ? null : chapterLink.isVip());
		context.putBoolean("is_lastchapter", lastChapter);
		if (decorator.getSensorsExposure() != null) {
			context.putString("read_operation_source", decorator.getSensorsExposure().getBookInfoSource());
		}
	}
	
	
	/***
	 * 阅读器阅读了某一章节以后的时间
	 * @param decorator
	 * @param chapterIndex
	 * @param longValue
	 */
	public static void reportCartoonReadTime(BookInfoDecorator decorator, int chapterIndex, long longValue) {

		if (!isDecoratorValid(decorator)) {
			return;
		}
		// 漫画的章节链接
		ChapterLink[] chapterLinks = CartoonChapterManager.getInstance().getChapters();
		ChapterLink chapterLink = null;
		if (chapterIndex >= 0 && chapterLinks != null && chapterLinks.length > chapterIndex) {
			chapterLink = chapterLinks[chapterIndex];
		}
		
		AnalyticsContext context = decorator.createParamBuilder();
		context.putInt("chapter_order_num", chapterIndex + 1);
		context.putBoolean("is_vip_chapter", chapterLink == null ? null : chapterLink.isVip());
		context.putLong("read_time", longValue);
		
		if (decorator.getSensorsExposure() != null) {
			context.putString("read_operation_source", decorator.getSensorsExposure().getBookInfoSource());
		}
	}

	/**
	 * Exit event for plain chapters, with the link taken from ReaderManager.
	 */
	public static void reportChapterExit(BookInfoDecorator decorator, int chapterIndex, boolean finishReader,
			int pageCount, int readTime) {
		if (!isDecoratorValid(decorator)) {
			return;
		}
		ChapterLink chapterLink = ReaderManager.getInstance().getChapterLink(chapterIndex);

		AnalyticsContext context = decorator.createParamBuilder();
		context.putInt("chapter_order_num", chapterIndex + 1);
		context.putBoolean("is_vip_chapter", chapterLink == null ? null : chapterLink.isVip());
		if (decorator.getSensorsExposure() != null) {
			context.putString("read_operation_source", decorator.getSensorsExposure().getBookInfoSource());
		}
		
		// 退出阅读器时额外上报阅读页数和阅读总时长
		if (finishReader) {
			context.putBoolean("is_exit_reader", true);
			context.putInt("read_page_count", pageCount);
			context.putInt("read_total_time", readTime);
		}
	}

	/**
	 * Read-time event for plain chapters, with the link from ReaderManager rather than an array.
	 */
	public static void reportChapterReadTime(BookInfoDecorator deccorator, int chapterIndex, long longValue) {

		if (!isDecoratorValid(deccorator)) {
			return;
		}
		ChapterLink chapterLink = ReaderManager.getInstance().getChapterLink(chapterIndex);
		AnalyticsContext context = deccorator.createParamBuilder();
		context.putInt("chapter_order_num", chapterIndex + 1);
		context.putBoolean("is_vip_chapter", chapterLink == null ? null : chapterLink.isVip());
		context.putLong("read_time", longValue);
		
		if (deccorator.getSensorsExposure() != null) {
			context.putString("read_operation_source",  deccorator.getSensorsExposure().getBookInfoSource());
		}
	}
	
	public static void reportEpubChapterOpen(BookInfoDecorator decorator, int chapterIndex) {
		if (!isDecoratorValid(decorator)) {
			return;
		}
		// Epub links come from EpubChapterManager, but the last-chapter flag uses ReaderManager's
		// total count.
		ChapterLink[] chapterLinks = EpubChapterManager.getInstance().getChapterLinks();
		ChapterLink chapterLink = null;
		if (chapterIndex >= 0 && chapterLinks != null && chapterLinks.length > chapterIndex) {
			chapterLink = chapterLinks[chapterIndex];
		}
		boolean lastChapter = ReaderManager.getInstance().getTotalChapterCount() == chapterIndex + 1;
		AnalyticsContext context = decorator.createParamBuilder();
		
		context.putInt("chapter_order_num", chapterIndex + 1);
		context.putBoolean("is_vip_chapter", chapterLink == null ? null : chapterLink.isVip());
		context.putBoolean("is_lastchapter", lastChapter);
		if (decorator.getSensorsExposure() != null) {
			context.putString("read_operation_source", decorator.getSensorsExposure().getBookInfoSource());
		}
	}
	
	/**
	 * Same fields as the epub open event, without the last-chapter flag.
	 */
	public static void reportEpubChapterView(BookInfoDecorator decorator, int chapterIndex) {
		if (!isDecoratorValid(decorator)) {
			return;
		}
		ChapterLink[] chapterLinks = EpubChapterManager.getInstance().getChapterLinks();
		ChapterLink chapterLink = null;
		if (chapterIndex >= 0 && chapterLinks != null && chapterLinks.length > chapterIndex) {
			chapterLink = chapterLinks[chapterIndex];
		}
		AnalyticsContext context = decorator.createParamBuilder();
		context.putInt("chapter_order_num", chapterIndex + 1);
		context.putBoolean("is_vip_chapter", chapterLink == null ? null : chapterLink.isVip());
		if (decorator.getSensorsExposure() != null) {
			context.putString("read_operation_source", decorator.getSensorsExposure().getBookInfoSource());
		}
	}
	
	/**
	 * Epub counterpart of reportChapterReadTime, looking the link up in EpubChapterManager's
	 * array.
	 */
	public static void reportEpubReadTime(BookInfoDecorator decorator, int chapterIndex, long longValue) {

		if (!isDecoratorValid(decorator)) {
			return;
		}
		ChapterLink[] chapterLinks = EpubChapterManager.getInstance().getChapterLinks();
		ChapterLink chapterLink = null;
		if (chapterIndex >= 0 && chapterLinks != null && chapterLinks.length > chapterIndex) {
			chapterLink = chapterLinks[chapterIndex];
		}
		AnalyticsContext context = decorator.createParamBuilder();
		context.putInt("chapter_order_num", chapterIndex + 1);
		context.putBoolean("is_vip_chapter", chapterLink == null ? null : chapterLink.isVip());
		context.putLong("read_time", longValue);

		if (decorator.getSensorsExposure() != null) {
			context.putString("read_operation_source", decorator.getSensorsExposure().getBookInfoSource());
		}
	}
	
	/***
	 * 刷新用户的余额的信息
	 */
	public static void refreshUserBalance(){
		// Without an account no request is made.
		if (!AppHelper.hasAccount()) {
			return;
		}
		// getPayBalance is a blocking call that can throw IOException, so it runs on the shared
		// executor and not on the caller's thread.
		TaskExecutor.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				try {
					PayBalance localPayBalance = ApiServiceHolder.getInstance().getApiService().getPayBalance(AppHelper.getTokenOrEmpty(), false);
					// Only an OK response writes the monthly, new-user and bean balance fields.
					// The refresh event is posted after the writes so listeners read the new
					// values.
					if (localPayBalance.isOk()) {
						ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "user_account_monthly", localPayBalance.isMonthly());
						ToastUtil.putLong(AppInfoHolder.getInstance().getContext(), "user_account_monthly_time", localPayBalance.getMonthly());
						ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "is_new_user", localPayBalance.isNewUser());
						ToastUtil.putLong(AppInfoHolder.getInstance().getContext(), "new_user_overtime", localPayBalance.getTime());
						ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "user_bean_balance", localPayBalance.getBeanVoucherBalance());
						
						HomeFindRefreshEvent refreshEvent = new HomeFindRefreshEvent();
						BusHolder.getBus().post(refreshEvent);
					} else if ("TOKEN_INVALID".equals(localPayBalance.getCode())) {
						// token 失效时不做处理
					}
				} catch (IOException localIOException) {
					// Network failures are printed, and the stored balance fields keep their
					// previous values.
					localIOException.printStackTrace();
				}
			}
		});
	}
	/**
	 * 处理批量购买的结果：失败时刷新用户的余额，余额不足时提示
	 * @param bathPayResponse
	 */
	public static void handleBatchPayResponse(BatchPayResponse bathPayResponse){
		// A null response is treated as a failure: the balance is refreshed and the method returns
		// without a toast.
		if (bathPayResponse == null) {
			ReaderHelper.refreshUserBalance();
			return;
		}
		
		if (!bathPayResponse.isOk()) {
			// The balance is refreshed on failure, but the method does not return here, so the
			// insufficient-balance check below still runs.
			ReaderHelper.refreshUserBalance();
		}
		
		if (bathPayResponse.isBalanceNotEnough()) {
			// Posted to the main thread because this handler may be called from a worker thread.
			CommonUtils.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showToast("余额不足");
				}
			});
		}
	}
	/**
	 * 处理章节购买的结果：失败时刷新用户的余额，余额不足时提示
	 * @param purchaseChapterResult
	 */
	public static void handlePurchaseResult(PurchaseChapterResult purchaseChapterResult){
		// A null result refreshes the balance and returns, the same as the batch handler.
		if (purchaseChapterResult == null) {
			ReaderHelper.refreshUserBalance();
			return;
		}
		
		if (!purchaseChapterResult.isOk()) {
			ReaderHelper.refreshUserBalance();
		}
		
		// Checked separately from isOk, so a response that is both failed and short of balance
		// both refreshes and shows the toast.
		if (purchaseChapterResult.isBalanceNotEnough()) {
			CommonUtils.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showToast("余额不足");
				}
			});
		}
	}
	
	/**
	 *  自定义的底部弹出Dialog
	 * @param context 传入的参数
	 * @param content 传入的参数 显示的内容
	 * @param shareTitle 传给确认事件的参数
	 * @param listener 传入的事件
	 */
	public static void showBottomSheet(Context context, String content,final String shareTitle, final SelectionCallback listener){
		// Returns quietly for a null context, a non-Activity context, or an Activity that is
		// finishing or destroyed, so no sheet is attached to a dead window.
		if (context == null) {
			return;
		}
		try {
			if (!(context instanceof Activity)) {
				return;
			}
			
			Activity activity = (Activity)context;
			if ((activity.isFinishing()) || (activity.isDestroyed())) {
				return;
			}
			
			View dialogView = null;
			// The layout is chosen from the night_mode key that setNightTheme writes.
			if (ToastUtil.getBoolean(activity, "night_mode", false)) {
				dialogView = LayoutInflater.from(activity).inflate(R.layout.tts_reading_custom_alertdialog_night, null);
			}else{
				dialogView = LayoutInflater.from(activity).inflate(R.layout.tts_reading_custom_alertdialog, null);
			}
			TextView dialogContent = (TextView) dialogView.findViewById(R.id.dialog_content);
			TextView dialogCancel = (TextView) dialogView.findViewById(R.id.tv_dialog_cancel);
			TextView dialogConfirm = (TextView) dialogView.findViewById(R.id.tv_dialog_confirm);
			
			dialogContent.setText(content);
		    
			BottomSheet.Builder builder = new BottomSheet.Builder(activity);
			builder.view(dialogView);
			builder.transparent();
			final BottomSheet dialog = builder.build();
			if (dialog.isShowing()) {
				return;
			}
			// Confirm passes the dialog, the listener and shareTitle to SheetItemClickListener,
			// and cancel only dismisses the sheet.
			dialogConfirm.setOnClickListener(new SheetItemClickListener(dialog, listener, shareTitle));
			
			dialogCancel.setOnClickListener(new SheetDismissClickListener(dialog));
			
			
			dialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * dialog的显示
	 * @param context Activity的context
	 * @param message 显示的dialog的内容
	 */
	public static void showAlertDialog(Context context, String message) {
		try {
			// A non-Activity context throws ClassCastException and a null one throws
			// NullPointerException. Both are caught below, so no dialog is shown.
			Activity activity = (Activity) context;
			if ((activity.isFinishing()) || (activity.isDestroyed())) {
				return;
			}
			// Uses the dialogNoBg style, and the inflated custom_alertdialog layout replaces the
			// default content.
			final AlertDialog dialog = new AlertDialog.Builder(activity,R.style.dialogNoBg).create();
			View dialogView = LayoutInflater.from(activity).inflate(R.layout.custom_alertdialog, null);
			TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialog_title);
			TextView dialogContent = (TextView) dialogView.findViewById(R.id.dialog_content);
			View buttonLine = dialogView.findViewById(R.id.button_line);
			TextView dialogCancel = (TextView) dialogView.findViewById(R.id.tv_dialog_cancel);
			TextView dialogConfirm = (TextView) dialogView.findViewById(R.id.tv_dialog_confirm);
	
	
			dialogTitle.setVisibility(View.VISIBLE);
			dialogTitle.setText("提示");
			dialogContent.setText(message);
			dialogConfirm.setText("确定");
			dialogConfirm.setOnClickListener(new DialogDismissClickListener(dialog));
			// Only the confirm button is shown. Hiding the cancel button and the divider line
			// leaves a single dismiss action.
			dialogCancel.setVisibility(View.GONE);
			buttonLine.setVisibility(View.GONE);
			dialog.show();
			// setContentView comes after show(), because AlertDialog installs its own layout when
			// first shown and would replace a view set earlier.
			dialog.setContentView(dialogView);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
