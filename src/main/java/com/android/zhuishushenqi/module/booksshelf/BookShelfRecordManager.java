/*
 * Keeps two records of books just added to the shelf: a process-wide in-memory map from book id to
 * the shelf view to animate, and a preferences store where a value of 1 marks a book id as
 * recorded. Callers register views with addAnimView and mark books with addBookRecord.
 * playAndClearAnimViews later pulses each visible registered view, drops its entry and record, and
 * finally wipes the whole store. isBookRecorded answers from the store alone, so it stays true
 * until a removal or that final wipe.
 */
package com.android.zhuishushenqi.module.booksshelf;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.sollalix.zhuishushenqi.ui.prefs.BasePrefs;
import com.sollalix.zhuishushenqi.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 临时记录用户添加到书架上的书，用于动画效果
 */
public class BookShelfRecordManager {

    private static final String TAG = "j";
    /**
     * Lazily created in getInstance; the second null check inside the lock stops two threads that
     * both passed the first check from each building one.
     */
    private static BookShelfRecordManager instance;
    private Map<String, View> animViews; // 记录添加动画View
    private BasePrefs bookRecords; // 记录添加到书架的书

    private BookShelfRecordManager() {
        animViews = new HashMap<>(8);
        bookRecords = new BookRecordStore("sp_bookshelf_add_record");
    }

    public static BookShelfRecordManager getInstance() {
        if (instance == null) {
            synchronized (BookShelfRecordManager.class) {
                if (instance == null) {
                    instance = new BookShelfRecordManager();
                }
            }
        }
        return instance;
    }

    public void addAnimView(String bookId, View view) {
        LogUtil.debug(TAG, "addAnimView bookId:" + bookId);
        if (TextUtils.isEmpty(bookId) || view == null) {
            return;
        }
        if (animViews == null) {
            animViews = new HashMap<>(8);
        }
        // A repeated book id replaces the earlier view, so only the last view registered for that
        // book is animated.
        animViews.put(bookId, view);
    }

    public void addBookRecord(String bookId) {
        if (bookRecords != null) {
            LogUtil.debug(TAG, "addBookRecord bookId:" + bookId);
            bookRecords.putInt(bookId, 1);
        }
    }

    /**
     * 判断书是否被记录
     */
    public boolean isBookRecorded(String bookId) {
        // A missing key returns the default -1, and removeBookRecord leaves -1 behind, so only an
        // explicit 1 counts as recorded.
        return bookRecords != null && (1 == bookRecords.getInt(bookId, -1));
    }

    public void removeBookRecords(String[] bookIds) {
        LogUtil.debug(TAG, "removeBookRecord bookId:");
        if (bookIds == null || bookIds.length == 0) {
            return;
        }
        if (bookRecords != null) {
            // This goes through BasePrefs.removeKeyArray, not the removeKeys override below, so no
            // commit2 call is added here.
            bookRecords.removeKeyArray(bookIds);
        }
    }

    /**
     * 移除书的记录
     */

    public void removeBookRecord(String bookId) {
        LogUtil.debug(TAG, "removeBookRecord bookId:" + bookId);
        if (TextUtils.isEmpty(bookId)) {
            return;
        }

        if (bookRecords != null) {
            // Writing -1 before removing means isBookRecorded still reads false even if the key
            // were left in place.
            bookRecords.putInt(bookId, -1);
            bookRecords.removeKeys(bookId);
        }
    }

    /**
     * 播放并清除记录的动画
     */
    public void playAndClearAnimViews(Context context) {
        if (this.animViews == null) {
            return;
        }

        try {
            Set<Entry<String, View>> views = animViews.entrySet();
            Iterator<Entry<String, View>> iterator = views.iterator();
            Entry<String, View> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                if (entry != null) {
                    String bookId = entry.getKey();
                    View shelfSingleView = entry.getValue();
                    if (shelfSingleView != null && shelfSingleView.getVisibility() == View.VISIBLE) {
                        // Scales from full size to 1.2 times around the view's center; with 500 ms
                        // and one reverse repeat it grows for 500 ms, then shrinks back for
                        // another 500 ms, 1000 ms in all.
                        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                        animation.setDuration(500);
                        animation.setRepeatCount(1);
                        animation.setRepeatMode(Animation.REVERSE);
                        try {
                            shelfSingleView.startAnimation(animation);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    // Removing through the iterator keeps the loop valid. Entries whose view is
                    // null or not visible are also dropped and un-recorded, just without the
                    // animation.
                    iterator.remove();
                    removeBookRecord(bookId);
                }
            }
        } catch (Throwable t) {
            // If anything fails mid-loop, the views not yet processed are discarded rather than
            // kept for a later call.
            if (this.animViews != null) {
                this.animViews.clear();
            }
        }
        if (bookRecords != null) {
            // Clears every record, including books that never had an animation view registered.
            bookRecords.clearAll();
        }
    }

    public static class BookRecordStore extends BasePrefs {

        BookRecordStore(String name) {
            super(name);
        }

        @Override
        public void removeKeys(String... keys) {
            super.removeKeys(keys);
            // Every removeKeys on this store, including the one in removeBookRecord, is followed
            // by commit2.
            commit2();
        }
    }
}
