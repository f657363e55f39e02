/*
 * Searches local data for a keyword and returns the matches as shelf entries. It makes two
 * lookups: read records whose book name contains the keyword, and stored book files that match it.
 * Read-record entries come first and file entries follow, each group in the order its helper
 * returns it. The combined list replaces the data holder's cached shelf items and is then emitted
 * once.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import com.android.zhuishushenqi.model.db.dbhelper.BookFileHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;

import cn.jzvd.Utils;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 按关键词从本地书架/已下载文件搜索，返回 ShelfItem 列表。
 */
class LocalShelfSearchSource implements FlowableOnSubscribe<List<ShelfItem>> {

    private final SearchModel presenter;
    /**
     * Search term passed unchanged to both helper queries.
     */
    private final String keyword;

    LocalShelfSearchSource(SearchModel presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
    }

    @Override
    public void subscribe(FlowableEmitter<List<ShelfItem>> e) throws Exception {
        ArrayList<ShelfItem> shelfItems = new ArrayList<>();

        List<BookReadRecord> readRecords =
                BookReadRecordHelper.getInstance().getAllBookNameContainKeyWord(keyword);
        // When Utils.isEmpty reports the list as empty the loop is skipped. Null records inside
        // the list are dropped.
        if (!Utils.isEmpty(readRecords)) {
            for (int i = 0, size = readRecords.size(); i < size; i++) {
                BookReadRecord record = readRecords.get(i);
                if (record != null) {
                    ShelfItem shelfItem = new ShelfItem();
                    shelfItem.setReadRecord(record);
                    // Sort and add times are set only when the matching date exists. A record
                    // without readTime keeps whatever sort time ShelfItem holds by default.
                    if (record.readTime != null) {
                        shelfItem.setSortTime(record.readTime.getTime());
                    }
                    if (record.getUpdated() != null) {
                        shelfItem.setAddTime(record.getUpdated().getTime());
                    }
                    shelfItems.add(shelfItem);
                }
            }
        }

        List<BookFile> bookFiles =
                BookFileHelper.getInstance().getAllBookNameContainKeyWord(keyword);
        if (!Utils.isEmpty(bookFiles)) {
            for (int i = 0, size = bookFiles.size(); i < size; i++) {
                BookFile bookFile = bookFiles.get(i);
                if (bookFile != null) {
                    ShelfItem shelfItem = new ShelfItem();
                    shelfItem.setBookFile(bookFile);
                    // Files use their updated date for both add time and sort time, falling back
                    // to 0 when it is missing. Records instead leave a missing time unset.
                    shelfItem.setAddTime(
                            bookFile.getUpdated() != null ? bookFile.getUpdated().getTime() : 0);
                    shelfItem.setSortTime(bookFile.getUpdated() != null
                            ? bookFile.getUpdated().getTime()
                            : 0);
                    shelfItems.add(shelfItem);
                }
            }
        }

        // The list is stored before it is emitted, so the holder already reflects this search when
        // downstream receives it. An empty result still replaces the previous cache.
        presenter.dataHolder.setBookCacheItems(shelfItems);
        e.onNext(shelfItems);
    }
}
