/*
 * Decides when to show the five-screens-without-click bottom book recommendation and runs its
 * two-stage countdown through one shared instance. maybeShowPopup runs a chain of checks on each
 * call: activity alive, entrance and gender type, screenCount of at least five screen heights, not
 * suppressed, not already shown, interval and display-count limits from the bookCityFiveNoClick
 * config, and popup data present. When all pass it keeps the given view, calls showPopup, records
 * the display and logs exposure. showPopup starts a three-second countdown through
 * FiveScreenCountdown, which then starts the view's five-second countdown; the view's listener
 * hides the view at the end, or opens the reader and logs a click.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.fivescreen;

import android.app.Activity;
import android.view.View;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.scenepopup.ReaderLauncher;
import com.android.zhuishushenqi.scenepopup.ScenePopupManager;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.android.zhuishushenqi.module.scenepopup.scene.bookcity.view.BookCityBottomStyle;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.scenepopup.ScenePopupBean;
import com.sollalix.zhuishushenqi.model.scenepopup.ScenePopupConfig;
import com.sollalix.zhuishushenqi.ui.endpage.shelf.EndPageShelfHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.info.AppInfoHolder;
import app.util.AppUtils;
import analytics.ExposureReporter;

public class FiveScreenPopup {

    /**
     * Computed once at class load; e.g. a screen height of 2000 gives 10000, the least screenCount
     * that can show the popup.
     */
    private static final int minScreenCount = EndPageShelfHelper.getScreenHeight() * 5;
    private static FiveScreenPopup instance;
    BookCityBottomStyle bottomStyle; // 5屏无点击底部弹窗
    /**
     * Public flag; while true, maybeShowPopup shows nothing new.
     */
    public boolean suppressed = false;
    //倒计时是否结束
    boolean countdownFinished;
    long remainingSeconds;
    /**
     * Set by showPopup and cleared nowhere in this class, so each instance shows the popup at most
     * once until reset replaces it.
     */
    private boolean popupShowing = false;
    /**
     * True from showPopup until the view's listener hides the view; while true, each
     * maybeShowPopup call puts the first-stage count back to 3.
     */
    private boolean popupVisible = false;
    private DisposableSubscriber<Long> countdownSubscription;

    private FiveScreenPopup() {
    }

    public static void reset() {
        if (instance != null) {
            instance = null;
        }
    }

    public static FiveScreenPopup getInstance() {
        if (instance == null) {
            synchronized (FiveScreenPopup.class) {
                if (instance == null) {
                    instance = new FiveScreenPopup();
                }
            }

        }
        return instance;
    }

    /**
     * Disposes only the first-stage subscriber; the view's five-second countdown is stopped by the
     * view itself.
     */
    public void stopCountdown() {
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
        }
    }

    // 显示底部弹窗
    public void showPopup(ScenePopupBean boy, Activity activity) {
        if (bottomStyle == null) {
            return;
        }
        popupVisible = true;
        popupShowing = true;
        // Example: three ticks end the first stage and the view's five more end the popup, so it
        // hides about eight seconds after showing unless repeated maybeShowPopup calls keep
        // resetting this to 3.
        remainingSeconds = 3;
        countdownSubscription = new FiveScreenCountdown(this);

        Flowable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countdownSubscription);

        bottomStyle.bindData(boy);
        bottomStyle.setVisibility(View.VISIBLE);
        // Replaces any earlier listener; onCountdownEnd can fire only after the three-second
        // stage, so setting it after the countdown starts is in time.
        bottomStyle.setBottomPopupListener(new BookCityBottomStyle.BottomPopupListener() {
            @Override
            public void onCountdownEnd() {
                if (bottomStyle != null) {
                    bottomStyle.setVisibility(View.GONE);
                }
                popupVisible = false;
            }

            @Override
            public void onStartRead() {
                if (bottomStyle != null) {
                    bottomStyle.setVisibility(View.GONE);
                }
                popupVisible = false;
                // 相对位置为1，展现位置为：场景推书-书城精选5屏无点击
                BookInfo bookInfo = boy.getDetail();
                if (bookInfo == null) {
                    return;
                }
                ExposureReporter.trackExposureWithFlags(
                        "书籍曝光",
                        bookInfo.getId(),
                        bookInfo.getTitle(),
                        "场景推书-书城精选5屏无点击",
                        1,
                        bookInfo.isAllowMonthly(),
                        bookInfo.isAllowFree(),
                        !bookInfo.isSerial()
                );
                ReaderLauncher.openBook(activity, bookInfo.getId(), false);
                // 点击事件：图书id、倒计时是否结束、弹窗样式
                ScenePopupConfig config = ScenePopupManager.getInstance().getConfig("bookCityFiveNoClick");
                // param2 is "1" once the three-second stage has ended, else "0"; param4 is the
                // converted popup style.
                String popupTime = countdownFinished ? "1" : "0";
                String popupStyle = config.getPopupStyle();
                HashMap<String, String> params = AppUtils.newHashMapSized(4, "param1", bookInfo.getId(), "param2", popupTime);
                String s1 = LocalBookHelper.convertPopupStyle(popupStyle);
                params.put("param4", s1);
                AppInfoHolder.getInstance().getContext();
                AppHelper.recordEventWithParams("f0451", AppHelper.buildEventId(), "", params);
            }
        });
    }

    // 检查是否显示底部弹窗
    public void maybeShowPopup(Activity activity, int entrance, String gender, int screenCount, BookCityBottomStyle bottomStyle) {
        try {
            if (!ReaderLauncher.isActivityAlive(activity)) {
                return;
            }
            if (!BookCityTracker.isVideoZoneFemaleType(entrance, gender)) {
                return;
            }

            // 如果弹窗可见，重置计时器
            if (popupVisible) {
                // Runs before the screen-count and popupShowing checks, so any call while the
                // popup is visible postpones the first stage, e.g. a call with one second left
                // sets it back to 3.
                remainingSeconds = 3;
            }
            // 检查屏幕数是否达到最小要求
            if (screenCount < minScreenCount) {
                return;
            }
            // 检查是否抑制显示
            if (suppressed) {
                return;
            }
            // 检查是否正在显示弹窗
            if (popupShowing) {
                return;
            }
            // 获取场景配置
            ScenePopupConfig config = ScenePopupManager.getInstance().getConfig("bookCityFiveNoClick");
            // 检查时间间隔
            if (config == null || !LocalBookHelper.isIntervalElapsed(config.getPopupTopopupTime(), "fiveScreenNoClick_last_tigger_time_stamp")) {
                return;
            }
            // 检查显示频率
            if (!LocalBookHelper.isUnderDisplayLimit(config.getNumbers(), "fiveScreenNoClick_last_tigger_time_stamp", "fiveScreenNoClick_display_time")) {
                return;
            }
            // 获取弹窗数据
            ScenePopupBean popup = ScenePopupManager.getInstance().getPopup("bookCityFiveNoClick");
            if (popup == null) {
                return;
            }
            // The view is stored only after every check passes, since showPopup returns early
            // without it.
            this.bottomStyle = bottomStyle;
            // 显示弹窗
            showPopup(popup, activity);
            // 更新显示时间戳
            LocalBookHelper.recordDisplay("fiveScreenNoClick_last_tigger_time_stamp", "fiveScreenNoClick_display_time");
            // 曝光日志
            BookInfo bookInfo = popup.getDetail();
            // 书籍详情不为空
            if (bookInfo != null) {
                String key = bookInfo.getId();
                String popupStyle = config.getPopupStyle();
                HashMap<String, String> params = new HashMap<>(4);
                params.put("param1", key);
                String s = LocalBookHelper.convertPopupStyle(popupStyle);
                params.put("param4", s);
                AppInfoHolder.getInstance().getContext();
                // Exposure is logged as f045, while a click in showPopup is logged as f0451.
                AppHelper.recordEventWithParams("f045", AppHelper.buildEventId(), "", params);
                //添加书籍曝光日志
                ExposureReporter.trackSceneExposureForContext(
                        activity,
                        bookInfo.getId(),
                        bookInfo.getTitle(),
                        "场景推书-书城精选5屏无点击",
                        1,
                        bookInfo.isAllowMonthly(),
                        bookInfo.isAllowFree(),
                        !bookInfo.isSerial()
                );
            }
        } catch (Exception e) {
            // Any exception from the checks, showing or logging is printed and swallowed, so the
            // caller never sees it; steps after the failing one are skipped.
            e.printStackTrace();
        }
    }

}
