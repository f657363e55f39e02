/*
 * Process-wide holder for local text books found by a full storage scan. startScan resets the list
 * and hands callbacks to FileNodeCounter; these feed each found file, progress tick and completion
 * to the presenter. The filter and sort methods build display lists from the collected books,
 * using the size threshold and order stored in session prefs. setPresenter must be called before
 * startScan, and resetInstance discards the singleton.
 */
package com.android.zhuishushenqi.module.localbook;

import android.os.Environment;

import com.sollalix.zhuishushenqi.util.LogUtil;
import com.android.zhuishushenqi.module.localbook.rule.LocalBookRuleFactory$SizeRuleItem;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 本地书扫描管理
 */

public class LocalBookScanner {
    /**
     * Size threshold in bytes, 100 × 1024; startScan and each filter call refresh it from prefs.
     */
    public long minFileSize = 102400L;

    private LocalBookPresenter presenter;
    /**
     * Created afresh by startScan and null before it; the filters then return an empty list.
     */
    private Vector<TxtFileWrapper> books;
    /**
     * Order mode used by sortAndFilterBooksBySize; SortComparator defines the values.
     */
    private int orderType = 5;

    /**
     * Number of progress ticks since the last clearBooks.
     */
    private volatile AtomicLong scanCount = new AtomicLong(0L);

    private static volatile LocalBookScanner instance;

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static LocalBookScanner getInstance() {
        if (instance == null) {
            synchronized (LocalBookScanner.class) {
                if (instance == null) {
                    instance = new LocalBookScanner();
                }
            }
        }
        return instance;
    }

    public synchronized List<TxtFileWrapper> getSortedBooks(int sortType) {
        orderType = SessionPrefs.getInstance().getInt("KEY_CONDITION_ORDER_TYPE", 5);
        // The argument is the field's current value, read before filterBooksBySize refreshes the
        // field from prefs.
        List<TxtFileWrapper> sorted = this.filterBooksBySize(minFileSize);
        if (sorted.size() > 1) {
            Collections.sort(sorted, new SortComparator(sortType));
        }
        return sorted;
    }

    public List<TxtFileWrapper> filterBooksBySize(long minSize) {
        minFileSize = SessionPrefs.getInstance().getLong("KEY_CONDITION_SORT_SIZE", 100L * 1024L);
        List<TxtFileWrapper> filtered = new ArrayList<>();
        if (books == null) {
            return filtered;
        }
        for (TxtFileWrapper book : books) {
            // Strictly greater: with a 102400-byte threshold, a file of exactly 102400 bytes is
            // dropped.
            if (book.getBookFile().getFileSize() > minSize) {
                filtered.add(book);
            }
        }
        return filtered;
    }

    public List<TxtFileWrapper> sortAndFilterBooksBySize(long minSize) {
        minFileSize = SessionPrefs.getInstance().getLong("KEY_CONDITION_SORT_SIZE", 100L * 1024L);

        if (books != null && books.size() > 1) {
            // Sorts the shared list in place, so later reads of books see this order too.
            Collections.sort(books, new SortComparator(orderType));
        }

        List<TxtFileWrapper> filtered = new ArrayList<>();
        if (books == null) {
            return filtered;
        }
        for (TxtFileWrapper book : books) {
            if (book.getBookFile().getFileSize() > minSize) {
                filtered.add(book);
            }
        }
        return filtered;
    }

    static void addBook(LocalBookScanner scanner, TxtFileWrapper wrapper) {
        scanner.books.add(wrapper);
        // The total is the size after adding, so the first book found reports 1.
        scanner.presenter.notifyBookScanned(wrapper, scanner.books.size());
    }

    static void notifyScanProgress(LocalBookScanner scanner) {
        // Holding the scanner's lock keeps the increment and the notification together, so counts
        // reach the presenter in increasing order.
        synchronized (scanner) {
            scanner.presenter.notifyScanCount(scanner.scanCount.incrementAndGet());
        }
    }

    static void notifyScanComplete(LocalBookScanner scanner) {
        LogUtil.debug("scanLocalBookFiles", "onScanComplete");
        scanner.presenter.notifyScanComplete(scanner.books.size());
    }

    public void clearBooks() {
        if (books != null) {
            books.clear();
        }
        scanCount.set(0L);
    }

    public void resetInstance() {
        instance = null;
    }

    public void startScan() {
        // Without mounted external storage, the user is told and no scan starts, leaving books
        // unchanged.
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            ToastUtil.showToast("SD卡损坏或不存在");
            return;
        }

        minFileSize = SessionPrefs.getInstance().getLong(
                "KEY_CONDITION_SORT_SIZE",
                LocalBookRuleFactory$SizeRuleItem.ITEM_100K.getSize());  // 本地书最小100k

        orderType = SessionPrefs.getInstance().getInt(
                "KEY_CONDITION_ORDER_TYPE",
                1);

        // Replaces any earlier list; the filter methods return empty lists until this first runs.
        books = new Vector<>();

        // The view clears its list before the first notifyBookScanned arrives.
        presenter.notifyBooksCleared();

        FileNodeCounter.createFullScanWithZipFile(new FileNodeCounter.ScanFileCallBack() {
            @Override
            public void onProgress() {
                LocalBookScanner.notifyScanProgress(LocalBookScanner.this);
            }

            @Override
            public void onFinish() {
                LocalBookScanner.notifyScanComplete(LocalBookScanner.this);
            }

            @Override
            public void onFileFound(Object o) {
                addBook(LocalBookScanner.this, (TxtFileWrapper) o);
            }
        });
    }

    public void setPresenter(LocalBookPresenter presenter) {
        this.presenter = presenter;
    }
}
