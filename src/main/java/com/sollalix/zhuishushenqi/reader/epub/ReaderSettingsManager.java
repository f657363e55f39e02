/*
 * Holds the epub reader's display Setting as a lazily created singleton. The constructor reads
 * stored preferences once (text size, line spacing, night flag, background, page mode, brightness)
 * and builds the Setting. Later calls change that object in place and write some choices back to
 * preferences. Dialogs, string lookups and preference writes use the context passed to setContext,
 * which must be set before they run, since the constructor uses only the application context.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.sdk.EpubReaderManager;
import com.sdk.Setting;
import com.sdk.ZLColor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.NightModeEvent;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;
import uk.me.lewisdeane.ldialogs.DialogBuilder;

public class ReaderSettingsManager {
	/**
	 * Null until the first getInstance and again after release.
	 */
	private static ReaderSettingsManager instance;
	/**
	 * Set by setContext; used by the dialogs and toggleNightMode, never by the constructor.
	 */
	private Context context;
	private Setting setting;

	private ReaderSettingsManager() {
        int textSize = ToastUtil.getInt(AppInfoHolder.getInstance().getContext(),
                "epub_text_size", 16);
        int lineSpac = ToastUtil.getInt(AppInfoHolder.getInstance().getContext(),
                "epub_line_space", 6);
        EpubReaderManager.ThemeMode currentTheme = ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(),
                "night_mode", false) ? EpubReaderManager.ThemeMode.Night : EpubReaderManager.ThemeMode.DayLight;
        int bgMode = ToastUtil.getInt(AppInfoHolder.getInstance().getContext(),
                "pref_key_bg_mode", 1);
        int pageMode = ToastUtil.getInt(AppInfoHolder.getInstance().getContext(),
                "epub_bg_page", 1);
        // A stored brightness of 1 is treated as unset and leaves the Setting's screen light
        // alone.
        int tansparency = ToastUtil.getInt(AppInfoHolder.getInstance().getContext(),
                "brightness", 1);
        // Text color is fixed here; only the theme mode comes from preferences.
        ZLColor fontColor = new ZLColor(15, 15, 15);
        // Falls back to slide paging when the stored value matches no page mode
        EpubReaderManager.PageMode defaultPage = EpubReaderManager.PageMode.Slide;
        if (defaultPage.type != pageMode) {
            if (EpubReaderManager.PageMode.Scroll.type == pageMode) {
                defaultPage = EpubReaderManager.PageMode.Scroll;
            } else if (EpubReaderManager.PageMode.None.type == pageMode) {
                defaultPage = EpubReaderManager.PageMode.None;
            }
        }
        // Text size is converted from sp and line spacing from dp to pixels here, so the stored
        // defaults 16 and 6 are density independent.
        this.setting = new Setting.Builder().textColor(fontColor).textsize(AppUtils.spToPx(AppInfoHolder.getInstance().getContext(), textSize)).linespace(AppUtils.dpToPx(AppInfoHolder.getInstance().getContext(), lineSpac)).themeMode(currentTheme).pageMode(defaultPage).builder();
        if (tansparency != 1) {
            // Divides by 2.55 and truncates: a stored 128 gives 50, a stored 255 gives 100.
            this.setting.setScreenLight((int) (((double) tansparency) / 2.55d));
        }
        // Must come last because it works on the Setting built above.
        setBackground(bgMode);
    }

	/**
	 * Shows the five reader-error choices from string resources. The chosen row's text becomes the
	 * report type in ReportErrorClickListener, so the array order fixes the row-to-type mapping.
	 * Needs the manager's context set.
	 */
	static void showReportDialog(ReaderSettingsManager manager) {
        String[] error = new String[]{manager.context.getString(R.string.report_text_error), manager.context.getString(R.string.report_display_error), manager.context.getString(R.string.report_chapter_order), manager.context.getString(R.string.report_chapter_error), manager.context.getString(R.string.report_chapter_later)};
        DialogBuilder dialog = new DialogBuilder(manager.context);
        dialog.setTitle(R.string.report_reader_error);
        dialog.setItems(error, new ReportErrorClickListener(manager, error));
        dialog.show();
    }

	/**
	 * Preferences are read only when the instance is created; a call after release builds a fresh
	 * one.
	 */
	public static ReaderSettingsManager getInstance() {
		if (instance == null) {
			instance = new ReaderSettingsManager();
		}
		return instance;
	}

	/**
	 * Flips between day and night theme on the shared Setting, stores the new state in preferences
	 * and posts a NightModeEvent on the bus so other subscribers can follow. Needs the context
	 * set.
	 */
	public void toggleNightMode() {
        boolean isNightMode;
        if (this.setting.getThemeMode() == EpubReaderManager.ThemeMode.DayLight) {
            isNightMode = true;
            this.setting.setThemeMode(EpubReaderManager.ThemeMode.Night);
        } else {
            isNightMode = false;
            this.setting.setThemeMode(EpubReaderManager.ThemeMode.DayLight);
        }
        ToastUtil.putBoolean(this.context, "customer_night_theme", isNightMode);
        ToastUtil.putBoolean(this.context, "night_mode", isNightMode);
        BusHolder.getBus().post(new NightModeEvent(isNightMode));
        ToastUtil.putBoolean(this.context, "night_mode", this.setting.getThemeMode() == EpubReaderManager.ThemeMode.Night);
    }

	/**
	 * Only clears the static reference; changes made to the Setting here and not written to
	 * preferences, such as setBackground, are lost on the next getInstance.
	 */
	public void release() {
		instance = null;
	}

	public Setting getSetting() {
		return this.setting;
	}

	/**
	 * Maps indices 1 to 10 to background drawables; any other index leaves the current background
	 * as it is. Example: the default stored value 1 picks reader_background_df. Drawables load
	 * through the application context.
	 */
	public void setBackground(int index) {
        if (index == 1) {
            this.setting.setBackgroundDrawable(AppInfoHolder.getInstance().getContext().getResources().getDrawable(R.drawable.reader_background_df));
        } else if (index == 2) {
            this.setting.setBackgroundDrawable(AppInfoHolder.getInstance().getContext().getResources().getDrawable(R.drawable.reader_background_ss));
        } else if (index == 3) {
            this.setting.setBackgroundDrawable(AppInfoHolder.getInstance().getContext().getResources().getDrawable(R.drawable.reader_background_lds));
        } else if (index == 4) {
            this.setting.setBackgroundDrawable(AppInfoHolder.getInstance().getContext().getResources().getDrawable(R.drawable.reader_background_sm));
        } else if (index == 5) {
            this.setting.setBackgroundDrawable(AppInfoHolder.getInstance().getContext().getResources().getDrawable(R.drawable.reader_background_hbb));
        } else if (index == 6) {
            this.setting.setBackgroundDrawable(AppInfoHolder.getInstance().getContext().getResources().getDrawable(R.drawable.reader_background_dz));
        } else if (index == 7) {
            this.setting.setBackgroundDrawable(AppInfoHolder.getInstance().getContext().getResources().getDrawable(R.drawable.reader_background_ypz));
        } else if (index == 9) {
            this.setting.setBackgroundDrawable(AppInfoHolder.getInstance().getContext().getResources().getDrawable(R.drawable.reader_background_mw));
        } else if (index == 8) {
            this.setting.setBackgroundDrawable(AppInfoHolder.getInstance().getContext().getResources().getDrawable(R.drawable.reader_background_ym));
        } else if (index == 10) {
            this.setting.setBackgroundDrawable(AppInfoHolder.getInstance().getContext().getResources().getDrawable(R.drawable.reader_background_th));
        }
    }

	public void setContext(Context context) {
		this.context = context;
	}

	public boolean isDayLight() {
		return this.setting.getThemeMode() == EpubReaderManager.ThemeMode.DayLight;
	}

	/**
	 * Shows a two-row issue dialog: row 0 opens the reader-error report list, row 1 starts a web
	 * page activity, and every tap dismisses the dialog before the click is tracked.
	 */
	public void showIssueDialog() {
        DialogBuilder dialog = new DialogBuilder(this.context);
        dialog.setTitle(R.string.report_issue);
        dialog.setItems(new String[]{this.context.getString(R.string.report_reader_error), this.context.getString(R.string.report_suggestion)}, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                if (which != 0) {
                    if (which == 1) {
                        ReaderSettingsManager.this.context.startActivity(WebIntentFactory.createWebIntent(ReaderSettingsManager.this.context, "微信公众号", "https://h5.reader.example/public/jumpToWechat/index.html"));
                    }
                } else {
                    ReaderSettingsManager.showReportDialog(ReaderSettingsManager.this);
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        dialog.show();
    }

	/**
	 * Acts only for a service call while in night theme: updates the bottom menu icon, then
	 * toggles back to day through the shared instance. Otherwise nothing changes.
	 */
	public void refreshNightMode(boolean isServiceCall) {
		if (isServiceCall && this.setting.getThemeMode() == EpubReaderManager.ThemeMode.Night) {
			ReaderBottomMenu.getInstance().updateNightModeIcon();
			getInstance().toggleNightMode();
		}
	}

	/**
	 * Makes the view fill its parent. In full-screen mode it adds a top margin equal to the status
	 * bar height and sets FLAG_FORCE_NOT_FULLSCREEN; otherwise it clears margin and flag. The flag
	 * change needs mcontext to be an Activity.
	 */
	public void setFullScreen(Context mcontext, boolean fullScreen, View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (fullScreen) {
            int statusBarHeight = 0;
            try {
                // If the lookup fails or mcontext is null, the height stays 0 and so does the top
                // margin.
                if (mcontext != null) {
                    // Status bar height is read from the hidden internal dimen resource
                    Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                    Object dimens = clazz.newInstance();
                    // The field holds a resource id, read through its string form and parsed back
                    // to an int.
                    int resId = Integer.parseInt(clazz.getField("status_bar_height").get(dimens).toString());
                    statusBarHeight = mcontext.getResources().getDimensionPixelSize(resId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        view.setLayoutParams(layoutParams);
        if (fullScreen) {
            ((Activity) mcontext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            ((Activity) mcontext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }
}
