/*
 * Static helpers for the reader end page. They write and delete shelf records, report analytics
 * events for recommend clicks, shares and shelf toggles, and cache the screen size. addBookToShelf
 * creates the read record, records the sync change, may prompt a guest with the
 * update-notification dialog, refreshes the read time and caches an exposure record. The dialog's
 * buttons are handled by AddShelfDialogListener and ShelfLoginDialogListener. removeBookFromShelf
 * does the reverse: it deletes the record, notes the sync change and posts a removal exposure.
 */
package com.sollalix.zhuishushenqi.ui.endpage.shelf;


import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.model.event.BookSyncEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.ui.endpage.activity.MoreRelatedBookActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import analytics.BookExposureCache;
import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.util.Date;
import java.util.HashMap;

public class EndPageShelfHelper {
    /**
     * Zero means the size has not been read yet. getScreenWidth and getScreenHeight fill these
     * fields on first use and keep that first value afterwards.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;

    /**
     * pos is the zero-based list position. A null book or a destroyed or finishing activity
     * returns silently, with no record written and no toast.
     */
    public static void addBookToShelf(Activity activity, BookInfo book, int pos) {
        if (book == null) {
            return;
        }
        String toastMsg;
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        boolean teenagerModeOn = TeenagerModeManager.isTeenagerModeOn();
        // Teenager mode blocks the add with a toast and returns before any record is written.
        if (teenagerModeOn) {
            ToastUtil.showToast("青少年模式暂不支持加入书架");
            return;
        }
        // When the record store is full, nothing is written and only the overflow message is
        // shown.
        if (AppHelper.isReadRecordFull()) {
            toastMsg = activity.getString(R.string.book_add_overflow);
        } else {
            // Any exception in this block is shown as a toast with its message. The success toast
            // below still follows it.
            try {
                BookReadRecordHelper.getInstance().create(book);
                BookSyncRecordHelper.onBookAdded(activity,book.getId());
                boolean needConfirm = ToastUtil.getBoolean(activity, "add_update_notify_login", true);
                // The prompt appears only while the stored flag is still true, which is its
                // default, and no account exists. Either dialog button can store false to stop it.
                if (needConfirm && !AppHelper.hasAccount()) {
                    showAddUpdateNotifyDialog(activity);
                }
                // Runs after create, so the new record is stamped with the current read time when
                // shelf sorting is on.
                updateReadTime(book.getId());
                // The exposure position is pos+1. The last field is true when the caller is
                // MoreRelatedBookActivity and null, not false, otherwise.
                SensorsBookExposureBean exposureBean = new SensorsBookExposureBean().fillNormalBean("场景推书", "页尾页推书", null, null, pos + 1, activity instanceof MoreRelatedBookActivity ? true : null)
                        .fillBookInfoSourceBean("书籍曝光");
                // The last book flag is the negation of isSerial.
                BookExposureCache.saveWithOperationPage(new BookInfoDecorator(exposureBean)
                        .fillBookData(book.getId(), book.getTitle(), book.isAllowMonthly(), book.isAllowFree(), !book.isSerial()), "书籍曝光");
            } catch (Exception e) {
                ToastUtil.showToast(activity, e.getMessage());
            }
            toastMsg = String.format(activity.getString(R.string.add_book_event), book.getTitle());
        }
        ToastUtil.showToast(activity, toastMsg);
    }

    public static void trackRecommendClick(String bookId, String recommendedBookId, boolean addToShelf, int actionPos) {

        // Reports event 33011 with param1 set to the source book, param2 to the recommended book,
        // param3 to "1" for an add or "0" for a remove, and param4 to the position as text. refer
        // is passed as null.
        HashMap<String, String> eventMap = AppUtils.newMapTwoPairs("param1", bookId, "param2", recommendedBookId);
        if (addToShelf){
            eventMap.put("param3","1");
        }else {
            eventMap.put("param3","0");
        }
        eventMap.put("param4",String.valueOf(actionPos));

        AppInfoHolder.getInstance().getContext();
        String eventId = AppHelper.buildEventId();
        String refer = null;
        AppHelper.recordEventWithParams("33011",eventId, refer, eventMap);
    }

    public static void trackShareClick(String bookId,int channel,boolean success){
        HashMap<String, String> eventMap = AppUtils.newMap("param1", bookId);
        String param2 = null;
        // Channels 0 to 5 map to fixed labels. Any other value leaves param2 null in the map
        // reported as event 33006.
        switch (channel){
            case 0:
                param2 = "新浪微博";
                break;
            case 1:
                param2 = "微信好友";
                break;
            case 2:
                param2 = "朋友圈";
                break;
            case 3:
                param2 = "QQ好友";
                break;
            case 4:
                param2 = "QQ空间";
                break;
            case 5:
                param2 = "复制";
                break;
        }
        eventMap.put("param2",param2);
        if (success){
            eventMap.put("param3","1");
        }else{
            eventMap.put("param3","0");
        }
        AppUtils.reportEvent("33006",null,eventMap);
    }

    /**
     * Reads the display metrics through the application context only while the cached value is 0.
     * Any exception is printed, and the cached value is returned, which may still be 0.
     */
    public static int getScreenHeight() {
        try {
            if (screenHeight == 0) {
                WindowManager wm = (WindowManager) AppInfoHolder.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                screenHeight = dm.heightPixels;
            }
            return screenHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return screenHeight;
    }


    /**
     * Same lazy caching as getScreenHeight, but for width in pixels.
     */
    public static int getScreenWidth() {
        try {
            if (screenWidth == 0) {
                WindowManager wm = (WindowManager) AppInfoHolder.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                screenWidth = dm.widthPixels;
            }
            return screenWidth;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenWidth;
    }

    /**
     * Reports event 33007 with param2 set to "1" when the book was added and "0" when it was
     * removed.
     */
    public static void trackShelfToggle(String bookId, boolean addedToShelf) {
        HashMap<String, String> eventMap = AppUtils.newMap("param1", bookId);
        if (addedToShelf) {
            eventMap.put("param2", "1");
        } else {
            eventMap.put("param2", "0");
        }
        AppUtils.reportEvent("33007", null, eventMap);
    }

    public static void removeBookFromShelf(Activity activity, String bookId, String title) {
        // An empty id or title, or a dead activity, returns with nothing deleted. After that the
        // order is: delete the record, note the sync removal, show the toast, then post the
        // removal exposure.
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(title)) {
            return;
        }
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        BookReadRecordHelper.getInstance().delete(bookId);
        BookSyncRecordHelper.onBookRemoved(activity, bookId);
        String toastMsg = String.format(activity.getString(R.string.remove_book_event), title);
        ToastUtil.showToast(activity, toastMsg);
        BookExposureCache.postRemoveFromShelf(bookId, title, "阅读器尾页");

    }


    /**
     * Reuses the remove-shelf confirmation layout, swapping in the update-notify texts, and starts
     * with the box unchecked. Any exception is only printed.
     */
    public static void showAddUpdateNotifyDialog(Activity activity) {
        try {
            View view = activity.getLayoutInflater().inflate(R.layout.remove_shelf_confirm, null, false);
            TextView tipText = (TextView) view.findViewById(R.id.remove_shelf_text);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.remove_shelf_cache);
            TextView cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
            TextView confirm = (TextView) view.findViewById(R.id.tv_dialog_confirm);
            tipText.setText(activity.getString(R.string.add_update_notify));
            checkBox.setText(activity.getString(R.string.add_update_not_notify));
            checkBox.setChecked(false);

            final AlertDialog dialog = new AlertDialog.Builder(activity).create();
            // No-title is requested before setView and show, because window features must be set
            // before content is added. The transparent background leaves only the inflated layout
            // visible.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setView(view, 0, 0, 0, 0);
            dialog.show();

            // Both buttons store the opt-out when the box is checked. Cancel then only closes the
            // dialog, while confirm also opens login.
            cancel.setOnClickListener(new AddShelfDialogListener(checkBox, dialog));
            confirm.setOnClickListener(new ShelfLoginDialogListener(checkBox, activity, dialog));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Acts only when shelf sorting is on and the id is non-empty. It sets readTime to now on the
     * existing record, saves it and posts a BookSyncEvent. A missing record skips the update, and
     * exceptions are printed rather than passed to the caller.
     */
    private static void updateReadTime(String id) {
        try {
            boolean shelfSortEnable = AppHelper.isShelfSortEnabled(AppInfoHolder.getInstance().getContext());
            if (shelfSortEnable && !TextUtils.isEmpty(id)) {
                BookReadRecord readRecordById = BookReadRecordHelper.getInstance().get(id);
                if (readRecordById != null) {
                    readRecordById.readTime = new Date();
                    BookReadRecordHelper.getInstance().update(readRecordById);
                    BusHolder.getBus().post(new BookSyncEvent());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
