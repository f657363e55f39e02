/*
 * Mediates between the screen and the shared scanner: it starts scans, relays each found book,
 * progress count and completion to the view, and posts scan progress on the event bus. It also
 * stores order and size choices in session prefs before reloading the list.
 */
package com.android.zhuishushenqi.module.localbook;

import com.android.base.IPresenter;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.model.event.LocalBookScanProgressEvent;
import com.android.zhuishushenqi.module.localbook.rule.LocalBookRuleFactory$SizeRuleItem;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;

import java.util.List;

public class LocalBookPresenter extends BasePresenter<LocalBookView> implements IPresenter {
    LocalBookScanner scanner;

    public LocalBookPresenter() {
        scanner = LocalBookScanner.getInstance();
    }

    @Override
    public void detach() {
        super.detach();
        // Drops the singleton, so the next getInstance call builds a fresh scanner with no books.
        scanner.resetInstance();
    }

    public void notifyBookScanned(TxtFileWrapper wrapper, int total) {
        this.view.onBookScanned(wrapper, total);
        // false marks an in-progress event; notifyScanComplete posts the same event with true.
        BusHolder.getBus().post(new LocalBookScanProgressEvent(total, false));
    }

    public void notifyScanComplete(int total) {
        this.view.onScanComplete(total);
        BusHolder.getBus().post(new LocalBookScanProgressEvent(total, true));
    }

    public void notifyScanCount(long count) {
        this.view.onScanCountUpdated(count);
    }

    public void notifyBooksCleared() {
        this.view.onBooksCleared();
    }

    public void startScan() {
        // The presenter must be set before scanning, because the scanner's callbacks call back
        // into it.
        scanner.setPresenter(this);
        LocalBookUtil.recordScanStartTime();
        scanner.clearBooks();
        scanner.startScan();
    }

    public void changeOrder(int newOrderType) {
        SessionPrefs.getInstance().putInt("KEY_CONDITION_ORDER_TYPE", newOrderType);
        List<TxtFileWrapper> books = scanner.getSortedBooks(newOrderType);
        // A null or empty list is reported with a count of 0.
        this.view.onBooksLoaded(books, cn.jzvd.Utils.isEmpty(books) ? 0 : books.size());
    }

    public void changeSizeFilter(long filteredSize) {
        long size = SessionPrefs.getInstance().getLong("KEY_CONDITION_SORT_SIZE", LocalBookRuleFactory$SizeRuleItem.ITEM_100K.getSize());

        // Unchanged threshold: nothing is saved or reloaded.
        if (filteredSize == size) {
            return;
        }

        SessionPrefs.getInstance().putLong("KEY_CONDITION_SORT_SIZE", filteredSize);

        // A higher threshold, e.g. raised from 102400 to 512000 bytes, is served by filtering the
        // books already held; a lower one starts a full rescan.
        if (filteredSize > size) {
            List<TxtFileWrapper> books = scanner.sortAndFilterBooksBySize(filteredSize);
            this.view.onBooksLoaded(books, cn.jzvd.Utils.isEmpty(books) ? 0 : books.size());
        } else {
            this.startScan();
        }
    }
}
