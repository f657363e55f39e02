/*
 * Shows the screen a reader reaches at the end of a book: a carousel of related books, a star
 * rating, an update-notice toggle, an optional ad card, and either a cartoon footer or a custom
 * action bar with an overflow menu. onCreate wires the views, registers this activity as the
 * listener of the shared ReaderEndDataLoader, and starts loads for book info, comments and menu
 * ads. A SlideEndPageHelper task is started for related books. The public methods
 * showChapterUpdate, setRating, showAd and showRelatedBooks take loaded data and fill the views.
 * The exposures list is built in the same order as the pager's items, so recordExposure can map a
 * page position to its exposure record. The popup menu and share flow go through static helpers
 * that take the activity as an argument.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookSubRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.community.activity.ChannelListBookCircleActivity;
import com.sollalix.zhuishushenqi.event.AdShowEvent;
import com.sollalix.zhuishushenqi.event.PostShortSuccessEvent;
import com.sollalix.zhuishushenqi.exception.UnImplementException;
import com.sollalix.zhuishushenqi.model.AdsConfig2;
import com.sollalix.zhuishushenqi.model.AppItem;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookRankDetail;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.MenuAd;
import com.sollalix.zhuishushenqi.model.RelateBookRoot;
import com.sollalix.zhuishushenqi.push.PushBadgeHelper;
import com.sollalix.zhuishushenqi.push.PushSubscribeManager;
import com.sollalix.zhuishushenqi.reader.SlideEndPageHelper;

import com.sollalix.zhuishushenqi.reader.settings.ReaderManager;
import com.sollalix.zhuishushenqi.ui.endpage.shelf.EndPageShelfHelper;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.user.EditShortCommentActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppDownloadTask;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;
import com.sollalix.zhuishushenqi.util.ReaderEndDataLoader;
import com.sollalix.zhuishushenqi.util.ReaderMenuAdManager;
import com.sollalix.zhuishushenqi.util.RecommendPagerAdapter;
import com.sollalix.zhuishushenqi.util.ShareHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.sollalix.zhuishushenqi.view.StarBar;
import com.sollalix.zhuishushenqi.widget.CustomViewPager;
import com.zhuishushenqi.R;
import app.util.AppUtils;
import app.info.AppInfoHolder;
import com.squareup.otto.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields are shared between the lifecycle methods, the loader callbacks and the static helpers
 * below; adName, adSize, downloadLink and adInsideLink are only filled by showAd and then read by
 * the ad click branch of onClick.
 */
@NBSInstrumented
public class ReaderSlideEndPageActivity extends BaseActivity implements View.OnClickListener,
		ReaderEndDataLoader.EndPageListener, SlideEndPageHelper.SlideEndPageView {

	public static final int STATE_NONE = 0;
	/**
	 * Kept as a plain Activity reference to this instance for calls made from inner callbacks,
	 * such as the download task and the book circle intent.
	 */
	Activity activity;
	String bookId;
	private boolean cartoon;

	private StarBar starBar;
	private TextView starText;

	RecommendPagerAdapter adapter;
	PopupWindow popupWindow;
	CustomViewPager viewPager;
	BookInfo bookInfo;

	protected String adName;
	protected String adSize;
	protected String downloadLink;
	protected String adInsideLink;
	/**
	 * When true on onRestart, the book is subscribed and the notice switched to its enabled look,
	 * then the flag is cleared so this happens once.
	 */
	private boolean updateNoticePending;
	/**
	 * Holds one exposure record per related book, indexed like the pager's pages, so position n
	 * maps to the n-th book shown.
	 */
	private List<BookExposureBean> exposures = new ArrayList<>();
	private TextView updateNoticeView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate so the whole creation, layout inflation included,
		// falls inside the measured span that ends at activityCreateEndIns.
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reader_end_page_slide);
		com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
		activity = this;
		Intent intent = getIntent();
		bookId = intent.getStringExtra("book_id");
		cartoon = intent.getBooleanExtra("cartoon_flag", false);

		// The listener is set before any load call below, so results from loadBookInfo,
		// loadComment and loadMenuAds reach this activity.
		ReaderEndDataLoader.getInstance().setListener(this);

		viewPager = (CustomViewPager) findViewById(R.id.viewPager);
		// The pager is narrowed to show neighbouring pages at the sides. Example: a
		// 1080-pixel-wide screen gives parentW 360, so each margin is 180 and the pager spans the
		// middle 720 pixels; a 1920-pixel-high screen caps its height at 960.
		int parentW = getResources().getDisplayMetrics().widthPixels / 3;
		int parentH = getResources().getDisplayMetrics().heightPixels;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager
				.getLayoutParams();
		layoutParams.leftMargin = parentW / 2;
		layoutParams.rightMargin = parentW / 2;
		viewPager.setMaxHeight(parentH / 2);
		viewPager.setLayoutParams(layoutParams);
		// Keeping three pages on each side alive lets the side pages stay drawn while the user
		// swipes the centered carousel.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setPageMargin(25);
		viewPager.setOnPageChangeListener(new SlideEndPageChangeListener(this));

		ViewGroup parent = (ViewGroup) viewPager.getParent();
		// Touches on the pager's parent, including the side strips outside the pager's own bounds,
		// go to SlideEndPageTouchListener.
		parent.setOnTouchListener(new SlideEndPageTouchListener(this));

		// The ad card starts hidden; only showAd makes it visible, and only for a non-empty ad
		// list.
		findViewById(R.id.slm_reader_layout_ad).setVisibility(View.GONE);
		starText = (TextView) findViewById(R.id.star_tv);
		starBar = (StarBar) findViewById(R.id.star_bar);
		findViewById(R.id.short_click_ll).setOnClickListener(this);
		findViewById(R.id.find_more_tv).setOnClickListener(this);
		// Cartoon books get a cartoon footer and no ad area or custom action bar; other books get
		// a custom action bar whose title, back button and overflow icon come from a separately
		// inflated view.
		if (cartoon) {
			((TextView) findViewById(R.id.chapter_update_tv)).setText(getResources().getString(
					R.string.end_chapter_update_cartoon));
			findViewById(R.id.cartoon_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.ad_layout).setVisibility(View.GONE);
			findViewById(R.id.cartoon_discuss).setOnClickListener(this);
			findViewById(R.id.cartoon_to_shelf).setOnClickListener(this);
			setDarkActionTitle("");
		} else {
			int titleId = com.zhuishushenqi.R.string.page_title;
			int menuId = com.zhuishushenqi.R.drawable.ic_action_overflow_red;
			SlideEndPageListener menuAction = new SlideEndPageListener(this);

			setupActionBar();
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(com.zhuishushenqi.R.layout.ab_custom_text_icon_view, null);
			TextView title = (TextView) view.findViewById(com.zhuishushenqi.R.id.title);
			title.setText(titleId);
			view.findViewById(com.zhuishushenqi.R.id.left)
					.setOnClickListener(new BackClickListener(this));
			TextView rightText = (TextView) view.findViewById(com.zhuishushenqi.R.id.actionbar_custom_right_text);
			ImageView rightIcon = (ImageView) view.findViewById(com.zhuishushenqi.R.id.actionbar_custom_right_icon);
			rightText.setText("");
			rightIcon.setImageResource(menuId);
			// Both the text and the icon on the right open the same overflow menu action, so a tap
			// on either part works.
			rightText.setOnClickListener(new ReaderEndPageClickListener(this, menuAction));
			rightIcon.setOnClickListener(new ReaderEndPageClickListener(this, menuAction));
			getSupportActionBar().setCustomView(view);
		}
		findViewById(R.id.chapter_update_iv).setVisibility(View.GONE);
		updateNoticeView = (TextView) findViewById(R.id.chapter_update_notification);
		BookReadRecord bookOnShelf = BookReadRecordHelper.getInstance().getOnShelf(bookId);
		// A null shelf record means the book is not on the shelf, and then the notice view stays
		// hidden whatever the other conditions are.
		final boolean isBookOnShelf = bookOnShelf != null;
		// 书籍在书架上、连载中且已登录时才显示更新通知
		if (isBookOnShelf
				&& AppState.getInstance().getBookInfo() != null
				&& AppState.getInstance().getBookInfo().isSerial()
				&& AppHelper.hasAccount()) {
			updateNoticeView.setVisibility(View.VISIBLE);
		} else {
			updateNoticeView.setVisibility(View.GONE);
		}
		// A book counts as subscribed only when the saved notice preference is on and the
		// subscription table has a record for this book id; with the preference off, the lookup is
		// skipped and the view shows its unsubscribed state.
		boolean isNoticeOpened = ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "update_notice_key");
		AppInfoHolder.getInstance().getContext();
		boolean bookInSub = false;
		if (isNoticeOpened) {
			bookInSub = BookSubRecordHelper.getInstance().getBookId(bookId) != null;
		}
		setNoticeState(bookInSub);

		// With no book id passed in, none of the loads start, so the pager, rating and ad stay
		// empty.
		if (bookId != null) {
			ReaderEndDataLoader.getInstance().loadBookInfo(bookId);
			// Comments are loaded only for a signed-in user whose account object is present.
			if (AppHelper.hasAccount() && AppHelper.getAccount() != null) {
				ReaderEndDataLoader.getInstance().loadComment(bookId);
			}
			//广告
			if (!cartoon) {
				// Menu ads are requested only for non-cartoon books, when reward ads are allowed,
				// the book-tail ad switch is on and the reader is not in ad-free mode; all four
				// must hold.
				if(AppHelper.shouldShowRewardAd()){
					if(AppConstants.isSwitchOn(this,
							"switch_ad_book_tail") && !ReaderManager.getInstance()
							.isAdFree()){
						ReaderEndDataLoader.getInstance().loadMenuAds();
					}
				}
			}
			SlideEndPageHelper slideEndPageHelper = new SlideEndPageHelper(this,this);
			slideEndPageHelper.new RelatedBooksTask().start(new String[]{bookId});
		}
		NBSAppInstrumentation.activityCreateEndIns();
	}

	/**
	 * Records the exposure of the book at a page position; nothing happens when the list is empty
	 * or the position is past its end, for example position 4 with only three books loaded.
	 */
	final void recordExposure(int pos) {
		if (exposures.size() > 0 && pos < exposures.size()) {
			BookExposureBean bookExposureBean = exposures.get(pos);
			BookExposureManager.getInstance().addExposure(bookExposureBean);
		}
	}

	/**
	 * Copies the fields the pager adapter shows from a BookSummary into a BookRankDetail;
	 * retention ratio is turned into a string. Any exception while copying is printed and null is
	 * returned in place of a partial object.
	 */
	private BookRankDetail toBookRankDetail(BookSummary data) {
		BookRankDetail detail = null;
		try {
			detail = new BookRankDetail();
			detail.set_id(data.getId());
			detail.setAuthor(data.getAuthor());
			detail.setCover(data.getCover());
			detail.setLatelyFollower(data.getLatelyFollower());
			detail.setRetentionRatio(String.valueOf(data.getRetentionRatio()));
			detail.setShortIntro(data.getShortIntro());
			detail.setTitle(data.getTitle());
			detail.setCat(data.getCat());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return detail;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing the popup here keeps a still-open PopupWindow from outliving its activity's
		// window; the field is cleared so a later showMenuPopup would build a new one.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * Switches the notice view between two looks: subscribed shows the colored icon and is
	 * disabled so taps do nothing, unsubscribed shows the gray icon, is enabled and gets the click
	 * handler that subscribes.
	 */
	private void setNoticeState(boolean bookInSub) {
		Drawable openDrawable = ReaderSlideEndPageActivity.this.getResources()
				.getDrawable(com.zhuishushenqi.R.drawable.icon_tongzhi);
		// Compound drawables set through setCompoundDrawables need explicit bounds, otherwise they
		// are not drawn; the bounds use each drawable's minimum size.
		openDrawable.setBounds(0, 0, openDrawable.getMinimumWidth(),
				openDrawable.getMinimumHeight());
		Drawable closeDrawable = ReaderSlideEndPageActivity.this.getResources()
				.getDrawable(com.zhuishushenqi.R.drawable.icon_tongzhi_gray);
		closeDrawable.setBounds(0, 0, closeDrawable.getMinimumWidth(),
				closeDrawable.getMinimumHeight());
		if (bookInSub) {
			updateNoticeView.setCompoundDrawables(null, openDrawable, null,
					null);
			updateNoticeView.setText("已开启更新通知");
			updateNoticeView.setEnabled(false);
		} else {
			updateNoticeView.setCompoundDrawables(null, closeDrawable,
					null, null);
			updateNoticeView.setText("更新通知我");
			updateNoticeView.setEnabled(true);

			// A tap shows the update-notice prompt when needed, switches the view to subscribed,
			// subscribes the book for pushes and tracks the shelf toggle as turned on.
			updateNoticeView.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					DialogUtil.showUpdateNoticeIfNeeded(ReaderSlideEndPageActivity.this);
					updateNoticePending = false;
					if (!updateNoticePending) {
						setNoticeState(true);
						PushSubscribeManager.getInstance().subscribeBook(bookId);
					}
					AppInfoHolder.getInstance().getContext();
					EndPageShelfHelper.trackShelfToggle(bookId, true);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
	}

	/**
	 * Asks before downloading the advertised app; the message names the app and its size and adds
	 * a tip that depends on whether Wi-Fi is connected. Only the positive button starts the
	 * download; the cancel button has no listener and just closes the dialog.
	 */
	private void showDownloadDialog(String adName, String adSize, final String downloadLink) {
		String netFlowTip;
		if (ToastUtil.isWifiConnected(this)) {
			netFlowTip = " 哇，你正处在Wi-Fi网络下，下载无需流量：）";
		} else {
			netFlowTip = "(建议使用WIFI下载)？";
		}
		uk.me.lewisdeane.ldialogs.DialogBuilder builder = new uk.me.lewisdeane.ldialogs.DialogBuilder(this);
		builder.setTitle(R.string.download);
		builder.message = AppUtils.appendThreeToBuilder(new StringBuilder()
				.append("是否下载").append(adName).append("("), adSize, "，", netFlowTip);
		builder.setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The download task gets only a name and a link, taken from the values passed into
				// this method.
				AppItem appItem = new AppItem();
				appItem.setName(adName);
				appItem.setDownload_link(downloadLink);
				new AppDownloadTask(activity, appItem).start();

				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});
		builder.negativeText = "取消";
		builder.negativeListener = null;
		builder.show();
	}

	@Override
	public void onStart() {
		// Start and stop are reported to the application state monitor with the class name so the
		// instrumentation can tell foreground from background time.
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}

	/**
	 * Builds the carousel from a successful related-books result; a null or failed result leaves
	 * the pager untouched. Each book also gets an exposure record with a 1-based position, so the
	 * first book is 1, the second 2, and so on. After the adapter is set, the first page is
	 * recorded at once because no page-change event is sent for it. Any exception is printed and
	 * the screen keeps what it had.
	 */
	public void showRelatedBooks(RelateBookRoot root, String[] books) {
		try {
			if (root != null && root.isOk()) {
				ArrayList<BookRankDetail> datas = new ArrayList<BookRankDetail>();
				int i = 0;
				for (BookSummary data : root.getBooks()) {
					datas.add(toBookRankDetail(data));
					BookExposureBean bookExposureBean = new BookExposureBean("1006", "1001",
							data.getId(), data.getTitle(), "", "0", i + 1);
					exposures.add(bookExposureBean);
					i++;
				}

				adapter = new RecommendPagerAdapter(this, datas);
				viewPager.setAdapter(adapter);
				recordExposure(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves the given menu ads, then reads the saved reader-menu config back from the file cache
	 * and shows the entry at the config's index, so the ad shown is picked by that index rather
	 * than taken straight from the list passed in. An index outside the list, or a missing config,
	 * leaves the card visible but its texts unfilled.
	 */
	public void showAd(List<MenuAd> msg) {
		if (msg == null || msg.isEmpty()) {
			return;
		}
		View layoutAd = findViewById(R.id.slm_reader_layout_ad);
		layoutAd.setVisibility(View.VISIBLE);
		layoutAd.setOnClickListener(this);
		layoutAd.findViewById(R.id.download).setOnClickListener(this);
		ReaderMenuAdManager.getInstance().saveReaderMenuAds(msg);
		// 取出当前要展示的阅读器菜单广告
		AdsConfig2 config = (AdsConfig2) FileCacheUtils.readInternalObject("saved_adverts_reader_menu");
		MenuAd menuAd = null;
		if (config != null) {
			List<MenuAd> advertList = config.getAdvertList();
			if (advertList != null) {
				int index = config.getIndex();
				if (index >= 0 && index < advertList.size()) {
					menuAd = advertList.get(index);
				}
			}
		}
		if (menuAd != null) {
			SmartImageView image = (SmartImageView) findViewById(R.id.slm_reader_app_icon);
			TextView slm_reader_app_title = (TextView) findViewById(R.id.slm_reader_app_title);
			TextView slm_reader_app_desc = (TextView) findViewById(R.id.slm_reader_app_desc);
			image.setDrawingCacheEnabled(true);
			image.setImageUrl(ApiService.IMG_BASE_URL + menuAd.getIcon());
			DecimalFormat df = new DecimalFormat("0.00");// 格式化小数
			// Size is in bytes and is divided down to whole megabytes with long division before
			// formatting. Example: 5,500,000 bytes gives 5, formatted as 5.00, so adSize becomes
			// 5.00M.
			long intCount = menuAd.getSize() / 1024 / 1024;
			String count = df.format(intCount);
			adInsideLink = menuAd.getInsideLink();
			String downText = "安装";
			// A non-blank inside link changes the button label, and onClick then opens that link
			// instead of downloading.
			if (!com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils.isBlank(adInsideLink)) {
				downText = "查看";
			}
			((TextView) findViewById(R.id.download)).setText(downText);
			adSize = count + "M";
			adName = menuAd.getName();
			menuAd.get_id();
			downloadLink = menuAd.getDownload_link();
			slm_reader_app_title.setText(menuAd.getName());
			slm_reader_app_desc.setText(menuAd.getIntro());
		}
	}

	/**
	 * For a finished book with an update time, the chapter-update text is replaced by the
	 * end-of-book text, with a cartoon variant, and the update-notice view is hidden because no
	 * new chapters will come. A serial book keeps the defaults set in onCreate.
	 */
	public void showChapterUpdate(BookInfo data) {
		bookInfo = data;
		if (bookInfo.getUpdated() != null && !bookInfo.isSerial()) {
			findViewById(R.id.chapter_update_iv).setVisibility(View.GONE);
			int resId = R.string.end_chapter_end;
			if (cartoon) {
				resId = R.string.end_chapter_end_cartoon;
			}
			((TextView) findViewById(R.id.chapter_update_tv)).setText(getResources().getString(
					resId));
		}
		if (bookInfo != null && bookInfo.getUpdated() != null && !bookInfo.isSerial()) {
			updateNoticeView.setVisibility(View.GONE);
		}
	}

	/**
	 * Each view is updated only if it was found; integer mark mode is set before the value so the
	 * bar shows whole stars.
	 */
	public void setRating(int value, String text) {
		if (starBar != null) {
			starBar.setIntegerMark(true);
			starBar.setStarMark(value);
		}
		if (starText != null) {
			starText.setText(text);
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Exceptions from any branch are printed and swallowed, so the click is still tracked and
		// the instrumentation exit call below always runs.
		try {
			int viewResId = v.getId();
			if (viewResId == R.id.short_click_ll) {
				String id = bookId;
				// Reads the title from bookInfo, which is only set once showChapterUpdate has run.
				String title1 = bookInfo.getTitle();
				IntentBuilder builder = new IntentBuilder();
				builder.setTarget(this, EditShortCommentActivity.class);
				builder.putString("book_id", id);
				builder.putString("book_title", title1);
				startActivity(builder.build());
			} else if (viewResId == R.id.download || viewResId == R.id.slm_reader_layout_ad) {
				// A non-blank inside link wins over a download: the link is opened inside the app,
				// and an unsupported link type only prints its exception.
				if (!com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils.isBlank(adInsideLink)) {
					try {
						startActivity(new InsideLinkIntent(ReaderSlideEndPageActivity.this, adInsideLink));
					} catch (UnImplementException e) {
						e.printStackTrace();
					}
				} else {
					String readerName = adName;
					String readerbyte = adSize;
					String downloadLink = this.downloadLink;
					// With the control switch on, the confirmation dialog is always shown; with it
					// off, a Wi-Fi connection downloads at once and any other network asks first.
					boolean debug = AppConstants.isSwitchOn(
							AppInfoHolder.getInstance().getContext(),
							"control_ad_switch");
					if (debug) {
						ReaderSlideEndPageActivity.this.showDownloadDialog(readerName, readerbyte, downloadLink);
					} else {
						if (ToastUtil.isWifiConnected(this)) {
							AppItem appItem = new AppItem();
							appItem.setName(readerName);
							appItem.setDownload_link(downloadLink);
							new AppDownloadTask(this, appItem).start();
						} else {
							ReaderSlideEndPageActivity.this.showDownloadDialog(readerName, readerbyte, downloadLink);
						}
					}

				}
			} else if (viewResId == R.id.cartoon_discuss) {
				// The book circle opens only after book info has arrived and a book id is known.
				if (bookInfo != null && bookId != null) {
					startActivity(ChannelListBookCircleActivity.createIntent(activity, "book", bookId));
				}
			} else if (viewResId == R.id.cartoon_to_shelf) {
				// Going back to the shelf starts the home screen and closes this page so it is not
				// left on the back stack.
				startActivity(new Intent(this, HomeActivity.class));
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}

	@Subscribe
	public void onPostSortSucess(PostShortSuccessEvent event) {
		if (AppHelper.hasAccount() && AppHelper.getAccount() != null) {
			ReaderEndDataLoader.getInstance().loadComment(bookId);
		}
	}

	@Subscribe
	public void onShowThirdAd(AdShowEvent data) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns the first pager child whose area contains the touch, or null. The left and right
	 * edges come from the child's on-screen position and width, while the top and bottom come from
	 * the pager's own top and bottom. The checks are strict, so a touch exactly on an edge does
	 * not match.
	 */
	static View findTouchedChild(ReaderSlideEndPageActivity view, MotionEvent event) {
		int count = view.viewPager.getChildCount();
		int[] childPos = new int[2];
		for (int i = 0; i < count; i++) {
			View child = view.viewPager.getChildAt(i);
			child.getLocationOnScreen(childPos);
			int childLeft = childPos[0];
			int childTop = view.viewPager.getTop();
			int childRight = childPos[0] + child.getWidth();
			int childBottom = view.viewPager.getBottom();
			float x = event.getX();
			float y = event.getY();
			if (x > childLeft && x < childRight
					&& y > childTop && y < childBottom) {
				return child;
			}
		}
		return null;
	}
	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		// Finishes a subscription marked as pending while the activity was away: it makes sure
		// update notices are on, switches the view to subscribed, subscribes the book and clears
		// the flag so this runs once.
		if (updateNoticePending) {
			PushBadgeHelper.ensureUpdateNotice();
			setNoticeState(true);
			PushSubscribeManager.getInstance().subscribeBook(bookId);
			updateNoticePending = false;
		}
		NBSAppInstrumentation.activityRestartEndIns();
	}
	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	/**
	 * Shares the book with the chosen platform code. The title and cover come from the reading
	 * record when there is one; otherwise from the app's current book info, but only if its id
	 * equals this book id, else both stay empty. The link is built from a fixed base, the book id
	 * and a share-source parameter.
	 */
	static void showShareDialog(ReaderSlideEndPageActivity view, final int platform) {
		String bookName = "";
		String bookurl = "";
		String bookpic = "";
		BookReadRecord onShelf = BookReadRecordHelper.getInstance().get(view.bookId);
		if (null != onShelf) {
			bookName = onShelf.getTitle();
			bookpic = onShelf.getFullCover();
		} else {
			BookSummary bookinfo = AppState.getInstance().getBookInfo();
			if (null != bookinfo && null != bookinfo.getId() && bookinfo.getId().equals(view.bookId)) {
				bookName = bookinfo.getTitle();
				bookpic = bookinfo.getFullCover();
			}
		}
		bookurl = AppUtils.appendTwoStrings(
				AppUtils.newBuilder("http://m.bookreader.example/books/"), view.bookId, "?shareFrom=app");
		ShareHelper.share(view, bookName, "这本书写的很好，你怎么看？", bookurl, bookpic, platform, new ShareResultCallback(view,platform));
	}

	/**
	 * The popup is built once and kept in the field; later calls reuse it, so its listeners are
	 * attached only on the first call.
	 */
	static void showMenuPopup(ReaderSlideEndPageActivity view) {
		if (view.popupWindow == null) {
			LayoutInflater inflater = view.getLayoutInflater();
			View menuPop = inflater.inflate(com.zhuishushenqi.R.layout.end_page_popupwindow, null);
			view.popupWindow = new PopupWindow(menuPop, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			view.popupWindow.setTouchable(true);
			view.popupWindow.setOutsideTouchable(true);
			AppUtils.setPopupBackground(0, view.popupWindow);
			view.popupWindow.setOnDismissListener(new SlideEndDismissListener(view));
			menuPop.findViewById(com.zhuishushenqi.R.id.book_discuss_tv).setOnClickListener(new SlideEndBookCircleListener(view));
			menuPop.findViewById(com.zhuishushenqi.R.id.back_toshelf_tv).setOnClickListener(new ReaderEndHomeClickListener(view));
			menuPop.findViewById(com.zhuishushenqi.R.id.book_share_tv).setOnClickListener(new BookShareClickListener(view));
		}

		// The popup is anchored under the action bar's right icon, which comes from the custom
		// view set in the non-cartoon branch of onCreate.
		View abCustom = view.getSupportActionBar() != null ? view.getSupportActionBar().getCustomView() : null;
		View rightIcon = abCustom.findViewById(com.zhuishushenqi.R.id.actionbar_custom_right_icon);
		view.popupWindow.setAnimationStyle(R.style.home_menu_anim);
		view.popupWindow.showAsDropDown(rightIcon);

		// 背景变暗
		WindowManager.LayoutParams attributes = view.getWindow().getAttributes();
		// Dimming is done on the activity window: alpha is set to 0.3 and dim-behind is turned on,
		// and the dismiss listener registered above is called when the popup closes.
		attributes.alpha = 0.3f;
		view.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		view.getWindow().setAttributes(attributes);
	}

}
