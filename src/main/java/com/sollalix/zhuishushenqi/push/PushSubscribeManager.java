package com.sollalix.zhuishushenqi.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.zhuishushenqi.deviceinfo.DeviceInfo;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.v.HttpCallback;

import app.info.AppInfoHolder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The books whose chapter updates are pushed to this device, and the report of a tapped push. The
 * subscribed ids are kept on the device and sent to the push backend after every change.
 */
public class PushSubscribeManager {
    private static final String PREFS = "push_subscribe";
    private static final String KEY_BOOKS = "subscribed_books";
    // The action id a push message reports when the user tapped it.
    public static final int ACTION_CLICKED = 90001;

    private static PushSubscribeManager instance;

    public static synchronized PushSubscribeManager getInstance() {
        if (instance == null) {
            instance = new PushSubscribeManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppInfoHolder.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized Set<String> getSubscribedBooks() {
        return new HashSet<>(prefs().getStringSet(KEY_BOOKS, new HashSet<String>()));
    }

    public synchronized void subscribeBook(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        Set<String> books = getSubscribedBooks();
        if (books.add(bookId)) {
            saveAndUpload(books);
        }
    }

    public synchronized void unsubscribeBook(String bookId) {
        Set<String> books = getSubscribedBooks();
        if (books.remove(bookId)) {
            saveAndUpload(books);
        }
    }

    public synchronized void unsubscribeBooks(String[] bookIds) {
        if (bookIds == null) {
            return;
        }
        Set<String> books = getSubscribedBooks();
        boolean changed = false;
        for (String bookId : bookIds) {
            changed |= books.remove(bookId);
        }
        if (changed) {
            saveAndUpload(books);
        }
    }

    private void saveAndUpload(Set<String> books) {
        prefs().edit().putStringSet(KEY_BOOKS, books).apply();
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", DeviceInfo.getUuid());
        params.put("token", AppHelper.getTokenOrEmpty());
        params.put("books", TextUtils.join(",", books));
        HttpManager.getInstance().post(HttpRequestMethod.POST, ApiService.getApiHost() + "/push/subscribe", params,
                String.class, new IgnoreResultCallback());
    }

    /**
     * Tells the push backend what the user did with message messageId of push task taskId.
     */
    public void sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(messageId)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", DeviceInfo.getUuid());
        params.put("taskId", taskId);
        params.put("messageId", messageId);
        params.put("actionId", String.valueOf(actionId));
        params.put("packageName", context.getPackageName());
        HttpManager.getInstance().post(HttpRequestMethod.POST, ApiService.getApiHost() + "/push/feedback", params,
                String.class, new IgnoreResultCallback());
    }

    /**
     * Neither report changes what the user sees, so its answer is not needed.
     */
    static class IgnoreResultCallback implements HttpCallback<String> {
        @Override
        public void onFailure(HttpError error) {
        }

        @Override
        public void onSuccess(String result) {
        }
    }
}
