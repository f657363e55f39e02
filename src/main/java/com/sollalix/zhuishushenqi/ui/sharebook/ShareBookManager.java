/*
 * Coordinates the share-book activity on the bookshelf. It fetches the activity config and keeps
 * it both in ActivityProcessor memory and in an internal file cache, maps books to activities
 * through that config, requests pop info and remaining free time, and chooses which pop to show.
 * Config lookups fall back to the file cache when memory is empty, so a fetch must have succeeded
 * at some point for any lookup to find a match. Server expiries are written onto local
 * BookReadRecords, and a main-thread handler turns message 1 from PopRecordUpdater into a book
 * sync event.
 */
package com.sollalix.zhuishushenqi.ui.sharebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.base.TaskExecutor;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.module.booksshelf.activities.ActivityProcessor;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody.HttpUiThread;
import com.sollalix.zhuishushenqi.model.sharebook.CurrentActivityLeftFreeTime;
import com.sollalix.zhuishushenqi.model.sharebook.ShareBookActivityConfig;
import com.sollalix.zhuishushenqi.model.sharebook.ShareBookDialogInfo;
import com.sollalix.zhuishushenqi.model.sharebook.ShareBookDialogInfo.PopBean;
import com.sollalix.zhuishushenqi.ui.popup2.PopupCallback;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import app.util.AppUtils;

import java.util.HashMap;
import java.util.List;

public class ShareBookManager {
    public static final int EXPIRED_NONE = 0;
    /**
     * Bound to the main looper, so messages sent from executor threads post the sync on the UI
     * thread; package-private so PopRecordUpdater can reach it.
     */
    static Handler handler;

    static {
        ShareBookManager.handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(final Message message) {
                // sent once the read records of the pop books were updated
                if (message.what == 1) {
                    AppUtils.postBookSync(BusHolder.getBus());
                }
            }
        };
    }

    /**
     * Shows at most one pop: entries are tried in list order, and the first one that passes every
     * check is shown before the method returns. Nothing happens for a finishing or destroyed
     * activity, a null or not-ok reply, or an empty pop list.
     */
    public static void showPopupIfNeeded(final Activity activity, final ShareBookDialogInfo shareBookDialogInfo) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (shareBookDialogInfo == null) {
                return;
            }
            if (!shareBookDialogInfo.isOk()) {
                return;
            }
            final List<PopBean> pop;
            if ((pop = shareBookDialogInfo.getPop()) == null || pop.size() <= 0) {
                return;
            }
            for (final PopBean popBean : pop) {
                // Entries without an activity id are skipped, and so are entries whose id has no
                // config entry.
                if (!TextUtils.isEmpty((CharSequence)popBean.getActivityId())) {
                    final ShareBookActivityConfig.ConfigBean configById = findConfigById(popBean.getActivityId());
                    if (configById == null) {
                        continue;
                    }
                    final long time = DateHelper.parseIsoDate(configById.getStartTime()).getTime();
                    final long time2 = DateHelper.parseIsoDate(configById.getEndTime()).getTime();
                    final long currentTimeMillis = System.currentTimeMillis();
                    // Both window bounds are exclusive: a clock reading exactly equal to the start
                    // or end time skips the entry.
                    if (currentTimeMillis <= time || currentTimeMillis >= time2) {
                        continue;
                    }
                    // expired is in seconds while the clock is in milliseconds, so an expiry of
                    // 1,500 is compared as 1,500,000 ms; an entry at or past that point is
                    // skipped.
                    if (currentTimeMillis >= popBean.getExpired() * 1000L) {
                        continue;
                    }
                    // Entries already marked shown for the current user are skipped, so each
                    // setting key pops up once per user.
                    if (ShareBookSettings.getInstance().isPopShown(popBean.getSettingKey())) {
                        continue;
                    }
                    ShareBookPopup.getInstance().showPopup(activity, popBean);
                    return;
                }
            }
        }
    }

    /**
     * Requested on a background thread. Only an ok reply replaces the in-memory config and
     * overwrites the file cache, so a failed or not-ok fetch leaves the previous config in place.
     */
    public static void fetchActivityConfig() {
        try {
            ShareBookApi.getInstance().getActivityConfig(HttpUiThread.ISBACKGROUND, (HttpCallback<ShareBookActivityConfig>)new HttpCallback<ShareBookActivityConfig>() {
                @Override
                public void onFailure(final HttpError httpError) {
                    LogUtil.debug("ShareBookManager", httpError.getMessage());
                }

                @Override
                public void onSuccess(final ShareBookActivityConfig shareBookActivityConfig) {
                    if (shareBookActivityConfig != null) {
                        if (!shareBookActivityConfig.isOk()) {
                            return;
                        }
                        ActivityProcessor.getInstance().shareBookConfig = shareBookActivityConfig;
                        // This cache key must match the one that findConfigById and
                        // findActivityIdByBook read back.
                        FileCacheUtils.writeInternalObject(shareBookActivityConfig, "share_book_activity_config");
                    }
                }
            });
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks up an activity config by id with a linear scan, using the memory copy first and the
     * cached file otherwise. Returns null when neither copy exists or no id matches. s must not be
     * null.
     */
    public static ShareBookActivityConfig.ConfigBean findConfigById(final String s) {
        ShareBookActivityConfig shareBookActivityConfig;
        if ((shareBookActivityConfig = ActivityProcessor.getInstance().shareBookConfig) == null) {
            shareBookActivityConfig = (ShareBookActivityConfig)FileCacheUtils.readInternalObject("share_book_activity_config");
        }
        if (shareBookActivityConfig != null && shareBookActivityConfig.getConfig().size() > 0) {
            for (final ShareBookActivityConfig.ConfigBean configBean : shareBookActivityConfig.getConfig()) {
                if (s.equals(configBean.get_id())) {
                    return configBean;
                }
            }
        }
        return null;
    }

    /**
     * Returns the id of the first config whose book list contains the given book id. Returns an
     * empty string when none does or when any exception is thrown, and callers treat the empty
     * string as no activity.
     */
    private static String findActivityIdByBook(final String s) {
        try {
            ShareBookActivityConfig shareBookActivityConfig;
            if ((shareBookActivityConfig = ActivityProcessor.getInstance().shareBookConfig) == null) {
                shareBookActivityConfig = (ShareBookActivityConfig)FileCacheUtils.readInternalObject("share_book_activity_config");
            }
            if (shareBookActivityConfig != null && shareBookActivityConfig.getConfig() != null) {
                if (shareBookActivityConfig.getConfig().size() > 0) {
                    for (final ShareBookActivityConfig.ConfigBean configBean : shareBookActivityConfig.getConfig()) {
                        final List<ShareBookActivityConfig.ConfigBean.BookBean> books = configBean.getBooks();
                        if (books != null) {
                            if (books.size() <= 0) {
                                continue;
                            }
                            for (final ShareBookActivityConfig.ConfigBean.BookBean bookBean : books) {
                                if (s.equals(bookBean.get_id())) {
                                    return configBean.get_id();
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Refreshes the stored expiry of one book. If the book belongs to an activity, it asks the
     * server for the remaining free time and saves the returned expiry onto the book's read record
     * without checking isOk. A failed request or a thrown exception leaves the record unchanged.
     */
    public static void syncBookExpiry(final String s) {
        final String activityId;
        if (!TextUtils.isEmpty((CharSequence)(activityId = findActivityIdByBook(s)))) {
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            String token;
            // Guests send an empty token rather than leaving the parameter out.
            if (AppHelper.hasAccount()) {
                token = AppHelper.getAccount().getToken();
            }
            else {
                token = "";
            }
            hashMap.put("activityId", activityId);
            hashMap.put("token", token);
            ShareBookApi.getInstance().getLeftFreeTime(hashMap, HttpUiThread.MAINTHREAD, new HttpCallback<CurrentActivityLeftFreeTime>() {
                @Override
                public void onFailure(final HttpError httpError) {
                }

                @Override
                public void onSuccess(final CurrentActivityLeftFreeTime currentActivityLeftFreeTime) {
                    try {
                        final BookReadRecord value = BookReadRecordHelper.getInstance().get(s);
                        if (value != null) {
                            value.setExpired(currentActivityLeftFreeTime.getExpired());
                            // Saved only when the book already has a read record; any exception
                            // here is printed and dropped.
                            BookReadRecordHelper.getInstance().save(value);
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Requests the pop info for one activity and forwards every reply unchanged to popupCallback,
     * including null or not-ok ones. Unlike fetchPopInfoForUser, it does not touch read records.
     */
    public static void fetchPopInfo(final String s, final PopupCallback<ShareBookDialogInfo> popupCallback) {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        String token;
        if (AppHelper.hasAccount()) {
            token = AppHelper.getAccount().getToken();
        }
        else {
            token = "";
        }
        hashMap.put("token", token);
        hashMap.put("activityId", s);
        ShareBookApi.getInstance().getPopInfo(hashMap, HttpUiThread.MAINTHREAD, new HttpCallback<ShareBookDialogInfo>() {
            @Override
            public void onFailure(final HttpError httpError) {
                if (popupCallback != null) {
                    popupCallback.onError(httpError);
                }
            }

            @Override
            public void onSuccess(final ShareBookDialogInfo shareBookDialogInfo) {
                if (popupCallback != null) {
                    popupCallback.onSuccess(shareBookDialogInfo);
                }
            }
        });
    }

    /**
     * Requests the pop info for the current user without an activity id. Only a non-null ok reply
     * reaches popupCallback, and only then is PopRecordUpdater queued; a null popupCallback also
     * skips the record update.
     */
    public static void fetchPopInfoForUser(final PopupCallback<ShareBookDialogInfo> popupCallback) {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        String token;
        if (AppHelper.hasAccount()) {
            token = AppHelper.getAccount().getToken();
        }
        else {
            token = "";
        }
        hashMap.put("token", token);
        ShareBookApi.getInstance().getPopInfo(hashMap, HttpUiThread.MAINTHREAD, new HttpCallback<ShareBookDialogInfo>() {
            @Override
            public void onFailure(final HttpError httpError) {
                if (popupCallback != null) {
                    popupCallback.onError(httpError);
                }
            }

            @Override
            public void onSuccess(final ShareBookDialogInfo shareBookDialogInfo) {
                if (popupCallback != null && shareBookDialogInfo != null) {
                    if (!shareBookDialogInfo.isOk()) {
                        return;
                    }
                    popupCallback.onSuccess(shareBookDialogInfo);
                    // Queued after the callback returns, so the callback runs before this reply's
                    // expiries are applied to the read records.
                    TaskExecutor.getExecutor().execute(new PopRecordUpdater(shareBookDialogInfo));
                }
            }
        });
    }

    /**
     * Sends the same request as syncBookExpiry, but the reply goes through
     * ShareBookRecordCallback. That callback also resets the book's expiry to 0 on a null or
     * not-ok reply and forwards ok replies to a LeftFreeTimeCallback. Books outside every activity
     * send no request.
     */
    public static void fetchLeftFreeTime(final String s) {
        final LeftFreeTimeCallback leftFreeTimeCallback = new LeftFreeTimeCallback();
        final String activityId;
        if (!TextUtils.isEmpty((CharSequence)(activityId = findActivityIdByBook(s)))) {
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            String token;
            if (AppHelper.hasAccount()) {
                token = AppHelper.getAccount().getToken();
            }
            else {
                token = "";
            }
            hashMap.put("activityId", activityId);
            hashMap.put("token", token);
            ShareBookApi.getInstance().getLeftFreeTime(hashMap, HttpUiThread.MAINTHREAD, new ShareBookRecordCallback(leftFreeTimeCallback, s));
        }
    }
}
