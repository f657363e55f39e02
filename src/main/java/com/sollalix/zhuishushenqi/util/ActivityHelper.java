package com.sollalix.zhuishushenqi.util;

import android.content.Context;

import com.android.base.TaskExecutor;
import com.android.zhuishushenqi.apimanager.AccountApiManager;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.NotifEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.NotifCountRoot;

/**
 * The signed-in user's unread notifications. Setting the account reloads the counts from the server
 * and announces them with a NotifEvent; the notification screens mark them read.
 */
public class ActivityHelper {
    private static ActivityHelper instance;
    private final Context context;
    private Account account;
    private volatile int unreadCount;
    private volatile int unimpNotif;

    private ActivityHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ActivityHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityHelper(context);
        }
        return instance;
    }

    public void setAccount(Account account) {
        this.account = account;
        if (account == null || account.getToken() == null) {
            this.unreadCount = 0;
            this.unimpNotif = 0;
            BusHolder.getBus().post(new NotifEvent());
            return;
        }
        final String token = account.getToken();
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NotifCountRoot root = AccountApiManager.getInstance().getApi().getNotifCount(token).execute().body();
                    if (root != null && root.isOk()) {
                        ActivityHelper.this.unreadCount = root.getImportant();
                        ActivityHelper.this.unimpNotif = root.getUnimportant();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BusHolder.getBus().post(new NotifEvent());
            }
        });
    }

    /**
     * Unread important notifications.
     */
    public int getUnreadCount() {
        return this.unreadCount;
    }

    /**
     * Unread other notifications.
     */
    public int getUnimpNotif() {
        return this.unimpNotif;
    }

    /**
     * The important notifications have been seen.
     */
    public void clearPending() {
        this.unreadCount = 0;
    }

    /**
     * Important notifications up to now are listed as read from now on.
     */
    public void clearRecent() {
        ToastUtil.putString(this.context, "pref_new_imp_notif_time", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * The other notifications' page was left: they have been seen and are listed as read from now on.
     */
    public void onPagePause() {
        this.unimpNotif = 0;
        ToastUtil.putString(this.context, "pref_new_unimp_notif_time", String.valueOf(System.currentTimeMillis()));
    }
}
