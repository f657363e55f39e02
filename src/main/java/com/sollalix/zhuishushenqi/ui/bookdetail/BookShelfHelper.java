/*
 * Adds the shown book to the local shelf store or removes it, and keeps related state in step:
 * sync records, push subscription for serial books, bus events, analytics event 31 and the
 * exposure cache. The constructor reads onShelf from BookReadRecordHelper once. toggleShelf picks
 * its branch from that flag but never changes it, so the caller must call setOnShelf after each
 * toggle; otherwise the next toggle repeats the same action. A successful add may also show a
 * login prompt and refresh the record's read time. The activity field is public because
 * BookShelfTracker takes it from here.
 */
package com.sollalix.zhuishushenqi.ui.bookdetail;


import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.model.event.BookSyncEvent;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.android.zhuishushenqi.module.task.redpacket.logic.LoginGuideHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BookShelfChangedEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.push.PushSubscribeManager;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.Date;
import java.util.HashMap;

import analytics.BookExposureCache;

public class BookShelfHelper {
    /**
     * toggleShelf does nothing when this is null, destroyed or finishing.
     */
    public Activity activity;
    /**
     * 当前正在显示的书籍
     */
    private String bookId;
    /**
     * 书籍是否已在书架上
     */
    private boolean onShelf;

    public BookShelfHelper(String bookId, Activity activity) {
        this.activity = activity;
        this.bookId = bookId;
        // A snapshot: true when the store has a shelf record for this bookId at construction time.
        // The store is not read again later.
        this.onShelf = null != BookReadRecordHelper.getInstance().getOnShelf(bookId);
    }

    /**
     * Reuses the remove_shelf_confirm layout for a different prompt: the text and checkbox labels
     * are replaced with the update-notify strings, and the box starts unchecked. If the box is
     * checked, either button saves add_update_notify_login=false, and toggleShelf then no longer
     * shows this dialog. Confirm also opens the login screen. Any exception while building the
     * dialog is printed, and no dialog appears.
     */
    private void showNotifyDialog() {
        try {
            final View remove_shelf_confirm = this.activity.getLayoutInflater().inflate(R.layout.remove_shelf_confirm, null, false);
            TextView remove_shelf_text = (TextView) remove_shelf_confirm.findViewById(R.id.remove_shelf_text);
            final CheckBox remove_shelf_cache = (CheckBox) remove_shelf_confirm.findViewById(R.id.remove_shelf_cache);
            TextView tv_dialog_cancel = (TextView) remove_shelf_confirm.findViewById(R.id.tv_dialog_cancel);
            TextView tv_dialog_confirm = (TextView) remove_shelf_confirm.findViewById(R.id.tv_dialog_confirm);

            remove_shelf_text.setText(activity.getString(R.string.add_update_notify));
            remove_shelf_cache.setText(activity.getString(R.string.add_update_not_notify));
            remove_shelf_cache.setChecked(false);

            final AlertDialog dialog = new AlertDialog.Builder(this.activity).create();
            // requestFeature has to run before show() adds the content. The transparent
            // background lets the layout draw its own frame.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setView(remove_shelf_confirm, 0, 0, 0, 0);
            dialog.show();

            tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (remove_shelf_cache.isChecked()) {
                        ToastUtil.putBoolean(BookShelfHelper.this.activity, "add_update_notify_login", false);
                    }
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (remove_shelf_cache.isChecked()) {
                        ToastUtil.putBoolean(BookShelfHelper.this.activity, "add_update_notify_login", false);
                    }
                    // 跳转到登录
                    BookShelfHelper.this.activity.startActivity(ZssqLoginActivity.createIntent(BookShelfHelper.this.activity));
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when shelf sorting is enabled and bookId is non-empty. It stamps the stored
     * record's readTime with the current time, saves it and posts BookSyncEvent. A missing record
     * is skipped without notice, and exceptions are printed.
     */
    private void updateReadTime() {
        try {
            if (AppHelper.isShelfSortEnabled(this.activity) && !TextUtils.isEmpty(this.bookId)) {
                BookReadRecord entity = BookReadRecordHelper.getInstance().get(this.bookId);
                if (entity != null) {
                    entity.readTime = new Date();
                    BookReadRecordHelper.getInstance().update(entity);
                    BusHolder.getBus().post(new BookSyncEvent());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Silently returns on a null bookInfo, a null, destroyed or finishing activity, or null
     * options; teenager mode shows a toast instead. Removal and a successful add both record event
     * 31, with param2 "0" and "1" respectively. Each path sets content, which is shown as a toast
     * at the end.
     */
    public void toggleShelf(BookInfo bookInfo, BookDetailParams options) {
        if (null == bookInfo) {
            return;
        }
        if (activity == null) return;
        if (activity.isDestroyed() || activity.isFinishing()) return;
        if (options == null) {
            return;
        }
        if (TeenagerModeManager.isTeenagerModeOn()) {
            ToastUtil.showToast("青少年模式暂不支持加入书架");
            return;
        }

        final String content;
        if (onShelf) {
            // 移除书架
            BookReadRecordHelper.getInstance().delete(bookInfo.getId());
            BookSyncRecordHelper.onBookRemoved(activity, bookInfo.getId());
            content = String.format(activity.getString(R.string.remove_book_event), bookInfo.getTitle());
            // 添加接口埋点
            HashMap<String, String> params = new HashMap();
            params.put("param1", bookInfo.getId());
            params.put("param2", "0");
            // param8 carries the exposure question title only when it is non-empty; the add branch
            // follows the same rule.
            if (!TextUtils.isEmpty(options.exposureQuestionTitle)) {
                params.put("param8", options.exposureQuestionTitle);
            }
            AppHelper.recordEventWithParams("31", AppHelper.buildEventId(), options.localCode, params);

            BusHolder.getBus().post(new BookShelfChangedEvent(bookInfo.getId(), false));
            BookExposureCache.postRemoveFromShelf(bookInfo.getId(), bookInfo.getTitle(), "书籍详情");
        } else {
            // 加入书架
            if (AppHelper.isReadRecordFull()) {
                content = activity.getString(R.string.book_add_overflow);
            } else {
                // 加入书架埋点
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("param1", bookInfo.getId());
                    params.put("param2", "1");
                    if (!TextUtils.isEmpty(options.exposureQuestionTitle)) {
                        params.put("param8", options.exposureQuestionTitle);
                    }
                    AppHelper.recordEventWithParams("31", AppHelper.buildEventId(), options.localCode, params);

                    // 加入书架
                    BookReadRecordHelper.getInstance().create(bookInfo);
                    BookSyncRecordHelper.onBookAdded(activity, bookInfo.getId());
                    if (bookInfo.isSerial()) {
                        PushSubscribeManager.getInstance().subscribeBook(bookId);
                    }
                    BusHolder.getBus().post(new BookShelfChangedEvent(bookInfo.getId(), true));
                    // The preference defaults to true, so guests see the dialog on each add until
                    // they tick the box once. The dialog also appears only when the red-packet
                    // login guide did not show.
                    boolean checked = ToastUtil.getBoolean(activity, "add_update_notify_login", true);
                    if (!LoginGuideHelper.showRedPacketBookInfoLoginGuide(activity)) {
                        if (checked && !AppHelper.hasAccount()) {
                            showNotifyDialog();
                        }
                    }
                    options.reportExposure(false);
                    // Runs after create, so BookReadRecordHelper.get can find the new record.
                    updateReadTime();
                } catch (Exception e) {
                    ToastUtil.showToast(activity, e.getMessage());
                }
                content = String.format(activity.getString(R.string.add_book_event), bookInfo.getTitle());
                // This sits outside the try, so the exposure cache is saved even when an add step
                // threw.
                BookExposureCache.saveWithOperationPage(options.decorator, "书籍详情");
            }
            String contentType = bookInfo.getContentType();
            if (AppUtils.isBlank(contentType)) {
            } else if (contentType.equals("epub")) {
            }
            if (AppUtils.isBlank(contentType)) {
            } else if (contentType.equals("picture")) {
            }
        }
        if (!TextUtils.isEmpty(content)) {
            ToastUtil.showToast(activity, content);
        }
    }

    public String getBookId() {
        return bookId;
    }

    public boolean isOnShelf() {
        return onShelf;
    }

    /**
     * toggleShelf never writes onShelf, so this must be called after a toggle for the next toggle
     * to take the other branch.
     */
    public void setOnShelf(boolean onShelf) {
        this.onShelf = onShelf;
    }
}
