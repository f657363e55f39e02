/*
 * Singleton that holds the reader's reward state: the last gold figures fetched from the account
 * API and one lazily inflated title-and-progress view. fetchGoldBalance fills the two static gold
 * fields, and showManualPopup hands them to the reward popup, so the popup shows zeros until a
 * fetch has succeeded. bindProgressView inflates its layout once and reuses it on later calls
 * until clearViews drops it. The guide methods gate the reward-mode guide popup on login, teenager
 * mode, a saved flag and an unset reward mode.
 */
package com.android.zhuishushenqi.module.reader.gold;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.android.zhuishushenqi.module.reader.gold.reward2.RewardPopupHelper;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.virtualcoin.GoldAndBalanceBean;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.txtreader.widget.ProgressBarView;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.ui.host.ShituApi;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.peltario.txtreader.lib.model.ReaderTheme;
import com.zhuishushenqi.R;
import app.info.AppInfoHolder;
import app.prefs.UserPrefs;

/**
 * 阅读赚金币相关管理类。（单例）
 */

public class CoinManager {
    /**
     * Created on first getInstance call and kept for the process lifetime.
     */
    private static CoinManager instance;
    /**
     * Static so the static popup methods can read the figures; both stay 0 until fetchGoldBalance
     * succeeds.
     */
    private static long cGold;
    private static long gold;

    private View rootView;
    private ProgressBarView progressBar;
    private TextView titleText;

    public static CoinManager getInstance() {
        if (instance == null) {
            synchronized (CoinManager.class) {
                if (instance == null) {
                    instance = new CoinManager();
                }
            }
        }
        return instance;
    }

    public static void showManualPopup(Activity activity) {
        if (!isActivityValid(activity)) {
            return;
        }

        // Passes the current reward mode and whatever gold values the last successful fetch
        // stored.
        RewardPopupHelper.openRewardModeChangeManualPopupView(activity, LocalBookHelper.getRewardMode(),
                cGold, gold);
    }

    private static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /**
     * Show reading coin guide dialog.
     */
    public static void showGuidePopup(Activity activity, boolean isShow) {
        if (!isActivityValid(activity)) {
            return;
        }
        if (!AppHelper.isLoggedIn()) {
            return;
        }
        RewardPopupHelper.openRewardModeChangeGuidePopupView(activity, isShow);
    }

    /**
     * 阅读赚钱引导弹窗
     */
    public static boolean shouldShowGuide() {
        // True only when all four hold, e.g. a logged-in adult user who has never seen the guide
        // and has an empty reward mode; any chosen mode suppresses it.
        return AppHelper.isLoggedIn() && !TeenagerModeManager.isTeenagerModeOn()
                && !UserPrefs.getUserPrefs().getBoolean(
                "bool_reader_gold_reward_mode_guide_dialog_shown", false)
                && TextUtils.isEmpty(LocalBookHelper.getRewardMode());
    }

    public void clearViews() {
        // After this the next bindProgressView inflates a fresh view instead of returning the old
        // one.
        this.rootView = null;
        this.titleText = null;
        this.progressBar = null;
    }

    public View bindProgressView(ReaderTheme theme) {
        // Inflated once with no parent; the same root view is returned on each later call.
        if (null == rootView) {
            rootView = LayoutInflater.from(AppInfoHolder.getInstance().getContext())
                    .inflate(R.layout.reader_title_progress_bar, null);
            this.titleText = rootView.findViewById(R.id.tv_reader_mode);
            this.progressBar = rootView.findViewById(R.id.progressBar);
        }
        TextView title = titleText;
        ProgressBarView progress = progressBar;
        String bookType = LocalBookHelper.getRewardMode();
        int mColor = 0xff666666;
        int bColor = Color.TRANSPARENT;
        // Colours are reapplied on every call, so a reused view always ends with grey text on a
        // transparent background.
        title.setBackgroundColor(bColor);
        title.setTextColor(mColor);
        if ("ad".equals(bookType)) {
            // Only the "ad" mode shows the daily-limit text; every other mode, including none,
            // shows the earning text.
            if (!LocalBookHelper.isDailyLimitReached(bookType)) {
                title.setText("正在赚钱");
            } else {
                title.setText("今日金币掉落达上限");
            }
        } else {
            title.setText("正在赚钱");
        }

        progress.setProgress(theme, ReaderHelper.isCustomerNightTheme());
        return rootView;
    }

    /**
     * Fetch gold balance from api.
     */
    public void fetchGoldBalance() {
        ShituApi.getInstance().getAccount(new HttpCallback<GoldAndBalanceBean>() {
            @Override
            public void onSuccess(GoldAndBalanceBean data) {
                // A null response or info leaves the previous gold values and timestamp untouched.
                if (data == null || data.getInfo() == null) {
                    return;
                }

                GoldAndBalanceBean.GoldAndBalanceInfoBean info = data.getInfo();
                cGold = info.getcGold();
                gold = info.getGold();

                long currentTime = System.currentTimeMillis();
                // The update time is stored only after both gold values have been replaced.
                UserPrefs.getUserPrefs()
                        .putLong("long_user_account_gold_update_last_time", currentTime);
            }

            @Override
            public void onFailure(HttpError error) {

            }
        });
    }
}
