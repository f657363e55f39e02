package com.android.zhuishushenqi.module.booksshelf.bookcache;

import android.content.Context;

import com.android.zhuishushenqi.model.db.dbhelper.AudioRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.AudioRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.sollalix.zhuishushenqi.model.BookFeed;
import com.sollalix.zhuishushenqi.model.TxtFileObject;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.info.AppInfoHolder;

/**
 * Loads the shelf rows (read records, one feed entry for the feeding books, local txt files and
 * audio records) and sorts them by the order chosen under "key_shelf_sort": 0 by update time, 1
 * (the default) by read time. Pinned rows come first either way.
 */
public class ShelfSorter {

    BookReadRecordHelper readRecordHelper;

    private BookReadRecordHelper recordHelper() {
        return readRecordHelper != null ? readRecordHelper : BookReadRecordHelper.getInstance();
    }

    private static int getSortType(Context context) {
        return ToastUtil.getInt(context, "key_shelf_sort", 1);
    }

    /**
     * The key ShelfItemComparator orders by, larger first: the feed entry's last action time, else
     * the update time for sort type 0 and the read time otherwise.
     */
    static long getSortKey(ShelfSorter sorter, ShelfItem item, int sortType) {
        if (item.getType() == 3 && item.getFeed() != null) {
            return item.getFeed().getLastActionTime();
        }
        return sortType == 0 ? item.getAddTime() : item.getSortTime();
    }

    public List<ShelfItem> loadShelfItems() {
        Context context = AppInfoHolder.getInstance().getContext();
        List<ShelfItem> items = new ArrayList<>();
        BookReadRecordHelper helper = recordHelper();
        for (BookReadRecord record : helper.getAllWithTopNoFeed()) {
            ShelfItem item = new ShelfItem();
            item.setReadRecord(record);
            item.setAddTime(record.getUpdated() != null ? record.getUpdated().getTime() : 0L);
            item.setSortTime(record.getReadTime() != null ? record.getReadTime().getTime() : 0L);
            items.add(item);
        }
        List<BookReadRecord> feedRecords = helper.getAllFeeding();
        if (feedRecords != null && !feedRecords.isEmpty()) {
            items.add(createFeedItem(context, helper, feedRecords));
        }
        List<BookFile> txtFiles = TxtFileObject.getTxtFiles();
        if (txtFiles != null) {
            for (BookFile file : txtFiles) {
                ShelfItem item = new ShelfItem();
                item.setBookFile(file);
                long updated = file.getUpdated() != null ? file.getUpdated().getTime() : 0L;
                item.setAddTime(updated);
                item.setSortTime(updated);
                items.add(item);
            }
        }
        List<AudioRecord> audioRecords = AudioRecordHelper.getInstance().findAll();
        if (audioRecords != null) {
            for (AudioRecord record : audioRecords) {
                ShelfItem item = new ShelfItem();
                item.setAudioRecord(record);
                item.setAddTime(record.getLastUpdate());
                item.setSortTime(record.getLastRead());
                items.add(item);
            }
        }
        return sortItems(items);
    }

    /**
     * One entry stands for every feeding book. Its time is the newest last action among them, and
     * its title names the first fattened book, or else counts the feeding books.
     */
    private ShelfItem createFeedItem(Context context, BookReadRecordHelper helper, List<BookReadRecord> feedRecords) {
        BookFeed feed = new BookFeed();
        long lastActionTime = 0L;
        for (BookReadRecord record : feedRecords) {
            if (record.getLastActionTime() > lastActionTime) {
                lastActionTime = record.getLastActionTime();
            }
        }
        feed.setLastActionTime(lastActionTime);
        List<BookReadRecord> fatRecords = helper.getAllFeedFat();
        if (fatRecords == null || fatRecords.isEmpty()) {
            feed.setFat(false);
            feed.setTitle(context.getString(R.string.shelf_feed_title, feedRecords.size()));
        } else {
            feed.setFat(true);
            feed.setTitle(context.getString(R.string.shelf_feed_fat_title, fatRecords.get(0).getTitle()));
        }
        ShelfItem item = new ShelfItem();
        item.setFeed(feed);
        return item;
    }

    public List<ShelfItem> sortItems(List<ShelfItem> items) {
        if (items != null && items.size() > 1) {
            Collections.sort(items, new ShelfItemComparator(this, getSortType(AppInfoHolder.getInstance().getContext())));
        }
        return items;
    }
}
