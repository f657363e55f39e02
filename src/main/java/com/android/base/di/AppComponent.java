package com.android.base.di;

import com.android.zhuishushenqi.module.booksshelf.activities.ActivityProcessor;
import com.android.zhuishushenqi.module.booksshelf.bookcache.BookShelfSyncProcessor;
import com.android.zhuishushenqi.module.booksshelf.bookcache.BookShelfV3Processor;

/**
 * Hands the app-wide shelf components their helpers. Screens only check that it is there and wire
 * their presenters themselves.
 */
public interface AppComponent {
    void inject(ActivityProcessor processor);

    void inject(BookShelfV3Processor processor);

    void inject(BookShelfSyncProcessor processor);
}
