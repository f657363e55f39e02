/*
 * Takes its activity from BookShelfHelper at construction, so the helper must be non-null at that
 * point. reportEvent does nothing until setBookInfo has supplied a non-null book. It also stops
 * when the activity is gone or any other collaborator is null; readHelper is checked for null but
 * not otherwise used. The event's param1 comes from the helper's bookId, not from bookInfo.
 */
package com.sollalix.zhuishushenqi.ui.bookdetail;

import android.app.Activity;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;

import java.util.HashMap;

/**
 * 上报埋点事件 29 后进入阅读。
 */
public class BookShelfTracker {

    private Activity activity;
    private BookShelfHelper shelfHelper;
    private UserAccountState readHelper;
    private BookReadLauncher shelfView;
    private BookDetailParams options;
    private BookInfo bookInfo;

    public BookShelfTracker(BookShelfHelper shelfHelper, UserAccountState readHelper, BookReadLauncher shelfView, BookDetailParams options) {
        this.shelfHelper = shelfHelper;
        this.readHelper = readHelper;
        this.shelfView = shelfView;
        this.options = options;
        activity = shelfHelper.activity;
    }

    public void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    public void reportEvent() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) return;
        if (shelfHelper == null) {
            return;
        }
        if (readHelper == null) {
            return;
        }
        if (shelfView == null) {
            return;
        }
        if (bookInfo == null) {
            return;
        }
        int id = AppConstants.flag;
        HashMap<String, String> params = new HashMap();
        String bookId = shelfHelper.getBookId();
        params.put("param1", bookId);
        // options is not null-checked here, unlike the other collaborators. param8 is added only
        // for a non-empty question title, matching the shelf events in BookShelfHelper.
        if (!TextUtils.isEmpty(options.exposureQuestionTitle)) {
            params.put("param8", options.exposureQuestionTitle);
        }
        AppHelper.recordEventWithParams("29", AppHelper.buildEventId(), options.localCode, params);

        if (AppState.debugMode) {

        }

        // 直接进入阅读界面
        shelfView.openReader();
    }
}
