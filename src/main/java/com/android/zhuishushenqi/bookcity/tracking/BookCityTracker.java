/*
 * Gathers static helpers for the book city and the screens around it. Most build book or activity
 * exposure records and route them; the rest open web and video pages, report purchase clicks,
 * cache objects to disk, toggle the soft keyboard, pick a splash handler, measure text, create
 * list view holders, shorten counts and test channel labels. Book records come from
 * buildBookExposureDecorator or buildFragmentExposureDecorator with a 1-based position. They are
 * then kept in BookExposureCache (memory for exposures, disk for clicks), handed to
 * ExposureTracker under the fragment's hashCode, or queued on a fragment that is not visible. The
 * class keeps no fields, so calls share state only through those caches, the tracker and the
 * fragments.
 */
package com.android.zhuishushenqi.bookcity.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.zhuishushenqi.dashen.DashenUrls;
import com.android.zhuishushenqi.splash.handler.DeepLinkSplashHandler;
import com.android.zhuishushenqi.splash.handler.OpenTxtSplashHandler;
import com.android.zhuishushenqi.splash.handler.SingleBookSplashHandler;
import com.android.zhuishushenqi.splash.handler.SplashSceneHandler;
import com.android.zhuishushenqi.module.buy.readerbuy.monthly.ReaderMonthlyFragment;
import com.android.zhuishushenqi.module.buy.readerbuy.payment.RechargeFragment;
import com.android.zhuishushenqi.module.buy.readerbuy.util.ReaderChapterState;
import com.android.zhuishushenqi.module.community.starcircle.activity.StarVideoActivity;
import com.android.zhuishushenqi.module.homebookcity.BookCityCacheConfig;
import com.android.zhuishushenqi.module.homebookcity.bookinfo.BookInfo2;
import com.android.zhuishushenqi.module.homebookcity.main.BookCityNativeFragment;
import com.android.zhuishushenqi.module.homebookcity.view2.BookCityBookHelperView;
import com.android.zhuishushenqi.module.homebookcity.view2.BookCityBookListView;
import com.android.zhuishushenqi.module.homebookcity.view2.BookCityBookRankView;
import com.android.zhuishushenqi.module.homebookcity.view2.BookCityBookReviewView;
import com.android.zhuishushenqi.module.homebookcity.view2.BookCityFourBooksView;
import com.android.zhuishushenqi.module.homebookcity.view2.BookCityItemOnePlusFourDataView;
import com.android.zhuishushenqi.module.homebookcity.view2.BookCityItemOnePlusFourView;
import com.android.zhuishushenqi.module.homebookcity.view2.BookCityItemThreeTableView;
import com.android.zhuishushenqi.module.homebookcity.view2.BookCityMiddleBannerTangHuLuView;
import com.android.zhuishushenqi.module.homebookcity.view2.BookCityPersonalSingleBookView;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.android.zhuishushenqi.module.homebookcity.view2.BookCityPreferenceRecommendBookView;
import com.android.zhuishushenqi.module.homebookcity.view2.BookCityVideoItemView;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityBaseViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityBookHelperViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityBookListViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityBookRankViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityBookReviewViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityCardBookRecommendViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityCiPian123ViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityCiPian124ViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityCiPian133ViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityInformationFlowViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityJiaoNiangViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityManualRankViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityMiddleBannerOneBigViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityMiddleBannerTangHuLuViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityMiddleBannerTwoRectangleViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityMiddleChangePreferenceViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityNewUserItemViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityPreferenceChangeViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityPreferenceRecommendViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityRecommendTitleViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityRecommendViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityTopBannerViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityVideoItemViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityVipTopBannerViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookFourCoverViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookOnePlusFourDataViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookOnePlusFourViewHolder;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookThreeTableViewHolder;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCityNormalTitleLayout;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.model.BatchResponse;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.model.starcircle.TopicDetailBean;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsActivityShowBean;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;
import com.talvavan.analysis.sensors.model.base.BaseSensorsExposureBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import analytics.AnalyticsContext;
import analytics.BookExposureCache;
import analytics.ExposureReporter;
import analytics.ExposureTracker;
import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.util.LogUtil;
import app.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BookCityTracker {
	/**
	 * Records a redirect exposure for the topic, then opens its detail page in a web screen. The
	 * URL is DashenUrls.DETAIL_URL formatted with three values in this order: the topic id, a
	 * fixed resource label and sourceId. The template must therefore take three arguments.
	 */
	public static void openTopicArticle(Context context, String topicId,
			String sourceId) {
		ExposureReporter.trackRedirectExposure(sourceId, "c-topic-article",
				topicId, null, null);
		Object arrayOfObject[] = new Object[3];
		arrayOfObject[0] = topicId;
		arrayOfObject[1] = "运营资源位";
		arrayOfObject[2] = sourceId;
		String url = String.format(DashenUrls.DETAIL_URL, arrayOfObject);
		// A sourceId equal to the fixed deeplink label tags the URL with pageFrom=deeplink. Any
		// other value, null included because equals is called on the literal, gets
		// pageFrom=ActivityShow.
		if ("通用deeplink".equals(sourceId))
			url = AppUtils.concatTwo(url, "&pageFrom=deeplink");
		else
			url = AppUtils.concatTwo(url, "&pageFrom=ActivityShow");
		// The web intent gets an empty title and the topic id as its destination.
		context.startActivity(WebIntentFactory.createWebIntentWithDest(
				context, "", url, topicId));
	}

	/**
	 * Formats DashenUrls.MASTER_URL with the catalog id and opens it in a web screen with an empty
	 * title; the style value is passed to WebIntentFactory unchanged.
	 */
	public static void openBookCityWebPage(Context context, String catalogId) {
		Object arrayOfObject[] = new Object[1];
		arrayOfObject[0] = catalogId;
		String url = String.format(DashenUrls.MASTER_URL, arrayOfObject);
		context.startActivity(WebIntentFactory.createWebIntentWithStyle(
				context, "", url, 131137));
	}

	/**
	 * Opens DashenUrls.COMMENT_URL, formatted with commentUrl as its single argument, in a web
	 * screen titled with the fixed comments label.
	 */
	public static void openCommentPage(Context context, String commentUrl) {
		context.startActivity(WebIntentFactory.createWebIntent(context,
				"精彩评论",
				String.format(DashenUrls.COMMENT_URL, new Object[] { commentUrl })));
	}

	/** Opens the personal page of the user with the given id. */
	public static void openUserHome(Context context, String userId) {
		context.startActivity(PersonalMesActivity.createIntent(context, userId));
	}

	/**
	 * Records a redirect exposure for the topic, then starts StarVideoActivity with the topic id
	 * under the extra extra_topic_id.
	 */
	public static void openTopicVideo(Context context, String topicId,
			String sourceId) {
		ExposureReporter.trackRedirectExposure(sourceId, "c-topic-video",
				topicId, null, null);
		int entryFlag = StarVideoActivity.entryFlag;
		Intent intent = new Intent(context, StarVideoActivity.class);
		intent.putExtra("extra_topic_id", topicId);
		context.startActivity(intent);
	}

	/**
	 * Reports a chapter purchase click as event 38 with five numbered params: book id, chapter
	 * count, source, a fixed -1 and the current chapter index. A null state returns at once. A
	 * null selected batch, or a batch whose getNum() is null, throws inside the try; the error is
	 * only printed and no event is sent.
	 */
	public static void reportChapterBuyClick(ReaderChapterState chapterState, String source)
	{
		if (chapterState == null)
		{
			return;
		}
		String bookId = chapterState.bookId;
		// The current chapter is turned into a string before the map is built, so every param
		// value except source is a string derived here.
		String chapterIndex = AppUtils.appendIntString(new StringBuilder(), chapterState.currentChapter, "");
		BatchResponse.Batch batch = chapterState.selectedBatch;
		try
		{
			HashMap params = new HashMap();
			params.put("param1", bookId);
			// param2 is the chapter count taken from the batch label. The label 本章 maps to 1, and
			// other labels have 后, 章 and 剩余 removed, so 后10章 becomes 10 and 剩余25章 becomes 25.
			if ("本章".equals(batch.getNum())) {
				params.put("param2", "1");
			} else {
				params.put("param2", batch.getNum().replace("后", "").replace("章", "").replace("剩余", ""));
			}
			params.put("param3", source);
			params.put("param4", "-1");
			params.put("param5", chapterIndex);
			AppInfoHolder.getInstance().getContext();
			AppHelper.recordEventWithParams("38", AppHelper.buildEventId(), null, params);
			return;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void logScreenFlags(boolean trackSource, boolean trackPosition)
	{
		if (trackSource)
		{
			AppInfoHolder.getInstance().getContext();
			int flag = AppConstants.flag;
		}
		if (trackPosition)
		{
			AppInfoHolder.getInstance().getContext();
			int flag = AppConstants.flag;
		}
	}

	/**
	 * Reports eventId with a map holding param1 and param2 under those keys.
	 */
	public static void sendParamEvent(String eventId, String param1, String param2)
	{
		AppUtils.reportEvent(eventId, null, AppUtils.newHashMapSized(4, "param1", param1, "param2", param2));
	}

	/**
	 * Nothing is written when external storage is not mounted. The object is written to a file
	 * named fileName under the cache directory, replacing any earlier file. A value that is not
	 * Serializable throws, and the error is only printed.
	 */
	public static <T> void writeObjectToCache(String fileName, T value)
	{
		if (!isExternalStorageMounted())
		{
			return;
		}
		// The cache directory is read from BookCityCacheConfig.cachePath on each call, so a change
		// there moves later writes.
		String cachePath = BookCityCacheConfig.cachePath;
		File cacheDir = new File(cachePath);
		FileOutputStream fileOut = null ;
		ObjectOutputStream  objectOut = null ;
		try
		{
			// A missing directory is created with its parents before the file is opened; if
			// creation fails, opening the file throws and the error is only printed.
			if (!cacheDir.exists())
			{
				cacheDir.delete();
				cacheDir.mkdirs();
			}
			// fileName must be a plain file name, because it is resolved inside the cache
			// directory.
			File cacheFile = new File(cacheDir, fileName);
			fileOut = new FileOutputStream(cacheFile);
			objectOut = new ObjectOutputStream(
					fileOut);
			objectOut.writeObject(value);
			// The object stream is closed before the file stream so its buffered bytes are flushed
			// into the file while the file is still open.
			objectOut.close();
			fileOut.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			// The finally block closes whatever was opened when a constructor or writeObject
			// throws before the explicit closes; after a normal write it closes the same streams a
			// second time.
			try
			{
				if (objectOut != null)
					objectOut.close();
				if (fileOut != null)
					fileOut.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * True only for the read-write mounted state. A read-only mount reports a different state and
	 * returns false, which makes writeObjectToCache skip the write.
	 */
	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * Asks the input method to show the keyboard for editText, then sets the window to keep it
	 * visible and resize around it. context must not be null, since getSystemService runs before
	 * the try; failures inside the try are printed and ignored.
	 */
	public static void showSoftKeyboard(Activity context, EditText editText) {
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		try
		{
			inputMethodManager.showSoftInput(editText, 0);
			context.getWindow()
					.setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
									| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Stores a new-user recommendation exposure for the book in memory under its id, at position
	 * index + 1, so index 0 is stored as position 1. Only fragment is null-checked, and a null
	 * book throws at get_id(). Unlike trackRecommendBookExposure, cached data and visibility are
	 * not checked.
	 */
	public static void trackRecommendExposure(BookCityNativeFragment fragment, int index, BookCityBookBean book)
	{
		if (fragment == null) {
			return;
		}
		SensorsBookExposureBean exposureBean = new SensorsBookExposureBean().fillNormalBean("场景推书", "新用户推荐", null, null, index + 1, null).fillBookInfoSourceBean("书籍曝光");
		BookExposureCache.putToMemory(book.get_id(), exposureBean);
	}

	/**
	 * Stores the book's exposure in memory under its id, named by the fragment's tab title and
	 * sectionName. Nothing happens for a null fragment or book, and the decorator gets a null
	 * isMore whatever the caller passes.
	 */
	public static void trackBookExposureInFragment(BookCityNativeFragment fragment, String sectionName, int index, Boolean isMore, BookCityBookBean book) {
		BookInfoDecorator decorator;
		if (fragment != null) {
			if (book == null) {
				return;
			}
			decorator = buildBookExposureDecorator(fragment.getTabTitle(), sectionName, index, null, book);
			// Since book is already known to be present, a null decorator here means the tab title
			// was null, and nothing is stored.
			if (decorator != null) {
				BookExposureCache.putToMemory(book.get_id(), decorator.getSensorsExposure());
			}
		}
	}

	/**
	 * Stores the exposure in memory under the book id. buildBookExposureDecorator returns null for
	 * a null page name or book, so get_id() is reached only when a book is present.
	 */
	public static void trackBookExposure(String pageName, String channelName, int index, Boolean isMore, BookCityBookBean book) {
		BookInfoDecorator tempOne = buildBookExposureDecorator(pageName, channelName, index, isMore, book);
		if (tempOne != null) {
			BookExposureCache.putToMemory(book.get_id(), tempOne.getSensorsExposure());
		}
	}

	/**
	 * A book opened from the book city: its source (page, channel, 1-based position) is kept on
	 * disk under the book id, where the book detail and the reader find it.
	 */
	public static void trackBookClick(String pageName, String channelName, int index, Boolean isMore, BookCityBookBean book) {
		BookInfoDecorator decorator = buildBookExposureDecorator(pageName, channelName, index, isMore, book);
		if (decorator != null) {
			// Nothing is saved when pageName or book is null, because the decorator is then null.
			BookExposureCache.saveToDisk(book.get_id(), decorator.getSensorsExposure());
		}
	}

	/** The same for a book opened from a card of a book city page, named by the page's tab. */
	public static void trackBookClick(BookCityNativeFragment fragment, String sectionName, int index, Boolean isMore, BookCityBookBean book) {
		if (fragment != null) {
			trackBookClick(fragment.getTabTitle(), sectionName, index, isMore, book);
		}
	}

	/**
	 * An opened inside link of an ad position: its exposure is recorded, and for a book or reader
	 * link the source is kept on disk under the link's book id.
	 */
	public static void trackInsideLinkClick(InsideLink insideLink) {
		// The exposure is recorded before the copy, even for a null link. The copy then runs for
		// every link type, writing whatever the memory cache holds under getValue() to disk under
		// the same key.
		trackAdPositionExposure(insideLink);
		if (insideLink != null) {
			BookExposureCache.saveToDisk(insideLink.getValue(), BookExposureCache.getFromMemory(insideLink.getValue()));
		}
	}

	public static void trackAdPositionExposure(InsideLink insideLink) {
		ExposureReporter.trackInsideLinkExposure("书城可配置跳转的广告位节点", "运营资源曝光", null, insideLink);
	}

	/**
	 * Builds an activity-show record for an ad link, then either reports it now or queues it on
	 * the fragment. It returns early for a null fragment, data shown from cache, a null link or a
	 * link without a type, so none of these is ever reported.
	 */
	public static void trackLinkActivityShow(BookCityNativeFragment fragment, InsideLink insideLink) {
		if (fragment == null) {
			return;
		}
		if (fragment.isCachedData()) return;
		if (insideLink == null) {
			return;
		}
		if (insideLink.getType() == null) {
			return;
		}
		String typeTitle = insideLink.getType().getName();
		// The link type's name is the record's category and also selects the referring page title
		// through ExposureReporter.getPageTitle.
		String activiyReferurl = ExposureReporter.getPageTitle(typeTitle);
		SensorsActivityShowBean activityShowBean = new SensorsActivityShowBean("书城可配置跳转的广告位节点", typeTitle, activiyReferurl, insideLink.getValue(), insideLink.getLabel());
		// A book-city channel fragment reports at once under its hashCode. Any other fragment
		// reports only when it and its owner are both visible. With no owner, or when either one
		// is hidden, the record is queued on the fragment through addSensorsBean.
		if (fragment.isBookCityChannel()) {
			ExposureTracker.getInstance().trackActivityShow(fragment.hashCode(), activityShowBean);
		} else if (fragment.getUserVisibleHint()) {
			if (fragment.getOwner() != null)
				if (fragment.getOwner().getUserVisibleHint())
					ExposureTracker.getInstance().trackActivityShow(fragment.hashCode(), activityShowBean);
				else fragment.addSensorsBean(activityShowBean);
			else fragment.addSensorsBean(activityShowBean);
		} else {
			fragment.addSensorsBean(activityShowBean);
			return;
		}
	}

	/**
	 * Reports or queues one book's exposure with the same routing as trackLinkActivityShow, keyed
	 * by the fragment's hashCode. The three early returns cover the null cases of
	 * buildFragmentExposureDecorator, so the decorator built here is never null.
	 */
	public static void trackBookExposureForFragment(BookCityNativeFragment fragment, String sectionName, int index, BookCityBookBean book) {
		if (fragment == null) return;
		if (book == null) return;
		if (fragment.isCachedData()) return;
		BookInfoDecorator mDecorator = buildFragmentExposureDecorator(fragment,sectionName, index, null, book);
		if (fragment.isBookCityChannel()) {
			ExposureTracker.getInstance().trackBookInfo(fragment.hashCode(), mDecorator);
		} else {
			if (fragment.getUserVisibleHint()) {
				if (fragment.getOwner() != null) {
					if (fragment.getOwner().getUserVisibleHint()) {
						ExposureTracker.getInstance().trackBookInfo(fragment.hashCode(), mDecorator);
					} else {
						fragment.addDecorator(mDecorator);
					}
				} else {
					fragment.addDecorator(mDecorator);
				}
			} else {
				fragment.addDecorator(mDecorator);
			}
		}
	}

	/**
	 * Reports or queues an exposure for each book in the list, applying the same routing to each
	 * item. The position comes from the list index, so skipped null entries still use up a
	 * position: for [a, null, c], a is position 1 and c is position 3.
	 */
	public static void trackBookListExposure(BookCityNativeFragment fragment, String sectionName, List<BookCityBookBean> books) {
		if (fragment == null) return;
		// Returns for an empty list, as judged by cn.jzvd.Utils.isEmpty, and for data shown from
		// cache, before any decorator is built.
		if (cn.jzvd.Utils.isEmpty(books)) return;
		if (fragment.isCachedData()) return;
		for (int i = 0; i < books.size(); i++) {
			BookCityBookBean bookCityBookBean = books.get(i);
			if (bookCityBookBean == null) continue;
			BookInfoDecorator bookInfoDecorator = buildFragmentExposureDecorator(fragment,sectionName, i, null, bookCityBookBean);
			if (fragment.isBookCityChannel()) {
				ExposureTracker.getInstance().trackBookInfo(fragment.hashCode(), bookInfoDecorator);
			} else {
				if (fragment.getUserVisibleHint()) {
					if (fragment.getOwner() != null) {
						if (fragment.getOwner().getUserVisibleHint()) {
							ExposureTracker.getInstance().trackBookInfo(fragment.hashCode(), bookInfoDecorator);
						} else {
							fragment.addDecorator(bookInfoDecorator);
						}
					} else {
						fragment.addDecorator(bookInfoDecorator);
					}
				} else {
					fragment.addDecorator(bookInfoDecorator);
				}
			}
		}
	}

	/**
	 * Uses the same routing as trackBookExposureForFragment, but labels the record as a new-user
	 * scene recommendation instead of a book-city section, at position i + 1.
	 */
	public static void trackRecommendBookExposure(BookCityNativeFragment fragment, int i, BookCityBookBean mbook) {
		if (fragment == null) return;
		if (mbook == null) return;
		if (fragment.isCachedData()) return;
		// The last fillBookData flag is the negation of isIsSerial, as in the two builders below.
		BookInfoDecorator mDecorator = new BookInfoDecorator(new SensorsBookExposureBean().fillNormalBean("场景推书", "新用户推荐", null, null, i + 1, null).fillBookInfoSourceBean("书籍曝光")).fillBookData(mbook.get_id(),mbook.getTitle(),mbook.isAllowMonthly(),mbook.isAllowFree(),!mbook.isIsSerial());
		if (fragment.isBookCityChannel()) {
			ExposureTracker.getInstance().trackBookInfo(fragment.hashCode(), mDecorator);
		} else {
			if (fragment.getUserVisibleHint()) {
				if (fragment.getOwner() != null) {
					if (fragment.getOwner().getUserVisibleHint()) {
						ExposureTracker.getInstance().trackBookInfo(fragment.hashCode(), mDecorator);
					} else {
						fragment.addDecorator(mDecorator);
					}
				} else {
					fragment.addDecorator(mDecorator);
				}
			} else {
				fragment.addDecorator(mDecorator);
			}
		}
	}

	/**
	 * Reports an exposure for a BookInfo2 item under the key ms instead of a hashCode; an ms of 0
	 * builds the record but reports nothing. baBookInfo2 must not be null, since it is read before
	 * the ms check. The monthly, free and serial flags are passed as null.
	 */
	public static void trackBookCityExposure(long ms, String pageName, String channelName, int index, Boolean isMore, String communityId, BookInfo2 baBookInfo2) {
		BookInfoDecorator mDecorator = new BookInfoDecorator(new SensorsBookExposureBean().fillNormalBean("书城", pageName, channelName, null, index + 1, isMore).setCommunity_id(communityId).fillBookInfoSourceBean("书籍曝光")).fillBookData(baBookInfo2.getId(),baBookInfo2.getTitle(), null, null, null);
		if (0 != ms) ExposureTracker.getInstance().trackBookInfo(ms, mDecorator);
	}

	/**
	 * Fills a fresh AnalyticsContext with the discovery and video-post-detail categories, the
	 * button name, the author's user id, the post id and the fixed video type. A null video
	 * returns before the context is made, and a missing user gives a null dashen_id.
	 */
	public static void trackVideoPostClick(String buttonName, TopicDetailBean.DataBean video) {
		if (video == null) return;
		AnalyticsContext analyticsContext = AnalyticsContext.create();
		String category1 = "发现";
		analyticsContext.putString("btn_click_category1", category1);
		String category2 = "视频帖子详情页";
		analyticsContext.putString("btn_click_category2", category2);
		analyticsContext.putString("btn_click_category3", buttonName);
		String dashenId = video.getUser() == null ? null : video.getUser().getUserId();
		analyticsContext.putString("dashen_id", dashenId);
		String postId = video.get_id();
		analyticsContext.putString("post_id", postId);
		String postType = "视频";
		analyticsContext.putString("dashen_post_type", postType);
	}

	/**
	 * Puts the same keys as trackVideoPostClick, read from topic.getData(); a null topic or null
	 * data returns before any context is created.
	 */
	public static void trackVideoPostClickFromTopic(String buttonName, TopicDetailBean topic) {
		if (topic == null) return;
		if (topic.getData() == null) return;
		TopicDetailBean.DataBean dataBean = topic.getData();
		AnalyticsContext analyticsContext = AnalyticsContext.create();
		String category1 = "发现";
		analyticsContext.putString("btn_click_category1", category1);
		String category2 = "视频帖子详情页";
		analyticsContext.putString("btn_click_category2", category2);
		analyticsContext.putString("btn_click_category3", buttonName);
		String dashenId = dataBean.getUser() == null ? null : dataBean.getUser().getUserId();
		analyticsContext.putString("dashen_id", dashenId);
		String postId = dataBean.get_id();
		analyticsContext.putString("post_id", postId);
		String postType = "视频";
		analyticsContext.putString("dashen_post_type", postType);
	}

	/**
	 * Builds a page context with two fixed categories, then a post context with the video post's
	 * source, author and title; any exception while filling the post context is printed.
	 */
	public static void trackDashenContent(Map map, TopicDetailBean topic) {
		if (topic == null) return;
		if (topic.getData() == null) return;
		AnalyticsContext pageContext = AnalyticsContext.create();
		String str1 = "发现";
		pageContext.putString("page_category1", str1);
		String category2 = "视频帖子详情页";
		pageContext.putString("page_category2", category2);
		TopicDetailBean.DataBean dataBean = topic.getData();
		try
		{
			AnalyticsContext postContext = AnalyticsContext.create();
			str1 = dataBean.get_id();
			// When the memory cache holds an activity-show record under this post id, source1
			// becomes the fixed resource label and source2 becomes that record's first activity
			// category.
			BaseSensorsExposureBean  cachedExposure = BookExposureCache.getFromMemory(str1);
			if ((cachedExposure instanceof SensorsActivityShowBean))
			{
				str1 = ((SensorsActivityShowBean)cachedExposure).getActivity_category1();
				postContext.putString("dashen_content_source1", "运营资源位");
				postContext.putString("dashen_content_source2", str1);
			}
			// A non-empty map is written afterwards, so it replaces both cache-derived sources and
			// sets all four. A key missing from the map is put as null.
			if ((map != null) && (map.size() != 0))
			{
				postContext.put("dashen_content_source1", map.get("dashen_content_source1"));
				postContext.put("dashen_content_source2", map.get("dashen_content_source2"));
				postContext.put("dashen_content_source3", map.get("dashen_content_source3"));
				postContext.put("dashen_content_source4", map.get("dashen_content_source4"));
			}
			postContext.putString("dashen_id", dataBean.getUser() == null ? null : dataBean.getUser().getUserId());
			postContext.putString("dashen_name", dataBean.getUser() != null ? dataBean.getUser().getNickname() : null);
			postContext.putString("dashen_post_id", dataBean.get_id());
			postContext.putString("dashen_post_name", dataBean.getTitle());
			postContext.putString("dashen_post_type", "视频");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reports the book's exposure under the context's hashCode, with isMore set to TRUE. Only a
	 * null context returns early; the decorator from buildBookExposureDecorator is passed on as
	 * built.
	 */
	public static void trackBookExposureForContext(Context context, String pageName, String channelName, int index, BookCityBookBean book) {
		if (context == null) return;
		BookInfoDecorator mDecorator = buildBookExposureDecorator(pageName, channelName, index, Boolean.TRUE, book);
		ExposureTracker.getInstance().trackBookInfo(context.hashCode(), mDecorator);
	}

	/**
	 * Builds a book-city exposure decorator whose page category is the fragment's tab title and
	 * whose next category is sectionName. isMore is accepted, but the bean receives null. The
	 * position is 1-based, so index 2 is recorded as 3.
	 */
	public static BookInfoDecorator buildFragmentExposureDecorator(
			BookCityNativeFragment fragment, String sectionName, int index,
			Boolean isMore, BookCityBookBean book) {
		if (book == null)
			return null;
		// Returns null for a missing book or for cached data. fragment itself must not be
		// null because it is dereferenced here.
		if (fragment.isCachedData())
			return null;
		String tabTitle = fragment.getTabTitle();
		String category3 = sectionName;
		int i = index + 1;
		SensorsBookExposureBean exposureBean = new SensorsBookExposureBean()
				.fillNormalBean("书城", tabTitle, category3, null, i, null).fillBookInfoSourceBean(
						"书籍曝光");
		return new BookInfoDecorator(exposureBean)
				.fillBookData(book.get_id(), book.getTitle(),
						book.isAllowMonthly(), book.isAllowFree(),
						!book.isIsSerial());
	}

	/**
	 * Builds a book-city exposure decorator from explicit names, returning null when pageName or
	 * book is null; channelName may be null. isMore passes through unchanged, and the position is
	 * 1-based, so index 4 is recorded as 5. The book fields are its id, title, monthly and free
	 * flags, and the negated serial flag.
	 */
	public static BookInfoDecorator buildBookExposureDecorator(String pageName, String channelName, int index, Boolean isMore, BookCityBookBean book)
	{
		if (pageName == null) {
			return null;
		}
		if (book == null) {
			return null;
		}
		String title = pageName;
		int i = index + 1;
		Boolean b = isMore;
		SensorsBookExposureBean exposureBean = new SensorsBookExposureBean().fillNormalBean("书城", title, channelName, null, i, b).fillBookInfoSourceBean("书籍曝光");
		return new BookInfoDecorator(exposureBean).fillBookData(book.get_id(), book.getTitle(), book.isAllowMonthly(), book.isAllowFree(), !book.isIsSerial());
	}

	public static SplashSceneHandler createDeepLinkHandler(Intent intent)
	{
		// The single-book case is tested before the intent, so it wins even for a null intent. It
		// applies when the stored single_book_direct_key flag is false (also the value when unset)
		// and the app's channel is non-empty.
		if ((!SessionPrefs.getInstance().getBoolean("single_book_direct_key", Boolean.valueOf(false)))
				&& (!TextUtils.isEmpty(ChannelHelper.getChannel(AppInfoHolder.getInstance().getContext()))))
		{
			return new SingleBookSplashHandler();
		}
		if (intent == null) {
			return null;
		}
		// The deep-link flag is checked before the MIME type, so an intent with both gets
		// DeepLinkSplashHandler. A plain-text type gets OpenTxtSplashHandler, and any other intent
		// gives null.
		if (intent.getBooleanExtra("is_deep_link_flag", false)) {
			return new DeepLinkSplashHandler(intent);
		}
		if ("text/plain".equals(intent.getType())) {
			return new OpenTxtSplashHandler(intent);
		}
        return null ;
	}

	/**
	 * Lays out text at availableWidth minus the view's start and end padding; for example, 720
	 * with 16 on each side lays out at 688. The paint, font padding and line spacing are copied
	 * from textView, with normal alignment.
	 */
	public static StaticLayout buildStaticLayout(TextView textView, CharSequence text, int availableWidth)
	{
		availableWidth = availableWidth - textView.getPaddingStart() - textView.getPaddingEnd();
		StaticLayout layout;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			// On API 23 and later the builder also copies the break strategy and hyphenation
			// frequency, which the older constructor has no parameters for.
			StaticLayout.Builder builder = StaticLayout.Builder.obtain(text,
					0,
					text.length(),
					textView.getPaint(),
					availableWidth)
					.setAlignment(Layout.Alignment.ALIGN_NORMAL)
					.setIncludePad(textView.getIncludeFontPadding())
					.setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
					.setBreakStrategy(textView.getBreakStrategy())
					.setHyphenationFrequency(textView.getHyphenationFrequency());
			// On API 28 and later the view's fallback line spacing is copied through reflection.
			// If a lookup or an invoke fails, the error is printed and the builder keeps its own
			// setting.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
			{
				boolean fallbackLineSpacing ;
				try
				{
					Method isFallbackMethod = textView.getClass().getMethod("isFallbackLineSpacing", new Class[0]);
					Method setFallbackMethod = builder.getClass().getDeclaredMethod("setUseLineSpacingFromFallbacks", new Class[] { Boolean.TYPE });
					fallbackLineSpacing = ((Boolean)isFallbackMethod.invoke(textView, new Object[0])).booleanValue();
					setFallbackMethod.invoke(builder, new Object[] { Boolean.valueOf(fallbackLineSpacing) });
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			layout = builder.build();
		}
		else
		{
			// The older constructor takes the spacing multiplier before the extra spacing, the
			// reverse of the builder's setLineSpacing order.
			layout = new StaticLayout(text,
					textView.getPaint(),
					availableWidth,
					Layout.Alignment.ALIGN_NORMAL,
					textView.getLineSpacingMultiplier(),
					textView.getLineSpacingExtra(),
					textView.getIncludeFontPadding());
		}
		return layout;
	}

	/**
	 * Creates the book-city list view holder for viewType, logging the time at start and end under
	 * the ViewHolderFactory tag. Each listed type maps to one holder class. A type with no case,
	 * such as 4, leaves the holder null, and null is returned.
	 */
	public static BookCityBaseViewHolder createBookCityViewHolder(int viewType, ViewGroup parent, LayoutInflater inflater)
	{
		LogUtil.debug("ViewHolderFactory",
				AppUtils.newBuilder("ababab onCreateViewHolder start==")
						.append(System.currentTimeMillis())
						.append(", type=")
						.append(viewType)
						.toString());
		BookCityBaseViewHolder bookCityBaseViewHolder = null;
		switch (viewType)
		{
		// Holders get their view in one of two ways. Some inflate a layout, with parent supplying
		// layout params and attachToRoot false, which leaves attaching to the caller. Others wrap
		// a custom view built from the inflater's context.
		case 3:
			bookCityBaseViewHolder = new BookCityMiddleBannerTwoRectangleViewHolder(inflater.inflate(R.layout.book_city_middle_banner_two_rectangle_recycler_item, parent, false));
			break;
		case 6:
			bookCityBaseViewHolder = new BookCityMiddleBannerTangHuLuViewHolder(new BookCityMiddleBannerTangHuLuView(inflater.getContext()));
			break;
		case 8:
			bookCityBaseViewHolder = new BookCityPreferenceRecommendViewHolder(new BookCityPreferenceRecommendBookView(inflater.getContext()));
			break;
		case 23:
			bookCityBaseViewHolder = new BookCityVideoItemViewHolder(new BookCityVideoItemView(inflater.getContext()));
			break;
		case 33:
			bookCityBaseViewHolder = new BookCityRecommendViewHolder(new BookCityPersonalSingleBookView(inflater.getContext()));
			break;
		case 20:
			bookCityBaseViewHolder = new BookFourCoverViewHolder(new BookCityFourBooksView(inflater.getContext()));
			break;
		case 18:
			bookCityBaseViewHolder = new BookOnePlusFourDataViewHolder(new BookCityItemOnePlusFourDataView(inflater.getContext()));
			break;
		case 67:
			bookCityBaseViewHolder = new BookCityBookHelperViewHolder(new BookCityBookHelperView(inflater.getContext()));
			break;
		case 65:
			bookCityBaseViewHolder = new BookCityBookListViewHolder(new BookCityBookListView(inflater.getContext()));
			break;
		case 66:
			bookCityBaseViewHolder = new BookCityBookReviewViewHolder(new BookCityBookReviewView(inflater.getContext()));
			break;
		case 2457:
			bookCityBaseViewHolder = new BookCityVipTopBannerViewHolder(inflater.inflate(R.layout.book_city_vip_top_banner_recycler_item, parent, false));
			break;
		case 97:
			bookCityBaseViewHolder = new BookCityNewUserItemViewHolder(inflater.inflate(R.layout.book_city_new_user_push_book_recycler_item, parent, false));
			break;
		case 19:
			bookCityBaseViewHolder = new BookThreeTableViewHolder(new BookCityItemThreeTableView(inflater.getContext()));
			break;
		case 7:
			bookCityBaseViewHolder = new BookCityBookRankViewHolder(new BookCityBookRankView(inflater.getContext()));
			break;
		case 2:
			bookCityBaseViewHolder = new BookCityMiddleBannerOneBigViewHolder(inflater.inflate(R.layout.book_city_middle_banner_one_big_recycler_item, parent, false));
			break;
		case 1:
			bookCityBaseViewHolder = new BookCityTopBannerViewHolder(inflater.inflate(R.layout.book_city_top_banner_recycler_item, parent, false));
			break;
		case 9:
			bookCityBaseViewHolder = new BookCityPreferenceChangeViewHolder(inflater.inflate(R.layout.book_city_preference_change_recycler_item, parent, false));
			break;
		case 49:
			bookCityBaseViewHolder = new BookCityRecommendTitleViewHolder(new BookCityNormalTitleLayout(inflater.getContext()));
			break;
		case 35:
			bookCityBaseViewHolder = new BookCityCardBookRecommendViewHolder(inflater.inflate(R.layout.book_city_card_book_recommend_recycler_item, parent, false));
			break;
		case 17:
			bookCityBaseViewHolder = new BookOnePlusFourViewHolder(new BookCityItemOnePlusFourView(inflater.getContext()));
			break;
		case 11:
			bookCityBaseViewHolder = new BookCityCiPian123ViewHolder(inflater.inflate(R.layout.book_city_cipian123_recycler_item, parent, false));
			break;
		case 12:
			bookCityBaseViewHolder = new BookCityCiPian124ViewHolder(inflater.inflate(R.layout.book_city_cipian124_recycler_item, parent, false));
			break;
		case 13:
			bookCityBaseViewHolder = new BookCityCiPian133ViewHolder(inflater.inflate(R.layout.book_city_cipian133_recycler_item, parent, false));
			break;
		case 10:
			bookCityBaseViewHolder = new BookCityJiaoNiangViewHolder(inflater.inflate(R.layout.book_city_jiao_niang_recycler_item, parent, false));
			break;
		case 34:
			bookCityBaseViewHolder = new BookCityManualRankViewHolder(inflater.inflate(R.layout.book_city_manual_rank_recycler_item, parent, false));
			break;
		case 24:
			bookCityBaseViewHolder = new BookCityInformationFlowViewHolder(inflater.inflate(R.layout.book_city_information_flow_recycler_item, parent, false));
			break;
		case 5:
			bookCityBaseViewHolder = new BookCityMiddleChangePreferenceViewHolder(inflater.inflate(R.layout.book_city_change_preference_old_recycler_item, parent, false));
			break;
		}
		// The end log includes the holder, so an unmatched type shows up there as null.
		LogUtil.debug("ViewHolderFactory",
				AppUtils.newBuilder("ababab onCreateViewHolder end  ==")
						.append(System.currentTimeMillis())
						.append(", type==")
						.append(viewType)
						.append(", viewHolder=")
						.append(bookCityBaseViewHolder)
						.toString());
		return bookCityBaseViewHolder;
	}
   //10000 - > w
	public static String formatCount(int count) {
		String tempString = null;
		// Counts below 10000 are shown whole; larger ones are divided by 10000 and shown with one
		// decimal followed by w. For example, 9999 gives 9999, 12345 gives 1.2w, 15000 gives 1.5w
		// and 123456 gives 12.3w. Negative counts take the first branch.
		if (count < 10000) {
			tempString = AppUtils.concatIntString(count, "");
		} else  {
			double tempDouble = count * 1.0;
			DecimalFormat df  =new DecimalFormat(".0");
			tempString = df.format(tempDouble/10000.0000)+"w";
		}
		return tempString;
	}

	/**
	 * Pops the top entry of the activity's support back stack, which need not be rechargeFragment,
	 * since that argument is only checked for null. Returns without popping for a null, finishing
	 * or destroyed activity.
	 */
	public static void popBuyDetailFragment(FragmentActivity activity, RechargeFragment rechargeFragment)
	{
		if (activity == null) {
			return;
		}
		if (activity.isFinishing()) {
			return;
		}else if (activity.isDestroyed()) {
			return;
		}
		if (rechargeFragment == null) {
			return;
		}
		try
		{
			// popBackStack enqueues the pop instead of running it at once. It throws when called
			// after the activity's state is saved, and that error is printed here.
			activity.getSupportFragmentManager().popBackStack();
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the input method service and delegates to hideSoftInputWithManager. context must
	 * not be null, because the lookup happens outside any try.
	 */
	public static void hideSoftKeyboard(Activity context, EditText editText) {
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		hideSoftInputWithManager(context, editText, inputMethodManager);
	}

	/**
	 * Hides the keyboard attached to editText's window, then sets the window's soft input state to
	 * hidden. A null manager or editText throws inside the try; the error is only printed and the
	 * window mode is left unchanged.
	 */
	public static void hideSoftInputWithManager(Activity context, EditText editText,InputMethodManager inputMethodManager) {
		try
		{
			inputMethodManager.hideSoftInputFromWindow(
					editText.getWindowToken(), 0);
			context.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies the same checks and pop as popBuyDetailFragment; monthlyFragment is only checked for
	 * null.
	 */
	public static void popBuyOrderFragment(FragmentActivity activity, ReaderMonthlyFragment monthlyFragment) {
		if (activity == null) {
			return;
		}
		if (activity.isFinishing()) {
			return;
		}
		if (activity.isDestroyed()) {
			return;
		}
		if (monthlyFragment == null) {
			return;
		}
		try {
			activity.getSupportFragmentManager().popBackStack();
		}  catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * equals is called on the literal, so a null channel gives false here and in isMaleGender.
	 */
	public static boolean isFemaleGender(String channel) {
		return "女频".equals(channel);
	}

	/**
	 * True only for type 3 when channel is not the video-zone label, so type 3 with a null channel
	 * returns true.
	 */
	public static boolean isVideoZoneFemaleType(int type, String channel)
	{
		return (type == 3) && (!"视频专区".equals(channel));
	}

	/**
	 * True when channel equals either the male or the female label, and false for null.
	 */
	public static boolean isFemaleOrMaleGender(String channel)
	{
		if ((!isMaleGender(channel)) && (!isFemaleGender(channel)))
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	public static boolean isMaleGender(String channel) {
		return "男频".equals(channel);
	}

	public static boolean isSpecialType(int type)
	{
		return type == 5;
	}

	public static boolean isTypeTwoOrFour(int type)
	{
		return (type == 2) || (type == 4);
	}
}
