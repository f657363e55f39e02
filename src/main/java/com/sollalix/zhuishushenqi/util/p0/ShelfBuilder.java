/*
 * Builds the ordered bookshelf list by merging several stored sources into BookShelf entries:
 * online read records, one aggregated feed entry, local txt files, network-read books and audio
 * records. loadShelf reads the sort preference and adds entries in a rough order. It positions txt
 * files by date and places the feed entry, then sorts everything with ShelfComparator, which calls
 * back into sortKey. Along the way it deletes audio records selected by two config flags. Until a
 * preference flag is set, it also registers all shelf and feed book ids as unsynced, creating the
 * sync table if the database reports it missing.
 */
package com.sollalix.zhuishushenqi.util.p0;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.model.db.dbhelper.AudioRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookNetReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.AudioRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.android.zhuishushenqi.model.db.dbmodel.BookNetReadRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sollalix.zhuishushenqi.model.BookFeed;
import com.sollalix.zhuishushenqi.model.BookShelf;
import com.sollalix.zhuishushenqi.model.TxtFileObject;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

@NBSInstrumented
public class ShelfBuilder {
    private Context context;

    public ShelfBuilder(Context context) {
        this.context = context;
    }

    // Adds one feed entry that stands for all feeding records
    private void addFeedShelf(List<BookShelf> list, List<BookReadRecord> feedRecords) {
        BookReadRecord importantRecord;
        BookFeed feed = new BookFeed();
        List<BookReadRecord> feedImportant = BookReadRecordHelper.getInstance().getAllFeedFat();
        // Ends as the largest nonzero lastActionTime among the feeding records, or 0 if none has
        // one; e.g. times 0, 500, 300 give 500.
        long lastActionTime = 0;
        for (BookReadRecord bookReadRecord : feedRecords) {
            if (bookReadRecord.lastActionTime != 0) {
                if (lastActionTime == 0 || lastActionTime < bookReadRecord.lastActionTime) {
                    lastActionTime = bookReadRecord.lastActionTime;
                }
            }
        }
        // The fat list comes from a separate query, so the title shows the count of feeding
        // records only when no fat record exists; otherwise it names the first fat record.
        if (feedImportant.isEmpty()) {
            importantRecord = null;
            feed.setFat(false);
            feed.setTitle(String.format(this.context.getString(R.string.shelf_feed_title), new Object[]{Integer.valueOf(feedRecords.size())}));
        } else {
            importantRecord = feedImportant.get(0);
            feed.setFat(true);
            feed.setTitle(String.format(this.context.getString(R.string.shelf_feed_fat_title), new Object[]{importantRecord.getTitle()}));
        }
        BookShelf feedShelf = new BookShelf();
        feedShelf.setBookFeed(feed);
        // sortKey reads this value for type 3 shelves, so it decides where the feed entry lands
        // after the final sort.
        feed.setLastActionTime(lastActionTime);
        list.add(feedShelf);
    }

    // Feed entries sort by last action time, others by update time (type 0) or read time
    static long sortKey(ShelfBuilder shelfBuilder, BookShelf shelf, int type) {
        if (shelf.getType() == 3) {
            return shelf.getBookFeed().getLastActionTime();
        }
        // Mode 0 selects update time and any other mode selects read time; a shelf whose time was
        // never set keeps whatever default BookShelf has.
        return type == 0 ? shelf.getLastUpdate() : shelf.getLastRead();
    }

    /**
     * Returns a new list on each call; the final order comes from ShelfComparator, and the
     * insertion order built before it only matters for ties or when sorting fails.
     */
    public List<BookShelf> loadShelf() {
        boolean hasLatestFeeding;
        long latestFeedUpdatedTime;
        BookShelf orderedShelf;
        BookShelf shelf1;
        boolean willSyncAddRecord;
        BookShelf shelf2;
        // Defaults to 1 (sort by read time); 0 sorts by update time, and the same value picks
        // which record query runs, so the initial order matches the final sort mode.
        int shelf_sort_type = ToastUtil.getInt(this.context, "key_shelf_sort", 1);
        List<BookReadRecord> shelfRecords;
        if (shelf_sort_type == 0) {
            shelfRecords = BookReadRecordHelper.getInstance().getAllWithTopNoFeed();
        } else {
            shelfRecords = BookReadRecordHelper.getInstance().getAllWithTopNoFeedByRead();
        }
        List<BookShelf> shelfs = new ArrayList();
        List<BookReadRecord> feedRecords = BookReadRecordHelper.getInstance().getAllFeeding();
        if (feedRecords.isEmpty()) {
            hasLatestFeeding = false;
        } else {
            hasLatestFeeding = true;
        }
        long feedUpdatedTime = 0;
        if (hasLatestFeeding) {
            // Read only when feeding records exist; if the preference is absent, the current time
            // is used, which makes the feed entry land before the first dated record.
            feedUpdatedTime = ToastUtil.getLong(this.context, "FeedUpdateTime", System.currentTimeMillis());
        }
        boolean hasAddFeeding = false;
        for (BookReadRecord record : shelfRecords) {
            if (record.getUpdated() != null) {
                latestFeedUpdatedTime = record.getUpdated().getTime();
                // Reduces to: feed not yet added, feeding records exist, and feedUpdatedTime is at
                // least this record's update time; e.g. feed time 1000 and records updated 1500
                // then 900 place the feed just before the 900 record, because it is appended
                // before that record is.
                if (!(hasAddFeeding || !hasLatestFeeding || feedUpdatedTime < latestFeedUpdatedTime)) {
                    addFeedShelf(shelfs, feedRecords);
                    hasAddFeeding = true;
                }
            }
            orderedShelf = new BookShelf();
            orderedShelf.setBookRecord(record);
            Date lastReadTime = record.readTime;
            if (lastReadTime != null) {
                orderedShelf.setLastRead(lastReadTime.getTime());
            }
            if (record.getUpdated() != null) {
                orderedShelf.setLastUpdate(record.getUpdated().getTime());
            }
            shelfs.add(orderedShelf);
        }
        // Non-top txt files are inserted by their date; top txt files are gathered separately and
        // inserted after the leading top book records.
        List<BookFile> txtFiles = TxtFileObject.getTxtFiles();
        if (!(txtFiles == null || txtFiles.isEmpty())) {
            List<BookShelf> txtShelfs = new ArrayList();
            List<BookShelf> txtShelfTops = new ArrayList();
            for (BookFile txtFile : txtFiles) {
                shelf1 = new BookShelf();
                shelf1.setTxt(txtFile);
                if (txtFile.isTop()) {
                    txtShelfTops.add(shelf1);
                } else {
                    txtShelfs.add(shelf1);
                }
            }
            Iterator txtIt = txtShelfs.iterator();
            while (txtIt.hasNext()) {
                shelf1 = (BookShelf) txtIt.next();
                Date txtDate = shelf1.getTxt().getUpdated();
                // A txt file without a date goes to the end of the list.
                if (txtDate == null) {
                    shelfs.add(shelf1);
                } else {
                    willSyncAddRecord = false;
                    // insert before the first non-top book updated earlier than the txt file
                    for (int index = 0; index < shelfs.size(); index++) {
                        shelf2 = shelfs.get(index);
                        BookReadRecord record = shelf2.getBookRecord();
                        // Only non-top type 0 or 2 records with an update date are candidates;
                        // e.g. books updated 1000, 900, 700 and a txt updated 800 put the txt at
                        // index 2, before the 700 book. Entries without a book record, such as the
                        // feed, are skipped.
                        if (record != null && !record.isTop() && record.getUpdated() != null) {
                            if ((shelf2.getType() == 0 || shelf2.getType() == 2) && txtDate.getTime() > record.getUpdated().getTime()) {
                                shelfs.add(index, shelf1);
                                willSyncAddRecord = true;
                                break;
                            }
                        }
                    }
                    // No candidate is older than the txt file, so it is appended.
                    if (!willSyncAddRecord) {
                        shelfs.add(shelf1);
                    }
                }
            }
            // Counts top type-0 entries until the first non-top type-0 entry, skipping other
            // types; e.g. top A, top B, then C gives 2, so top txt files go at index 2.
            Iterator shelfIt = shelfs.iterator();
            int topCount = 0;
            while (shelfIt.hasNext()) {
                shelf2 = (BookShelf) shelfIt.next();
                if (shelf2.getType() != 0) {
                    continue;
                }
                if (!shelf2.isTop()) {
                    break;
                }
                topCount++;
            }
            shelfs.addAll(topCount, txtShelfTops);
            shelfs.size();
        }
        // The feed entry was not placed during the record loop, for example because no record was
        // old enough, so it is appended here.
        if (!(hasAddFeeding || !hasLatestFeeding)) {
            addFeedShelf(shelfs, feedRecords);
        }
        List<BookNetReadRecord> netBookList = BookNetReadRecordHelper.getInstance().getAllNetBooks();
        if (Utils.isEmpty(netBookList)) {
            shelfs.size();
        } else {
            for (BookNetReadRecord netBook : netBookList) {
                orderedShelf = new BookShelf();
                orderedShelf.setBookNetReadRecord(netBook);
                // Network books carry both timestamps, so either sort mode can order them.
                orderedShelf.setLastUpdate(netBook.getUpdated());
                orderedShelf.setLastRead(netBook.getLastReadTime());
                shelfs.add(orderedShelf);
            }
            shelfs.size();
        }
        boolean needDeleteAudioBook = false;
        String delete_audio_on_shelf_flag = AppConstants.getConfigValue(this.context, "delete_audio_on_shelf");
        String delete_kuwo_audio_on_shelf_flag = AppConstants.getConfigValue(this.context, "new_delete_kuwo_audio_shelf");
        boolean bUpdateKwBook = false;
        // Each flag is on only when its config value is exactly "1".
        boolean bNeedDeleteAudioBook = delete_audio_on_shelf_flag != null && "1".equals(delete_audio_on_shelf_flag);
        if (delete_kuwo_audio_on_shelf_flag != null && "1".equals(delete_kuwo_audio_on_shelf_flag)) {
            needDeleteAudioBook = true;
        }
        bUpdateKwBook = needDeleteAudioBook;
        List<AudioRecord> audioBookList = AudioRecordHelper.getInstance().findAll();
        List<AudioRecord> deleteAudioBookList = new ArrayList();
        // With the first flag, records whose id lacks the AUDIOBOOK_TAG_KUWO prefix are deleted;
        // with the second, records with it are deleted; the rest become shelves. If both are on,
        // every audio record is deleted; if neither is, every record is shown.
        for (AudioRecord audioRecord : audioBookList) {
            if (bNeedDeleteAudioBook && !audioRecord.getBookId().startsWith("AUDIOBOOK_TAG_KUWO")) {
                deleteAudioBookList.add(audioRecord);
            } else if (!bUpdateKwBook || !audioRecord.getBookId().startsWith("AUDIOBOOK_TAG_KUWO")) {
                orderedShelf = new BookShelf();
                orderedShelf.setAlbum(audioRecord);
                orderedShelf.setLastRead(audioRecord.getLastRead());
                orderedShelf.setLastUpdate(audioRecord.getLastUpdate());
                // Top audio entries go to the front here, though the final sort reorders them
                // anyway.
                if (orderedShelf.isTop()) {
                    shelfs.add(0, orderedShelf);
                } else {
                    shelfs.add(orderedShelf);
                }
            } else {
                deleteAudioBookList.add(audioRecord);
            }
        }
        AudioRecordHelper.getInstance().deleteList(deleteAudioBookList);
        try {
            // An exception from the comparator is swallowed, and the list keeps whatever order it
            // then has.
            Collections.sort(shelfs, new ShelfComparator(this, shelf_sort_type));
        } catch (Exception e) {
        }
        try {
            String[] allBookIdArry;
            // The flag is written only after both registrations succeed, so a failure retries on
            // the next load.
            if (!ToastUtil.getBoolean(this.context, "unsync_bookrecord_first", false)) {
                allBookIdArry = new String[shelfRecords.size()];
                for (int i = 0; i < shelfRecords.size(); i++) {
                    allBookIdArry[i] = shelfRecords.get(i).getBookId();
                }
                BookSyncRecordHelper.addUnsyncedShelfBooks(this.context, allBookIdArry);
                allBookIdArry = new String[feedRecords.size()];
                for (int i = 0; i < feedRecords.size(); i++) {
                    allBookIdArry[i] = feedRecords.get(i).getBookId();
                }
                BookSyncRecordHelper.addUnsyncedFeedBooks(this.context, allBookIdArry);
                ToastUtil.putBoolean(this.context, "unsync_bookrecord_first", true);
            }
        } catch (Exception e3) {
            // Only a missing BookSyncRecord table is handled: it is created here, and the
            // registration itself runs on a later load because the flag is still unset.
            if (e3.getMessage().contains("no such table: BookSyncRecord")) {
                try {
                    BookSyncRecordHelper syncRecordHelper = BookSyncRecordHelper.getInstance();
                    // The helper is routed through the SQLite instrumentation wrapper when it is a
                    // SQLiteDatabase, and through its own execSQL otherwise.
                    if ((Object) syncRecordHelper instanceof SQLiteDatabase) {
                        NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) syncRecordHelper, "CREATE TABLE IF NOT EXISTS BookSyncRecord (id integer primary key AutoIncrement,userId varchar(20),bookId varchar(20), type int,updated long);");
                    } else {
                        syncRecordHelper.execSQL("CREATE TABLE IF NOT EXISTS BookSyncRecord (id integer primary key AutoIncrement,userId varchar(20),bookId varchar(20), type int,updated long);");
                    }
                } catch (Exception e4) {
                }
            }
        }
        return shelfs;
    }
}
