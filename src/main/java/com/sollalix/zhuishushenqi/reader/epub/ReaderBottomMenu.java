/*
 * A singleton that builds and toggles the EPUB reader's overlay menu. `show3` inflates the layout
 * once and wires every button to `onClick`; later calls flip its visibility, pairing each show
 * with a status-bar-height mask and each hide with removing it. `onClick` dispatches on view id to
 * night-mode restyling, issue report, settings, batch purchase, table of contents, book circle,
 * book detail, sharing and add-to-shelf. The listeners set by the activity are cast to
 * `EpubReaderActivity`'s listener types to reach the activity. `releaseInstance` and `clearView`
 * drop the singleton and the inflated view.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.reader.ReaderResources;
import com.sollalix.zhuishushenqi.ui.SharePostDialog;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import app.analytics.share.ShareReporter;
import app.info.AppInfoHolder;

import java.util.LinkedList;
import java.util.Map;

@NBSInstrumented
public class ReaderBottomMenu implements View.OnClickListener{
	/**
	 * The one shared instance, created on the first `getInstance` call and cleared by
	 * `releaseInstance`.
	 */
	private static ReaderBottomMenu instance;
	/**
	 * Context from the latest `show3` call; `onClick`, `hide` and `removeMask` cast it to
	 * `Activity`.
	 */
	private Context context;
	/**
	 * The inflated menu root. It is null until the first `show3` and again after `clearView`, and
	 * while it is null the next `show3` inflates and wires everything anew.
	 */
	private View bottomView;
	/**
	 * A black strip as tall as the status bar, laid over the content view while the menu is shown.
	 */
	private View maskView;

	private RelativeLayout topBar;
	private LinearLayout nightModeOption;
	private ImageView modeImage;
	private LinearLayout reportIssueOption;
	private LinearLayout bottomActionBar;
	private LinearLayout settingOption;
	private LinearLayout downloadOption;
	private LinearLayout tocOption;
	private LinearLayout bookDetailLayout;
	private LinearLayout bookShareLayout;
	private LinearLayout popMenuLayout;
	private FrameLayout topicLayout;
	private ImageView moreButton;
	/**
	 * `onClick` casts these three listeners to `EpubReaderActivity`'s `EpubJumpListener`,
	 * `EpubBackListener` and `EpubTocSelectListener` to get the activity. Any other implementation
	 * would throw `ClassCastException` on those taps.
	 */
	private JumpListener jumpListener;
	private BackListener backListener;
	private EpubReaderTocDialog tocDialog;
	private TocListener tocListener;

	public TextView titleView;
	public ImageView bookDetailImage;
	private TextView topicIcon;
	public TextView addBookText;
	private ImageView backImage;
	private ImageView settingImage;
	private ImageView downloadImage;
	private ImageView tocImage;

	/**
	 * Private, so every instance comes from `getInstance`.
	 */
	private ReaderBottomMenu() {
	}
	public void setJumpListener(JumpListener jumpListener) {
		this.jumpListener = jumpListener;
	}

	/**
	 * Adds the mask at the top of `android.R.id.content` with the status-bar height. It is created
	 * on first use and otherwise removed first, because adding a view that already has a parent
	 * makes `addView` throw.
	 */
	private void showMask(Activity activity) {
		if (activity == null) {
			return;
		}
		ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
		if (maskView == null) {
			maskView = new View(activity);
			maskView.setBackgroundColor(activity.getResources().getColor(R.color.black));
		} else {
			decorView.removeView(maskView);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				AppHelper.getStatusBarHeight(activity));
		decorView.addView(maskView, params);
	}

	/**
	 * Creates the instance on the first call and returns that same object until `releaseInstance`
	 * clears it.
	 */
	public static ReaderBottomMenu getInstance() {
		if (instance == null)
			instance = new ReaderBottomMenu();
		return instance;
	}

	/**
	 * 初始化 目录 弹出框
	 */
	private void initTocDialog() {
		// Users the prefs mark as new get a dialog built with true; everyone else gets
		// `EpubChapterManager`'s monthly-access flag.
		if (AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext())) {
			tocDialog = new EpubReaderTocDialog(true);
		} else {
			boolean monthly = EpubChapterManager.getInstance().isMonthlyAccess();
			tocDialog = new EpubReaderTocDialog(monthly);
		}
		// Copies the cached file list into a new `LinkedList` before handing it to the dialog
		// together with the chapter manager.
		LinkedList catalogFile = new LinkedList<>(EpubChapterManager.getInstance().listCachedFiles());
		tocDialog.setTocData(EpubChapterManager.getInstance(), catalogFile);

		// The clicked index goes straight to `changeChapter`, so the dialog's list positions must
		// match chapter indexes.
		tocDialog.setItemClickListener(new DialogInterface.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(DialogInterface dialogInterface, int index) {
				((EpubReaderActivity.EpubTocSelectListener) tocListener).activity.changeChapter(index);
				tocDialog.dismiss();
				SensorsDataAutoTrackHelper.trackDialog(dialogInterface, index);
			}
		});

	}


	/**
	 * Runs after `show3` has already set the menu's visibility. If the menu is now GONE it calls
	 * `setFullScreen` with false. Otherwise it closes the pop-up, calls `setFullScreen` with true
	 * and shows the add-to-shelf button only for books not on the shelf. In both cases it syncs
	 * the mode icon.
	 */
	private void toggleMenu(Context context) {
		if (View.GONE == bottomView.getVisibility()) {
			ReaderSettingsManager.getInstance().setFullScreen(context, false, bottomView);
		} else {
			popMenuLayout.setVisibility(View.GONE);
			ReaderSettingsManager.getInstance().setFullScreen(context, true, bottomView);

			if (EpubChapterManager.getInstance().isOnShelf()) {
				addBookText.setVisibility(View.GONE);
			} else {
				addBookText.setVisibility(View.VISIBLE);
			}
		}
		ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "pref_key_bg_mode", 1);
		// Shows the icon of the current mode, unlike `updateNightModeIcon`, which shows the icon
		// of the mode about to be switched to.
		if (!ReaderSettingsManager.getInstance().isDayLight()) {
			modeImage.setImageResource(ReaderResources.menuModeIconNight);
		} else {
			modeImage.setImageResource(ReaderResources.menuModeIconDay);
		}
	}

	/**
	 * Does nothing before a mask exists or without an activity. Otherwise it calls `setFullScreen`
	 * with false and detaches the mask.
	 */
	private void removeMask(Activity activity) {
		if (maskView != null && activity != null) {
			ReaderSettingsManager.getInstance().setFullScreen(activity, false, bottomView);
			ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
			decorView.removeView(maskView);
		}
	}

	/**
	 * `setBounds` is required because `setCompoundDrawables`, unlike its WithIntrinsicBounds
	 * variant, draws nothing for a drawable with empty bounds. Night text is white at alpha 0x4d
	 * (about 30%) and day text is white at alpha 0xc0 (about 75%).
	 */
	private void updateAddBookStyle(boolean isNight) {
		if (isNight) {
			Resources res = AppInfoHolder.getInstance().getContext().getResources();
			Drawable drawable = res.getDrawable(R.drawable.reader_ic_menu_add_book_night);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			addBookText.setCompoundDrawables(drawable, null, null, null);
			addBookText.setTextColor(0x4dffffff);
			addBookText.setBackgroundResource(R.drawable.reader_bg_menu_add_book_night);
		} else {
			Resources res = AppInfoHolder.getInstance().getContext().getResources();
			Drawable drawable = res.getDrawable(R.drawable.reader_ic_menu_add_book);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			addBookText.setCompoundDrawables(drawable, null, null, null);
			addBookText.setTextColor(0xc0ffffff);
			addBookText.setBackgroundResource(R.drawable.reader_bg_menu_add_book);
		}
	}

	/**
	 * Must run before `toggleNightMode`, as `onClick` does. Called afterwards, it would show the
	 * wrong mode's icon.
	 */
	public void updateNightModeIcon() {
		ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "pref_key_bg_mode", 1);
		// 在切换之前调用，所以显示切换后模式的图标
		if (ReaderSettingsManager.getInstance().isDayLight()) {
			modeImage.setImageResource(ReaderResources.menuModeIconNight);
		} else {
			modeImage.setImageResource(ReaderResources.menuModeIconDay);
		}
	}

	/**
	 * 显示或隐藏底部菜单
	 */
	public View show3(final Context context, RelativeLayout decorView) {
		// The first call inflates the layout, hides the TTS, read-mode, share and service entries,
		// wires the buttons to `onClick` and adds the menu over `decorView`. Later calls flip
		// visibility instead. Any exception is caught, and the return value is `bottomView`, which
		// stays null if inflation failed.
		try {
			// Saved for `onClick` and `hide`, which use it as the `Activity`, so callers must pass
			// an `Activity` here.
			this.context = context;
			if (bottomView == null) {
				bottomView = LayoutInflater.from(context).inflate(R.layout.epub_reader_bottom_layout, null);
				backImage = (ImageView) bottomView.findViewById(R.id.reader_oper_back);
				backImage.setOnClickListener(this);

				topBar = (RelativeLayout) bottomView.findViewById(R.id.top);
				bottomActionBar = (LinearLayout) bottomView.findViewById(R.id.reader_action_bottom);
				nightModeOption = (LinearLayout) bottomView.findViewById(R.id.read_opt_night);
				modeImage = (ImageView) bottomView.findViewById(R.id.btn_mode_image);
				TextView modeText = (TextView) bottomView.findViewById(R.id.btn_mode_text);
				reportIssueOption = (LinearLayout) bottomView.findViewById(R.id.read_report_issue);
				settingOption = (LinearLayout) bottomView.findViewById(R.id.read_opt_setting);
				downloadOption = (LinearLayout) bottomView.findViewById(R.id.reader_download);
				tocOption = (LinearLayout) bottomView.findViewById(R.id.read_opt_toc);

				bottomView.findViewById(R.id.reader_ab_tts).setVisibility(View.GONE);

				bottomView.findViewById(R.id.reader_ab_read_mode).setVisibility(View.GONE);
				bottomView.findViewById(R.id.reader_ab_share_book).setVisibility(View.GONE);

				bookDetailImage = (ImageView) bottomView.findViewById(R.id.reader_ab_book_detail);
				bookDetailLayout = (LinearLayout) bottomView.findViewById(R.id.ll_epub_book_detail);
				bookShareLayout = (LinearLayout) bottomView.findViewById(R.id.ll_epub_book_share);
				popMenuLayout = (LinearLayout) bottomView.findViewById(R.id.ll_epub_pop);

				moreButton = (ImageView) bottomView.findViewById(R.id.reader_ab_more);

				topicLayout = (FrameLayout) bottomView.findViewById(R.id.new_reader_ab_topic);
				topicIcon = (TextView) bottomView.findViewById(R.id.reader_ab_topic_icon);
				tocImage = (ImageView) bottomView.findViewById(R.id.ic_read_opt_toc);
				settingImage = (ImageView) bottomView.findViewById(R.id.ic_read_opt_setting);
				downloadImage = (ImageView) bottomView.findViewById(R.id.ic_reader_download);
				titleView = (TextView) bottomView.findViewById(R.id.reader_oper_top_title);
				addBookText = (TextView) bottomView.findViewById(R.id.tv_menu_add_book);

				bottomView.findViewById(R.id.reader_service).setVisibility(View.GONE);

				moreButton.setOnClickListener(this);
				topicLayout.setOnClickListener(this);
				nightModeOption.setOnClickListener(this);
				reportIssueOption.setOnClickListener(this);
				settingOption.setOnClickListener(this);
				downloadOption.setOnClickListener(this);
				tocOption.setOnClickListener(this);
				bookDetailLayout.setOnClickListener(this);
				bookDetailImage.setOnClickListener(this);
				bookShareLayout.setOnClickListener(this);
				popMenuLayout.setOnClickListener(this);
				addBookText.setOnClickListener(this);

				// Made visible at once on the first build, so the `toggleMenu` call below takes
				// its visible branch.
				bottomView.setVisibility(View.VISIBLE);
				topicLayout.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				decorView.addView(bottomView, params);

				showMask((Activity) context);
			} else {
				// GONE means hidden: show the menu with the mask. Otherwise hide it and drop the
				// mask, so each later call toggles.
				if (View.GONE == bottomView.getVisibility()) {
					bottomView.setVisibility(View.VISIBLE);
					showMask((Activity) context);
				} else {
					bottomView.setVisibility(View.GONE);
					removeMask((Activity) context);
				}
			}
			// Runs for both branches, only after visibility has changed, because `toggleMenu`
			// chooses its branch from that visibility.
			toggleMenu(context);
		} catch (Exception exception) {
		}

		return bottomView;
	}

	/**
	 * Hides the menu only if it is showing, and always closes the pop-up once a view exists;
	 * before the first `show3` it does nothing. The mask is removed with the context saved by
	 * `show3`, not this argument.
	 */
	public void hide(Context context) {
		if (bottomView != null) {
			if (View.GONE != bottomView.getVisibility()) {
				ReaderSettingsManager.getInstance().setFullScreen(context, false, bottomView);
				bottomView.setVisibility(View.GONE);
				removeMask((Activity) this.context);
			}
			if (popMenuLayout != null) {
				popMenuLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Drops the singleton so the next `getInstance` builds a new menu. The old instance and its
	 * views are not touched.
	 */
	public void releaseInstance() {
		instance = null;
	}

	/**
	 * Forgets the inflated view so the next `show3` inflates again. The old view stays in the
	 * parent it was added to.
	 */
	public void clearView() {
		this.bottomView = null;
	}

	public void setBackListener(BackListener backListener) {
		this.backListener = backListener;
	}

	/**
	 * Dispatches on the clicked view's id. The analytics enter call at the top and the tracking
	 * and exit calls at the end run for every id.
	 */
	@SensorsDataInstrumented
	@Override
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		final int viewId = view.getId();
		if (viewId == R.id.reader_oper_back) {
			((EpubReaderActivity.EpubBackListener) backListener).activity.exitReader(context);
		} else if (viewId == R.id.read_opt_night) {
			// Order matters here. The icon is set from the mode before `toggleNightMode` flips it,
			// and the colours below follow the night_mode flag read after the toggle.
			updateNightModeIcon();
			ReaderSettingsManager.getInstance().toggleNightMode();
			EpubSettingView.getInstance().updateThemeSelection(false);
			ToastUtil.putInt(context, "pref_key_bg_mode", 1);
			// True applies the night resources to the bars, icons, topic badge, title and
			// add-to-shelf button. The else branch applies the matching day resources to the same
			// views.
			if (ToastUtil.getBoolean(context,
					"night_mode", false)) {
				topBar.setBackgroundColor(context
						.getResources().getColor(ReaderResources.menuBgColorNight));
				bottomActionBar.setBackgroundColor(context
						.getResources().getColor(ReaderResources.menuBgColorNight));
				backImage.setImageResource(ReaderResources.backIconNight);
				tocImage.setImageResource(ReaderResources.tocIconNight);
				settingImage.setImageResource(ReaderResources.settingIconNight);
				downloadImage.setImageResource(ReaderResources.downloadIconNight);
				topicIcon.setTextColor(context.getResources().getColor(ReaderResources.titleColorNight));
				topicLayout.setBackgroundResource(ReaderResources.topicBgNight);
				bookDetailImage.setImageResource(ReaderResources.bookDetailIconNight);
				titleView.setTextColor(context.getResources().getColor(ReaderResources.titleColorNight));
				updateAddBookStyle(true);
			} else {
				topBar.setBackgroundColor(context
						.getResources().getColor(ReaderResources.menuBgColorDay));
				bottomActionBar.setBackgroundColor(context
						.getResources().getColor(ReaderResources.menuBgColorDay));
				backImage.setImageResource(ReaderResources.backIconDay);
				tocImage.setImageResource(ReaderResources.tocIconDay);
				settingImage.setImageResource(ReaderResources.settingIconDay);
				downloadImage.setImageResource(ReaderResources.downloadIconDay);
				topicIcon.setTextColor(context.getResources().getColor(ReaderResources.titleColorDay));
				topicLayout.setBackgroundResource(ReaderResources.topicBgDay);
				bookDetailImage.setImageResource(ReaderResources.bookDetailIconDay);
				titleView.setTextColor(context.getResources().getColor(ReaderResources.titleColorDay));
				updateAddBookStyle(false);
			}

		} else if (viewId == R.id.read_report_issue) {//反馈
			// Report, settings and batch purchase each hide the menu and its mask first, so their
			// own UI is not covered.
			bottomView.setVisibility(View.GONE);
			removeMask((Activity) this.context);
			ReaderSettingsManager.getInstance().showIssueDialog();

		} else if (viewId == R.id.read_opt_setting) {//设置
			this.bottomView.setVisibility(View.GONE);
			removeMask((Activity) this.context);
			EpubSettingView.getInstance().getRootView().setVisibility(View.VISIBLE);

		} else if (viewId == R.id.reader_download) {//批量购买
			this.bottomView.setVisibility(View.GONE);
			removeMask((Activity) this.context);
			// The purchase dialog opens unless a key is held for every chapter. For example, 20
			// links with 20 keys toasts "already bought", while 18 keys or a null map opens the
			// dialog at the current file's index.
			Map<Integer, String> chapters = EpubChapterManager.getInstance().getChapterKeys();
			if (chapters == null || chapters.size() != EpubChapterManager.getInstance().getChapterLinks().length) {
				EpubReaderActivity activity = ((EpubReaderActivity.EpubJumpListener) jumpListener).activity;
				activity.showPurchaseDialog(activity.currentFile.index, true);
			} else {
				ToastUtil.showToast((Activity) this.context, "已购买");
			}

		} else if (viewId == R.id.read_opt_toc) {
			try {
				// The dialog is rebuilt on every tap, so it reflects the current cached files and
				// access flag; a failure only prints a stack trace.
				initTocDialog();
				FragmentManager manager = ((Activity) context).getFragmentManager();
				tocDialog.show(manager, "ReaderTocDialog");
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (viewId == R.id.new_reader_ab_topic) {
			EpubChapterManager.getInstance().openBookCircle();

		} else if (viewId == R.id.reader_ab_more) {
			// The More button toggles the pop-up between VISIBLE and GONE, and the detail and
			// share entries close it after use.
			if (popMenuLayout.getVisibility() != View.VISIBLE) {
				popMenuLayout.setVisibility(View.VISIBLE);
			} else {
				popMenuLayout.setVisibility(View.GONE);
			}

		} else if (viewId == R.id.ll_epub_book_detail || viewId == R.id.reader_ab_book_detail) {
			//书籍详情
			String bookId = EpubChapterManager.getInstance().getBookId();
			// The pop-up detail entry and the top-bar detail icon both open the book page with the
			// book id and ISFROMEPUB set to true.
			IntentBuilder builder = new IntentBuilder();
			builder.setTarget(context, NewBookInfoActivity.class);
			builder.putString("book_id", bookId);
			builder.putSerializable("ISFROMEPUB", Boolean.TRUE);
			Intent intent = builder.build();

			BookExposureManager.getInstance().putExposureExtras(intent,
					"33",
					"-1",
					"", "-1", "1", "-1");
			context.startActivity(intent);
			popMenuLayout.setVisibility(View.GONE);

		} else if (viewId == R.id.ll_epub_book_share) {
			// Reports the share position before the dialog opens, and the type the user picks is
			// passed to `EpubChapterManager.shareNote`.
			ShareReporter.reportSharePosition("Epub笔记分享", EpubChapterManager.getInstance().getBookId());
			new SharePostDialog((Activity) context, new SharePostDialog.OnSharePostListener() {
				@Override
				public void onShareSelected(int type) {
					EpubChapterManager.getInstance().shareNote(type);
				}
			}).createDialog().show();
			popMenuLayout.setVisibility(View.GONE);
		} else if (viewId == R.id.tv_menu_add_book) {
			// A full reading record blocks adding with a toast and keeps the button. Otherwise the
			// book is added and the event recorded only when the context is the reader activity,
			// but the button hides in either case.
			if (AppHelper.isReadRecordFull()) {
				ToastUtil.showToast(context, context.getString(R.string.book_add_overflow), Toast.LENGTH_SHORT);
			} else {
				if (context instanceof EpubReaderActivity) {
					AppHelper.recordEvent("348", null, EpubChapterManager.getInstance().getBookId());
					((EpubReaderActivity) context).addToShelf();
				}
				addBookText.setVisibility(View.GONE);
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
		NBSActionInstrumentation.onClickEventExit();
	}

	public void setTocListener(TocListener tocListener) {
		this.tocListener = tocListener;
	}

	/**
	 * Marker interfaces with no methods. The activity's implementations are cast to reach their
	 * activity field.
	 */
	public interface JumpListener {}

	public interface BackListener {}

	public interface TocListener {}
}
