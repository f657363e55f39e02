package com.android.base.di;

import com.android.zhuishushenqi.module.booksshelf.BookShelfFragment;

/**
 * Wires the screens whose presenters the component builds.
 */
public interface AppComponent2 {
    void inject(BookShelfFragment fragment);
}
