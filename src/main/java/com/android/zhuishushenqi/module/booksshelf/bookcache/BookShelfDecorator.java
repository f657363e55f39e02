package com.android.zhuishushenqi.module.booksshelf.bookcache;

import java.util.List;

/**
 * Works on a freshly loaded shelf list before it is shown: the shelf ad slots are counted from
 * its rows.
 */
public class BookShelfDecorator {

    public void decorate(List<ShelfItem> items) {
        BookShelfAdProcessor.getInstance().updateAdCount(items);
    }
}
