/*
 * Decides whether to show a book-recommendation popup when the reader exits, and builds it. One
 * shared instance collects reading progress through onChapterRead. requestBooks asks for
 * recommendations while today's show count is under the configured daily maximum. tryShowPopup
 * checks the chapter range and reading speed, picks a book, records it as shown, then displays a
 * styled popup and reports an exposure. The back key and destroy empty the list, so tryShowPopup
 * returns false until the list is filled again.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.paynobuy.pushview;


import com.sollalix.zhuishushenqi.AppConstants;
import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.scenepopup.ReaderLauncher;
import com.android.zhuishushenqi.scenepopup.ScenePopupDialog;
import com.android.zhuishushenqi.scenepopup.BaseScenePopupDialog.BackKeyListener;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.android.zhuishushenqi.module.pushbook.PushBookStyles;
import com.android.zhuishushenqi.module.pushbook.ZsPushBookConstant;
import com.sollalix.zhuishushenqi.event.ValueEvent;
import com.sollalix.zhuishushenqi.model.scene.SceneRecommendBook;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.newuserwelfare.NewUserWelfareManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import analytics.ExposureTracker;

import app.info.AppInfoHolder;

import com.sollalix.zhuishushenqi.util.DateHelper;



import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PayNoBuyPushBookManager {
    static final String TAG = "c";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile PayNoBuyPushBookManager instance;
    /**
     * Number of onChapterRead calls and the divisor of the reading-speed ratio; while it is 0,
     * tryShowPopup never shows a popup.
     */
    private int readEventCount = 0;
    /**
     * Value carried by the latest read event, overwritten rather than summed; it is the numerator
     * of the speed ratio.
     */
    private int chapterCount = 0;
    /**
     * Candidate books; when this is null or empty, tryShowPopup returns false at once.
     */
    List<SceneRecommendBook> recommendBooks;

    public interface PayNoBuyPushBookCallback {

        void onBookSelected(String novelId);

        void onClosed();
    }

    public static PayNoBuyPushBookManager getInstance() {
        if (instance == null) {
            synchronized (PayNoBuyPushBookManager.class) {
                if (instance == null) {
                    instance = new PayNoBuyPushBookManager();
                }
            }
        }
        return instance;
    }

    /**
     * Empties the list and drops the instance, so the next getInstance builds a fresh one with
     * both counters back at 0.
     */
    public static void destroy() {
        if (instance != null) {
            instance.clearBooks();
        }
        instance = null;
    }

    public void clearBooks() {
        if (recommendBooks != null) {
            recommendBooks.clear();
        }
        this.recommendBooks = null;
    }

    /**
     * Example: three events, the last carrying 12, leave readEventCount at 3 and chapterCount at
     * 12, a ratio of 4.
     */
    public void onChapterRead(ValueEvent valueEvent) {
        this.readEventCount++;
        this.chapterCount = valueEvent.getValue();
    }

    /**
     * Returns true only after the dialog has been shown; every early exit and any exception while
     * building the popup return false.
     */
    public boolean tryShowPopup(Activity activity, String currBookId, int readChapterCount, PayNoBuyPushBookCallback callback) {
        if (TextUtils.isEmpty(currBookId) || Utils.isEmpty(this.recommendBooks) || !ReaderLauncher.isActivityAlive(activity)) {
            return false;
        }
        // These are the fallbacks if a config value fails to parse. Parsing stops at the first bad
        // string, so values parsed before it are kept and the rest stay at these defaults.
        int minChapterCount = 2;
        int maxChapterCount = 10;
        int compareRate = 5;
        try {
            String minCountStr = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "exit_reader_bookrecommend_min_chaptercount", "3");
            String maxCountStr = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "exit_reader_bookrecommend_max_chaptercount", "11");
            String compareStr = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "exit_reader_bookrecommend_speed_limit", "5");
            minChapterCount = Integer.parseInt(minCountStr);
            maxChapterCount = Integer.parseInt(maxCountStr);
            compareRate = Integer.parseInt(compareStr);
        } catch (Exception e) {
        }
        // Only show when the chapter count is in range and the reading speed reaches the limit
        if (readChapterCount < minChapterCount || readChapterCount > maxChapterCount || this.readEventCount <= 0 || (((double) this.chapterCount) * 1.0d) / ((double) this.readEventCount) < ((double) compareRate)) {
            // Example with the config fallbacks 3, 11 and 5: readChapterCount 4 with chapterCount
            // 12 over readEventCount 3 gives 4.0, which is below 5, so no popup is shown.
            return false;
        }
        SceneRecommendBook pushBook = null;
        if (!Utils.isEmpty(this.recommendBooks)) {
            ArrayList<SceneRecommendBook> bookList = new ArrayList();
            for (SceneRecommendBook book : this.recommendBooks) {
                // Skips the book being read and any book getOnShelf returns a record for, so only
                // other, unshelved books remain candidates.
                if (!book.getId().equals(currBookId) && BookReadRecordHelper.getInstance().getOnShelf(book.getId()) == null) {
                    bookList.add(book);
                }
            }
            if (!Utils.isEmpty(bookList)) {
                // Ids of books already shown, saved by the write further down; null when nothing
                // has been saved yet.
                ArrayList<String> haveShowBook = (ArrayList<String>) FileCacheUtils.readInternalObject("readerRecommendHasShowedBookCacheKey");
                if (haveShowBook != null) {
                    // Prefer books that have not been shown yet
                    ArrayList<SceneRecommendBook> hideBookList = new ArrayList();
                    for (SceneRecommendBook book2 : bookList) {
                        if (!haveShowBook.contains(book2.getId())) {
                            hideBookList.add(book2);
                        }
                    }
                    if (hideBookList.size() > 0) {
                        // Takes an integer from 0 to 99 and reduces it modulo the list size. For
                        // example, 0.537 gives 53, and with 3 books 53 % 3 = 2.
                        int randomNum = ((int) (Math.random() * 100.0d)) % hideBookList.size();
                        pushBook = hideBookList.get(randomNum);
                    } else {
                        // Every candidate has been shown before, so the pick falls back to the
                        // whole filtered list.
                        int randomNum2 = ((int) (Math.random() * 100.0d)) % bookList.size();
                        pushBook = bookList.get(randomNum2);
                    }
                } else {
                    int randomNum3 = ((int) (Math.random() * 100.0d)) % bookList.size();
                    pushBook = bookList.get(randomNum3);
                }
            }
        }
        if (pushBook == null) {
            return false;
        }
        // Today's date joined to a fixed suffix forms a per-day key, so the count starts from 0 on
        // each new day; requestBooks reads the same key.
        String todayTag = app.util.AppUtils.concatTwo(DateHelper.formatDate(new Date(System.currentTimeMillis())), "ReaderScenetodayShowCount");
        int count = ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), todayTag, 0);
        // The count is raised before the popup is built, so a failure in the try block below still
        // uses up one of today's shows.
        ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), todayTag, count + 1);
        String novelId = pushBook.getId();
        if (!AppUtils.isBlank(novelId)) {
            try {
                ArrayList<String> cacheHaveShowBook = (ArrayList<String>) FileCacheUtils.readInternalObject("readerRecommendHasShowedBookCacheKey");
                if (cacheHaveShowBook == null) {
                    cacheHaveShowBook = new ArrayList<>();
                }
                // Once the size passes 100, the oldest id is removed before the new one is added,
                // which keeps the history at no more than 101 ids.
                if (cacheHaveShowBook.size() > 100) {
                    cacheHaveShowBook.remove(0);
                }
                cacheHaveShowBook.add(novelId);
                // Read and write failures are swallowed, so the history never stops the popup.
                FileCacheUtils.writeInternalObject(cacheHaveShowBook, "readerRecommendHasShowedBookCacheKey");
            } catch (Exception e2) {
            }
        }
        try {
            BasePayNoBuyPushBookPopupView view;
            // Show type 2 maps to PayNoBuyPushBookView1, 3 to PayNoBuyPushBookView2, and any other
            // value to PayNoBuyPushBookView3.
            switch (pushBook.getEditorShowType()) {
                case 2:
                    view = new PayNoBuyPushBookView1(activity);
                    break;
                case 3:
                    view = new PayNoBuyPushBookView2(activity);
                    break;
                default:
                    view = new PayNoBuyPushBookView3(activity);
                    break;
            }
            view.setPushBookPopupData(pushBook);
            ScenePopupDialog dialog = new ScenePopupDialog(activity, view);
            // The back-key handler below reads this same listener object back to reach the manager
            // and the dialog.
            BasePayNoBuyPushBookPopupView.OnCommonClickListener listener = new PayNoBuyPushBookClickListener(this, dialog, pushBook, callback);
            view.setOnCommonClickListener(listener);
            // A back press empties the recommendation list, so later tryShowPopup calls return
            // false until new books arrive, and it dismisses the popup.
            dialog.setBackKeyListener(new BackKeyListener() {
                @Override
                public boolean onBackKey() {
                    if (listener != null) {
                        PayNoBuyPushBookClickListener clickListener = (PayNoBuyPushBookClickListener) listener;
                        clickListener.manager.clearBooks();
                        Dialog popupDialog = clickListener.dialog;
                        if (popupDialog != null) {
                            popupDialog.dismiss();
                        }
                    }
                    return false;
                }
            });
            dialog.show();
            // Recorded only after show() returns without throwing.
            LocalBookHelper.recordDisplay("scene_type_payNoBuy_last_timestamp", "scene_type_payNoBuy_success_time");
            String bookId = pushBook.getId();
            String bookName = pushBook.getTitle();
            String showStyle = PushBookStyles.getStyleName(pushBook.getEditorShowType());
            Boolean allowMonthly = pushBook.isAllowMonthly();
            Boolean allowFree = pushBook.isAllowFree();
            Boolean isComplete = Boolean.valueOf(!pushBook.isSerial());
            // The exposure is reported only for a non-empty id, with count 1 and the style name
            // taken from the same show type that chose the view.
            if (!TextUtils.isEmpty(bookId)) {
                SensorsBookExposureBean exposureBean = new SensorsBookExposureBean();
                exposureBean.fillNormalBean("场景推书", "退出阅读器", showStyle, null, Integer.valueOf(1), null);
                BookInfoDecorator decorator = new BookInfoDecorator(exposureBean);
                decorator.fillBookData(bookId, bookName, allowMonthly, allowFree, isComplete);
                ExposureTracker.getInstance().reportBookInfo(decorator);
            }
            return true;
        } catch (Exception e3) {
            e3.printStackTrace();
            return false;
        }
    }

    /**
     * Requests recommendations only for a non-empty book id and while today's show count is below
     * the per-day maximum. For example, with the default maximum of 3 and 3 shows already today,
     * nothing is requested.
     */
    public void requestBooks(String currBookId, String firstCategory) {
        if (!TextUtils.isEmpty(currBookId)) {
            int homeMax = 3;
            try {
                // A value that fails to parse leaves the maximum at 3.
                homeMax = Integer.parseInt(AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "exit_reader_bookrecommend_max_perday", "3"));
            } catch (Exception e) {
            }
            String todayTag = app.util.AppUtils.concatTwo(DateHelper.formatDate(new Date(System.currentTimeMillis())), "ReaderScenetodayShowCount");
            if (ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), todayTag, 0) < homeMax) {
                NewUserWelfareManager.requestRecommendBooks(ZsPushBookConstant.PushBookSource.READER, currBookId, firstCategory, new RecommendBooksCallback(this));
            }
        }
    }
}
