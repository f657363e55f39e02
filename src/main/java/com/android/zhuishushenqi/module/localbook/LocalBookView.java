/*
 * Callbacks the presenter uses to push scan progress, completion, list clearing and reloaded book
 * lists to the screen.
 */
package com.android.zhuishushenqi.module.localbook;

import com.android.base.BaseView;

import java.util.List;

interface LocalBookView extends BaseView {
    void onBooksLoaded(List<TxtFileWrapper> books, int count);

    void onBookScanned(TxtFileWrapper book, int total);

    void onScanCountUpdated(long count);

    void onScanComplete(int total);

    void onBooksCleared();
}
