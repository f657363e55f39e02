/*
 * The entry point for bookshelf sync. It runs as a singleton whose user helper, V3 processor and
 * sync manager are injected in initialize. Each sync first deletes the new-user recommended books
 * once the configured number of hours since first launch has passed. After that, a logged-out user
 * gets only an update check on the local book ids through the sync manager. A logged-in user is
 * handed to the V3 processor's syncBookShelf. In either branch the listener's onDone runs before
 * that work starts, and only for the cases each branch lists.
 */
package com.android.zhuishushenqi.module.booksshelf.bookcache;

import android.text.TextUtils;

import com.android.zhuishushenqi.base.BaseComponent;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.module.login.helper.LoginAttemptCounter;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.NewUserWelfareModel;
import com.sollalix.zhuishushenqi.ui.newuserwelfare.NewUserWelfareManager;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.util.LogUtil;
import app.prefs.AppPrefs;
import app.prefs.PrefsBase;
import app.util.AppUtils;

import java.util.List;

public class BookShelfSyncProcessor extends BaseComponent {

    private static volatile BookShelfSyncProcessor instance;
    /**
     * These three fields are null until initialize injects them, so sync must not run before that.
     */
    UserHelper userHelper;
    BookShelfV3Processor bookShelfProcessor;
    BookShelfSyncManager syncManager;

    public static BookShelfSyncProcessor getInstance() {
        if (instance == null) {
            synchronized (BookShelfSyncProcessor.class) {
                if (instance == null) {
                    instance = new BookShelfSyncProcessor();
                }
            }
        }
        return instance;
    }

    @Override
    protected void initialize() {
        getDefaultHelper().inject(this);
    }

    /**
     * isAppLoaded matters only for the login types, where it decides whether the listener is told.
     * listener may be null.
     */
    public void sync(final BookShelfSyncType type, final boolean isAppLoaded, Listener listener) {


        // A user counts as logged in only when the stored token is non-empty.
        boolean isLogin = !TextUtils.isEmpty(userHelper.getToken());
        boolean hasReadBook = BookReadRecordHelper.getInstance().hasReadBook();
        cn.jzvd.Utils.getDataCallback();
        NewUserWelfareModel.Data welfareData = NewUserWelfareManager.welfareData;

        // 新用户偏好推荐书在首次启动超过配置的小时数后从书架删除
        PrefsBase sessionPrefs = AppPrefs.getSessionPrefs();
        String adfree_new_user_prefer_recommend_book_id_will_be_deleted = sessionPrefs.getString("key_new_user_prefer_recommend_book_id_will_be_deleted");

        // The stored value is a comma-separated list of book ids; an empty value skips the purge.
        if (!TextUtils.isEmpty(adfree_new_user_prefer_recommend_book_id_will_be_deleted)) {
            long adfree_first_launch_time = ToastUtil.getLong(AppInfoHolder.getInstance().getContext(), "PREF_FIRST_LAUNCH_TIME", 0L);
            long currentTime = System.currentTimeMillis();

            // A first-launch time of 0, or one later than now, skips the purge.
            if (adfree_first_launch_time != 0 && adfree_first_launch_time <= currentTime) {

                String adFreeDeleteInterval = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "adfree_new_user_delete_prefer_recommend_book_interval");

                int intervalInt = 0;
                try {
                    // A missing or non-numeric interval leaves 0 hours, so the books are deleted
                    // on the next sync.
                    intervalInt = Integer.parseInt(adFreeDeleteInterval);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // Hours become milliseconds: 24 gives 24*60*60*1000 = 86,400,000. The 60L makes
                // the product a long, so it cannot overflow int.
                if (currentTime - adfree_first_launch_time >= intervalInt * 60L * 60 * 1000) {
                    String[] idsWillBeDeleted = adfree_new_user_prefer_recommend_book_id_will_be_deleted.split(",");
                    for (String id : idsWillBeDeleted) {
                        BookReadRecordHelper.getInstance().delete(id);
                    }
                    // Clearing the list makes the purge happen once.
                    AppPrefs.getSessionPrefs().putString("key_new_user_prefer_recommend_book_id_will_be_deleted", "");
                }
            }
        }


        if (!isLogin) {
            // For a logged-out user, only a manual sync is reported done, and that happens before
            // the update check finishes.
            if (listener != null && type == BookShelfSyncType.BOOKSHELF_USER_SYNC) {
                listener.onDone();
            }
            BookShelfSyncManager manager = syncManager;
            BookSyncCallback callback = new SyncCallback() {
                @Override
                public void onFail(Throwable throwable) {
                    // Failures post the book-sync event only for home, pull-refresh and manual
                    // syncs; login types stay silent.
                    if (type == BookShelfSyncType.BOOKSHELF_HOME_SYNC || type == BookShelfSyncType.BOOKSHELF_PULL_REFRESH || type == BookShelfSyncType.BOOKSHELF_USER_SYNC) {
                        AppUtils.postBookSync(BusHolder.getBus());
                    }
                }

                @Override
                public BookShelfSyncProcessor getProcessor() {
                    return BookShelfSyncProcessor.this;
                }
            };
            List<BookReadRecord> all = manager.bookReadRecordHelper.getAll();
            String allBookIds = manager.bookReadRecordHelper.getAllBookIds();
            // With no local books there is nothing to ask the server, so the sync event is posted
            // right away.
            if (TextUtils.isEmpty(allBookIds)) {
                LogUtil.debug(tag, "sync onNoNeedUpdate");
                AppUtils.postBookSync(BusHolder.getBus());
            } else {
                // safeSubscribe routes any error thrown by the subscriber to its own error
                // handling.
                manager.bookShelfHttpHelper.getBookUpdates(allBookIds).safeSubscribe(new ReadUpdatesSubscriber(manager, all, type, callback));
            }
        } else {
            // isLogin is reused from here on to mean "a login sync with the app already loaded".
            if (type == BookShelfSyncType.LOGIN_IN_APP || type == BookShelfSyncType.LOGIN_IN_FIRST) {
                isLogin = isAppLoaded;
            } else {
                isLogin = false;
            }

            LogUtil.debug("hasReadBook", "" + hasReadBook);

            // The logged-in listener fires for those login syncs, for a manual sync, or when the
            // login counter's isAtEleven check holds.
            if (listener != null && (isLogin || type == BookShelfSyncType.BOOKSHELF_USER_SYNC || LoginAttemptCounter.getInstance().isAtEleven())) {
                listener.onDone();
            }
            // The first argument is true when the user has no read book.
            bookShelfProcessor.syncBookShelf(!hasReadBook, AppInfoHolder.getInstance().getContext(), type);
        }
    }

    /**
     * The trigger of a sync; it decides the listener and failure paths above.
     */
    public enum BookShelfSyncType {
        LOGIN_IN_APP,
        LOGIN_IN_FIRST,
        BOOKSHELF_PULL_REFRESH, //下拉刷新
        BOOKSHELF_USER_SYNC, //手动触发
        BOOKSHELF_HOME_SYNC
    }

    /**
     * Called at most once per sync call, and before the sync work completes.
     */
    public interface Listener {
        void onDone();
    }

    /**
     * The callback of one logged-out update check; it knows the processor that started it.
     */
    public interface SyncCallback extends BookSyncCallback {
        BookShelfSyncProcessor getProcessor();
    }
}
