/*
 * Callbacks the batch presenter and its subscriber use: showBooks with the loaded list,
 * showLoadError on failure, and hideLoading after deletion.
 */
package com.android.zhuishushenqi.module.booksshelf.batchprocessing;

import com.android.base.BaseView;
import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;

import java.util.List;

public interface BatchProcessView extends BaseView {
    void showBooks(List<ShelfItem> list);
    void showLoadError();
    void hideLoading();
}
