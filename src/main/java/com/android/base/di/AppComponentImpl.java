package com.android.base.di;

import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookRecordV3Helper;
import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.CloudReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.TocReadRecordHelper;
import com.android.zhuishushenqi.model.http.BookShelfHttpHelper;
import com.android.zhuishushenqi.module.booksshelf.BookShelfFragment;
import com.android.zhuishushenqi.module.booksshelf.BookShelfMembersInjector;
import com.android.zhuishushenqi.module.booksshelf.BookShelfPresenter;
import com.android.zhuishushenqi.module.booksshelf.activities.ActivityProcessor;
import com.android.zhuishushenqi.module.booksshelf.activities.ActivityProcessorInjector;
import com.android.zhuishushenqi.module.booksshelf.bookcache.BookCacheHelper;
import com.android.zhuishushenqi.module.booksshelf.bookcache.BookShelfDecorator;
import com.android.zhuishushenqi.module.booksshelf.bookcache.BookShelfSyncManager;
import com.android.zhuishushenqi.module.booksshelf.bookcache.BookShelfSyncProcessor;
import com.android.zhuishushenqi.module.booksshelf.bookcache.BookShelfSyncUploader;
import com.android.zhuishushenqi.module.booksshelf.bookcache.BookShelfV3Processor;
import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfSorter;
import com.android.zhuishushenqi.module.booksshelf.recommend.EmptyRecommendPresenter;

/**
 * The app component: the shelf processors, their sync manager and uploader live once per app;
 * the DB helpers are their own singletons; the rest is built per injection.
 */
class AppComponentImpl implements AppComponent, AppComponent2 {
    private BookShelfV3Processor shelfProcessor;
    private BookShelfSyncManager syncManager;
    private BookShelfSyncUploader syncUploader;

    private synchronized BookShelfV3Processor shelfProcessor() {
        if (shelfProcessor == null) {
            shelfProcessor = new BookShelfV3Processor();
        }
        return shelfProcessor;
    }

    private synchronized BookShelfSyncManager syncManager() {
        if (syncManager == null) {
            syncManager = new BookShelfSyncManager();
        }
        return syncManager;
    }

    private synchronized BookShelfSyncUploader syncUploader() {
        if (syncUploader == null) {
            syncUploader = new BookShelfSyncUploader();
        }
        return syncUploader;
    }

    private ShelfSorter shelfSorter() {
        ShelfSorter sorter = new ShelfSorter();
        BookCacheHelper.INSTANCE.setReadRecordHelper(sorter, BookReadRecordHelper.getInstance());
        return sorter;
    }

    @Override
    public void inject(ActivityProcessor processor) {
        ActivityProcessorInjector.injectBase(processor, UserHelper.getInstance());
        ActivityProcessorInjector.injectBookCache(processor, shelfProcessor());
    }

    @Override
    public void inject(BookShelfV3Processor processor) {
        BookCacheHelper helper = BookCacheHelper.INSTANCE;
        helper.setShelfSyncManager(processor, syncManager());
        helper.setSyncRecordHelper(processor, BookSyncRecordHelper.getInstance());
        helper.setTocReadHelper(processor, TocReadRecordHelper.getInstance());
        helper.setProcessorReadRecordHelper(processor, BookReadRecordHelper.getInstance());
        helper.setAccountManager(processor, UserHelper.getInstance());
        helper.setShelfUploader(processor, syncUploader());
        helper.setShelfSecondaryListener(processor, shelfSorter());
        helper.setRecordV3Helper(processor, BookRecordV3Helper.getInstance());
        helper.setShelfHttpHelper(processor, new BookShelfHttpHelper());
        helper.setShelfDecorator(processor, new BookShelfDecorator());
        helper.setCloudReadHelper(processor, CloudReadRecordHelper.getInstance());
    }

    @Override
    public void inject(BookShelfSyncProcessor processor) {
        BookCacheHelper.INSTANCE.setProcessorListener(processor, UserHelper.getInstance());
        BookCacheHelper.INSTANCE.setProcessorShelf(processor, shelfProcessor());
        BookCacheHelper.INSTANCE.setProcessorSyncManager(processor, syncManager());
    }

    @Override
    public void inject(BookShelfFragment fragment) {
        BookShelfPresenter presenter = new BookShelfPresenter();
        BookShelfMembersInjector.injectCacheCallback(presenter, new EmptyRecommendPresenter());
        BookShelfMembersInjector.injectCacheDispatcher(presenter, new BookShelfDecorator());
        BookShelfMembersInjector.injectCacheSink(presenter, syncUploader());
        BookShelfMembersInjector.injectCacheTask(presenter, shelfSorter());
        BaseActivityMembersInjector.injectFragmentPresenter(fragment, presenter);
    }
}
