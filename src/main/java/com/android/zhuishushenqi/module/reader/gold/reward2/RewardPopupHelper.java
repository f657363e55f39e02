/*
 * Opens two popups that switch the reader's reward mode between the "ad" and "read" values. Each
 * wraps a mode-change view in a dialog. On the view's mode-changed callback it stores the selected
 * mode through LocalBookHelper and passes it to GoldReadingTracker. Only when the mode differs
 * from the one in effect before does it post a RewardModeChangedEvent and log a click. A static
 * flag makes a second guide call return early while the guide is open; the manual popup has no
 * such guard. Opening either popup logs a page view.
 */
package com.android.zhuishushenqi.module.reader.gold.reward2;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.android.zhuishushenqi.readertracking.GoldReadingTracker;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.android.zhuishushenqi.module.reader.gold.popup.view.BaseRewardModeChangePopupView;
import com.android.zhuishushenqi.module.reader.gold.popup.view.RewardModeChangeGuidePopupView;
import com.android.zhuishushenqi.module.reader.gold.popup.view.RewardModeChangeManualPopupView;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.RewardModeChangedEvent;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;

import analytics.AnalyticsContext;
import app.prefs.UserPrefs;

public class RewardPopupHelper {
    // Guards against opening the guide popup more than once at a time
    private static boolean guidePopupShowing;

    /**
     * justEnterModeChange is only passed through into the posted event.
     */
    public static void openRewardModeChangeGuidePopupView(final Activity activity, final boolean justEnterModeChange) {
        if (guidePopupShowing) {
            LogUtil.debug("ReaderRewardPopupHelper", "openRewardModeChangeGuidePopupView isGuidePopupShowing is TRUE");
            return;
        }
        try {
            // The flag is set before the views are built, and the catch resets it so that a failed
            // build does not block every later call.
            guidePopupShowing = true;
            final String currentMode = LocalBookHelper.getRewardMode();
            final RewardModeChangeGuidePopupView guideView = new RewardModeChangeGuidePopupView(activity);
            final BottomPopupDialog dialog = new BottomPopupDialog(activity, guideView);
            guideView.setOnRewardModePopupListener(new BaseRewardModeChangePopupView.ModeChangeListenerAdapter() {
                @Override
                public void onModeChanged() {
                    String selectedMode = guideView.getSelectedMode();
                    LocalBookHelper.setGoldMode(selectedMode);
                    GoldReadingTracker.getInstance().setBookId(selectedMode);
                    if (!TextUtils.equals(selectedMode, currentMode)) {
                        // The guide-shown preference is set here only when the mode actually
                        // changed; a dismiss with no selection sets it in onDismiss instead.
                        UserPrefs.getUserPrefs().putBoolean("bool_reader_gold_reward_mode_guide_dialog_shown", true);
                        boolean isAdMode = "ad".equals(selectedMode);
                        BusHolder.getBus().post(RewardModeChangedEvent.create(selectedMode, isAdMode ? "开启赚钱模式" : "开启纯净阅读模式", justEnterModeChange));
                        RewardPopupHelper.trackEvent("阅读器", "阅读习惯", isAdMode ? "选择赚钱模式" : "选择纯净模式");
                    }
                    dialog.dismiss();
                    // Clearing the flag here as well as in onDismiss keeps it false whichever path
                    // closes the dialog.
                    guidePopupShowing = false;
                }
            });
            // Not cancelable, so neither the back key nor an outside touch closes the guide; only
            // the mode-changed callback dismisses it here.
            dialog.setCancelable(false);
            dialog.show();
            // The listener is attached after show() but still runs on any later dismissal. That
            // includes the one in onModeChanged, so the selected mode gets written a second time.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog2) {
                    guidePopupShowing = false;
                    // A non-empty selection is saved again; with none, the guide-shown preference
                    // is still set.
                    if (!TextUtils.isEmpty(guideView.getSelectedMode())) {
                        LocalBookHelper.setGoldMode(guideView.getSelectedMode());
                    } else {
                        UserPrefs.getUserPrefs().putBoolean("bool_reader_gold_reward_mode_guide_dialog_shown", true);
                    }
                }
            });
            trackReaderEvent("阅读器", "阅读习惯选择弹窗");
        } catch (Exception e) {
            guidePopupShowing = false;
        }
    }

    /**
     * todayRewardNum and totalRewardNum only feed the view's coin statistics, while currentMode
     * decides whether a selection counts as a change.
     */
    public static void openRewardModeChangeManualPopupView(Activity activity, final String currentMode, long todayRewardNum, long totalRewardNum) {
        try {
            final RewardModeChangeManualPopupView manualView = new RewardModeChangeManualPopupView(activity);
            manualView.updateCoinStats(todayRewardNum, totalRewardNum, currentMode);
            final CenterPopupDialog dialog = new CenterPopupDialog(activity, manualView);
            manualView.setOnRewardModePopupListener(new BaseRewardModeChangePopupView.ModeChangeListenerAdapter() {
                @Override
                public void onModeChanged() {
                    String selectedMode = manualView.getSelectedMode();
                    LocalBookHelper.setGoldMode(selectedMode);
                    GoldReadingTracker.getInstance().setBookId(selectedMode);
                    if (!TextUtils.equals(currentMode, selectedMode)) {
                        RewardPopupHelper.trackEvent("阅读器", "正在赚钱弹窗", "ad".equals(selectedMode) ? "选择赚钱模式" : "选择纯净模式");
                        // For "ad" or "read", the message depends on whether that mode's daily
                        // limit is reached, e.g. switching to "read" with its limit reached gives
                        // the limit text. Any other mode gets an empty message, and the last
                        // argument is always false here.
                        BusHolder.getBus().post(RewardModeChangedEvent.create(selectedMode, "ad".equals(selectedMode) ? !LocalBookHelper.isDailyLimitReached("ad") ? "已为您切换到赚钱模式" : "切换成功，该模式今日奖励已达上限哦" : "read".equals(selectedMode) ? !LocalBookHelper.isDailyLimitReached("read") ? "已为您切换到纯净模式" : "切换成功，该模式今日奖励已达上限哦" : "", false));
                    }
                    dialog.dismiss();
                }
            });
            // The back key can close this popup but an outside touch cannot; closing that way
            // skips onModeChanged, so nothing is saved or posted.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            trackReaderEvent("阅读器", "正在赚钱弹窗");
        } catch (Exception e) {
        }
    }

    /**
     * Records a button click with a fresh AnalyticsContext and the categories in the given order.
     */
    public static void trackEvent(String... categories) {
        CommonUtils.trackButtonClickCategories(AnalyticsContext.create(), categories);
    }

    /**
     * Records a page view the same way, used when a popup opens.
     */
    public static void trackReaderEvent(String... categories) {
        CommonUtils.trackPageCategories(AnalyticsContext.create(), categories);
    }
}
