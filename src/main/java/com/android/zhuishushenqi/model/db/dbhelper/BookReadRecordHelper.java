/*
 * Keeps the local bookshelf table BookReadRecords in step with the user's books. It builds
 * BookReadRecord rows from several book models, stamps them with the current account and
 * modification time, saves them through the greenDAO DAO, and answers shelf queries filtered by
 * the deleted, feeding, recommended and account columns. Removing a book is normally a soft
 * delete: the row gets deleted = 1, and the book's TOC, source, download and V3 records are
 * cleared through collaborator helpers. Rows are only physically removed by the trulyDelete
 * methods and the bulk delete statements. The create paths that take a BookInfo first hard-delete
 * any row for that id, then insert a new one, record progress through a TOC helper and post a
 * BookCreatedEvent.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.jzvd.Utils;

import com.android.base.TaskExecutor;
import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookSubRecord;
import com.android.zhuishushenqi.model.db.dbmodel.CloudReadRecord;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sollalix.zhuishushenqi.event.BookCreatedEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.TextEvent;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.NewUserRecommendBookModel;
import com.sollalix.zhuishushenqi.model.RecommendBook;
import com.sollalix.zhuishushenqi.model.RemoteBookShelf;
import com.sollalix.zhuishushenqi.model.bookshelf.BookShelfEmptyRecommendBean;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.info.AppInfoHolder;
import app.prefs.AppPrefs;
import app.util.AppUtils;
import com.sollalix.zhuishushenqi.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.database.Database;

@NBSInstrumented
public class BookReadRecordHelper extends BaseDao<BookReadRecord, BookReadRecordDao> {
    /**
     * Lazily created shared instance; volatile so the double-checked locking in getInstance
     * publishes a fully constructed object to other threads.
     */
    private static volatile BookReadRecordHelper sInstance = null;

    /**
     * Scratch holder for the cloud reading position that getCreateBookRecordByRemoteBookShelf
     * looks up or updates; each call overwrites it.
     */
    CloudReadRecord mCloudReadRecord;
    CloudReadRecordHelper mCloudReadRecordHelper;
    TocReadRecordHelper mTocReadRecordHelper;
    MixTocRecordHelper mMixTocRecordHelper;
    BookRecordV3Helper mBookRecordV3Helper;

    SourceRecordHelper mSoundRecordHelper;
    BookDlRecordHelper mBookDlRecordHelper;
    /**
     * Last remote read record seen by getCreateBookRecordByRemoteBookShelf, replaced on every
     * call, so calls on different threads share and overwrite this state.
     */
    RemoteBookShelf.ReadRecord mReadRecord;

    {
        // Every BookReadRecordHelper instance creates its own collaborator helpers here.
        // delete(BookReadRecord) uses the TOC, mix TOC, source, download and V3 helpers to clear a
        // book's side records, and the cloud helper stores reading positions taken from remote
        // shelf data.
        mTocReadRecordHelper = new TocReadRecordHelper();
        mMixTocRecordHelper = new MixTocRecordHelper();
        mBookRecordV3Helper = new BookRecordV3Helper();
        mSoundRecordHelper = new SourceRecordHelper();
        mBookDlRecordHelper = new BookDlRecordHelper();
        mCloudReadRecordHelper = new CloudReadRecordHelper();
    }

    /**
     * Builds an unsaved, recommended record from an empty-shelf recommendation. A null content
     * type defaults to "txt" and a null major category to "". A book with the CP flag gets have_cp
     * 1 and read mode 9; otherwise it gets have_cp 2 and keeps the record's default read mode.
     * Unlike the other recommendation builders, it copies no size type and no _le or _ss values.
     */
    private BookReadRecord getCreateBookRecordByBookShelfEmptyRecommendBook(BookShelfEmptyRecommendBean recBook) {
        BookReadRecord bookReadRecord = new BookReadRecord();
        bookReadRecord.setBook_id(recBook.get_id());
        bookReadRecord.setTitle(recBook.getTitle());
        bookReadRecord.setCover(recBook.getCover());
        bookReadRecord.setLast_chapter(recBook.getLastChapter());
        bookReadRecord.setUpdated(recBook.getUpdated());

        bookReadRecord.set_gg(recBook.is_gg());
        bookReadRecord.set_ff(recBook.isAllowFree());
        bookReadRecord.setAllowVoucher(recBook.isAllowVoucher());
        bookReadRecord.setAllowMonthly(recBook.isAllowMonthly());

        bookReadRecord.setChapterCount(recBook.getChaptersCount());
        bookReadRecord.setAuthor(recBook.getAuthor());
        bookReadRecord.setRecommended(true);
        bookReadRecord.setContentType(recBook.getContentType() == null ? "txt" : recBook.getContentType());
        bookReadRecord.setMajorCate(recBook.getMajorCate() == null ? "" : recBook.getMajorCate());

        bookReadRecord.setBuytype(recBook.getBuytype());
        bookReadRecord.setEnSource(recBook.getEnSource());

        if (recBook.isHasCp()) {
            bookReadRecord.setHave_cp(1);
            bookReadRecord.setReadMode(9);
        } else {
            bookReadRecord.setHave_cp(2);
        }
        return bookReadRecord;
    }

    /**
     * Same mapping for a new-user recommendation, and it also copies size type and the _le and _ss
     * flags. The result is neither stamped with an account nor saved here.
     */
    private BookReadRecord getCreateBookRecordByRecommendBook(NewUserRecommendBookModel.RecommendBook recBook) {
        BookReadRecord bookReadRecord = new BookReadRecord();
        bookReadRecord.setBook_id(recBook.get_id());
        bookReadRecord.setTitle(recBook.getTitle());
        bookReadRecord.setCover(recBook.getCover());
        bookReadRecord.setLast_chapter(recBook.getLastChapter());
        bookReadRecord.setUpdated(recBook.getUpdated());

        bookReadRecord.set_le(recBook.is_le());
        bookReadRecord.set_ss(recBook.is_ss());
        bookReadRecord.set_gg(recBook.is_gg());
        bookReadRecord.set_ff(recBook.isAllowFree());
        bookReadRecord.setAllowVoucher(recBook.isAllowVoucher());
        bookReadRecord.setAllowMonthly(recBook.isAllowMonthly());

        bookReadRecord.setChapterCount(recBook.getChaptersCount());
        bookReadRecord.setAuthor(recBook.getAuthor());
        bookReadRecord.setRecommended(true);
        bookReadRecord.setContentType(recBook.getContentType() == null ? "txt" : recBook.getContentType());
        bookReadRecord.setMajorCate(recBook.getMajorCate() == null ? "" : recBook.getMajorCate());

        bookReadRecord.setSizetype(recBook.getSizetype());
        bookReadRecord.setBuytype(recBook.getBuytype());
        bookReadRecord.setEnSource(recBook.getEnSource());

        if (recBook.isHasCp()) {
            bookReadRecord.setHave_cp(1);
            bookReadRecord.setReadMode(9);
        } else {
            bookReadRecord.setHave_cp(2);
        }
        return bookReadRecord;
    }

    /**
     * The unsynchronized first check avoids taking the class lock once the instance exists, and
     * the second check inside the lock stops two racing threads from both constructing one.
     */
    public static BookReadRecordHelper getInstance() {
        if (sInstance == null) {
            synchronized (BookReadRecordHelper.class) {
                if (sInstance == null) {
                    sInstance = new BookReadRecordHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Stamps the record with the current user and time, then persists it with the base save.
     */
    public void addAccountInfo(BookReadRecord info) {
        addUserInfo(info);
        save(info);
    }

    public void addUserInfo(BookReadRecord bookInfo) {
        // The account comes from the user helper at call time, so a record stamped while logged
        // out gets whatever id that helper returns then. The modification date is reset to now on
        // every stamp.
        bookInfo.setAccount(mUserHelper.getUserId());
        bookInfo.setLocalModifiedDate(new Date());
    }

    /**
     * Reassigns many rows to one account with a single UPDATE. It does nothing when the account or
     * the id array is empty, and SQL errors are printed rather than thrown.
     */
    public void batchAddAccountInfo(String[] array, String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        if (Utils.isEmpty(array)) {
            return;
        }
        try {
            StringBuilder builder = new StringBuilder(" update BookReadRecords set account =  ? where book_id ");
            // Utils.appendInPlaceholders extends the statement after "where book_id" using the id
            // array. The bound arguments put the account first, for the "account = ?" marker, and
            // the ids after it in array order; e.g. account "u1" and ids {"a","b"} give args
            // {"u1","a","b"}.
            builder = Utils.appendInPlaceholders(builder, array);
            Database database = getDao().getDatabase();
            String sql = builder.toString();
            String[] args = new String[array.length + 1];
            args[0] = account;
            System.arraycopy(array, 0, args, 1, array.length);
            // The same statement runs in both branches; the instrumentation wrapper is used only
            // when the database object is itself an SQLiteDatabase.
            if (!((Object) database instanceof SQLiteDatabase)) {
                database.execSQL(sql, args);
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql, args);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Physically removes every soft-deleted row, catching and printing SQL errors;
     * trulyDeleteAllBooks runs the same statement without the catch.
     */
    public void cleanShelfWithDeleted() {
        try {
            Database database = getDao().getDatabase();
            String sql = "delete from BookReadRecords where deleted = 1 ";
            if (!((Object) database instanceof SQLiteDatabase)) {
                database.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns silently for a null info or a null id. Any existing row with this id is hard-deleted
     * first, so the new record replaces old flags such as deleted or feeding instead of merging
     * with them.
     */
    public void create(BookInfo bookInfo) {
        if (bookInfo == null) {
            return;
        }
        if (bookInfo.getId() == null) {
            return;
        }
        trulyDelete(bookInfo.getId());
        BookReadRecord readRecord = getCreatedBookRecordByBookInfo(bookInfo);
        addUserInfo(readRecord);
        save(readRecord);

        // The minor category is stored separately under the key "minorcat_" plus the book id, e.g.
        // "minorcat_abc" for id "abc", and only when a minor category exists.
        if (bookInfo.getId() != null && bookInfo.getMinorCate() != null) {
            ToastUtil.putString(AppInfoHolder.getInstance().getContext(), AppUtils.newBuilder("minorcat_")
                    .append(bookInfo.getId()).toString(), bookInfo.getMinorCate());
        }
        // Posted only after the record has been saved.
        BusHolder.getBus().post(new BookCreatedEvent(readRecord.getBookId()));
    }

    /**
     * Builds the record from remote shelf data, which also writes the cloud reading position, then
     * stamps and saves it.
     */
    public BookReadRecord createBook(RemoteBookShelf.Book book, boolean isNewBook) {
        BookReadRecord readRecord = getCreateBookRecordByRemoteBookShelf(book, new BookReadRecord());
        addUserInfo(readRecord);
        save(readRecord);
        return readRecord;
    }

    /**
     * Stores the book as a subscription. Feeding is set, and the current chapter count is
     * remembered as chapterCountAtFeed, which getAllFeedingOrderByCount later subtracts from the
     * chapter count. insertOrReplace overwrites any existing row with the same key.
     */
    public void createFeed(RemoteBookShelf.Book book) {
        BookReadRecord bookReadRecord = getCreateBookRecordByRemoteBookShelf(book, new BookReadRecord());
        bookReadRecord.setFeeding(true);
        bookReadRecord.setChapterCountAtFeed(book.getChaptersCount());
        addUserInfo(bookReadRecord);
        getDao().insertOrReplace(bookReadRecord);
    }

    /**
     * Looks the record up and soft-deletes it on the TaskExecutor, so the call returns before the
     * work is done. An unknown id ends quietly because delete(BookReadRecord) ignores null.
     */
    public void delete(final String bookId) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                BookReadRecord bookRead = get(bookId);
                delete(bookRead);
            }
        });
    }

    /**
     * Soft delete: the row stays, with deleted set, feeding and feedFat cleared and a fresh
     * account stamp. Queries filtering deleted = 0 drop it, while unfiltered ones such as
     * getBookRecordIds still return it until cleanShelfWithDeleted or trulyDeleteAllBooks removes
     * it. A null record is ignored.
     */
    public void delete(BookReadRecord bookReadRecord) {
        if (bookReadRecord == null) {
            return;
        }
        final BookReadRecord delBook = bookReadRecord;
        // All steps run inside mDbHelper.doThingsInTransaction. Any exception is caught inside the
        // runnable and printed, so steps after the failing one are skipped and the caller sees no
        // error.
        mDbHelper.doThingsInTransaction(new Runnable() {
            @Override
            public void run() {
                try {
                    delBook.setDeleted(true);
                    delBook.setFeeding(false);
                    delBook.setFeedFat(false);
                    addUserInfo(delBook);
                    save(delBook);
                    String bookId = delBook.getBookId();
                    // Related per-book records are cleared only after the main row is saved. The
                    // TextEvent carrying the id is posted last, and only if every earlier step
                    // succeeded.
                    mTocReadRecordHelper.deleteByBookId(bookId);
                    mMixTocRecordHelper.deleteByBookId(bookId);
                    mSoundRecordHelper.delete(bookId);
                    mBookDlRecordHelper.delete(bookId);
                    mBookRecordV3Helper.deleteRecord(bookId);
                    BusHolder.getBus().post(new TextEvent(bookId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Counterpart of delete(String) whose lookup runs on the caller's thread instead of the
     * TaskExecutor.
     */
    public void deleteBook(String bookId) {
        BookReadRecord bookRead = get(bookId);
        delete(bookRead);
    }

    /**
     * Soft-deletes each id in turn. An empty array returns at once, and ids with no row are passed
     * over by delete's null check.
     */
    public void deleteBooks(String[] array) {
        if (Utils.isEmpty(array)) {
            return;
        }
        for (String delId : array) {
            deleteBook(delId);
        }
    }

    /**
     * Removes rows owned by a different account and keeps rows with no account. Example: with
     * current id "u1", rows with account "u2" are deleted, while rows with "u1", "" or null stay.
     */
    public void deleteWithoutAccount(String currentAccountId) {
        Database database = getDao().getDatabase();
        StringBuilder builder = AppUtils.newBuilder("delete from ");
        builder.append("BookReadRecords");
        builder.append(" where ( ");
        builder.append(BookReadRecordDao.Properties.Account.columnName).append(" is not null");
        builder.append(" AND ");
        builder.append(BookReadRecordDao.Properties.Account.columnName).append(" <> ").append("''");
        builder.append(") AND ");
        builder.append(BookReadRecordDao.Properties.Account.columnName).append(" <> ").append("? ");
        String sql = builder.toString();
        if (!((Object) database instanceof SQLiteDatabase)) {
            database.execSQL(sql, new String[]{currentAccountId});
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql, new String[]{currentAccountId});
        }
    }

    /**
     * Removes soft-deleted rows that have no account (null or empty); soft-deleted rows that
     * belong to an account are kept.
     */
    public void deleteWithoutAccountAndDeleted() {
        Database database = getDao().getDatabase();
        StringBuilder builder = AppUtils.newBuilder("delete from ");
        builder.append("BookReadRecords");
        builder.append(" where ( ");
        builder.append(BookReadRecordDao.Properties.Account.columnName).append(" is null");
        builder.append(" OR ");
        builder.append(BookReadRecordDao.Properties.Account.columnName).append(" = ").append("''");
        builder.append(" ) AND ");
        builder.append(BookReadRecordDao.Properties.Deleted.columnName).append(" = 1 ");
        String sql = builder.toString();
        if (!((Object) database instanceof SQLiteDatabase)) {
            database.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
        }
    }

    /**
     * Returns the first row with this book id, soft-deleted or not, or null for a null id or no
     * match; getOnShelf is the variant that excludes deleted rows.
     */
    public BookReadRecord get(String bookId) {
        if (bookId == null) {
            return null;
        }
        List<BookReadRecord> list = getDao().queryBuilder().where(BookReadRecordDao.Properties.Book_id.eq(bookId)).list();
        if (Utils.isEmpty(list)) {
            return null;
        }

        return list.get(0);
    }


    /**
     * 查询BookReadRecord表中未被删除的数据
     *
     * @return 返回BookReadRecord列表
     */
    public List<BookReadRecord> getAll() {
        // 将被删除的去掉
        return getDao().queryBuilder().
                where(BookReadRecordDao.Properties.Deleted.eq(0)).list();
    }

    /**
     * Ids of all non-deleted rows, subscriptions included, joined with commas, e.g. "a,b,c"; no
     * rows gives "".
     */
    public String getAllBookIds() {
        StringBuilder builder = AppUtils.newBuilder("select ");
        builder.append(BookReadRecordDao.Properties.Book_id.columnName);
        builder.append(" from ").append("BookReadRecords");
        builder.append(" where ").append(BookReadRecordDao.Properties.Deleted.columnName).append(" = 0 ");
        return getBookIdsFromList(builder.toString());
    }

    /**
     * Same selection as getAllBookIds, returned as an array.
     */
    public String[] getAllBookIdsNoDelete() {
        String sql = "select book_id from BookReadRecords where deleted = 0 ";
        return getBookIds(sql);
    }

    /**
     * Matches titles with SQL LIKE. The keyword is wrapped in %, so "ab" matches any title
     * containing "ab", and any % or _ inside the keyword also act as wildcards. Deleted rows are
     * excluded.
     */
    public List<BookReadRecord> getAllBookNameContainKeyWord(String keyword) {
        return getDao().queryBuilder().
                where(BookReadRecordDao.Properties.Deleted.eq(0)).
                where(BookReadRecordDao.Properties.Title.like("%" + keyword + "%")).list();
    }

    /**
     * Subscribed rows with feedFat set, whether deleted or not.
     */
    public List<BookReadRecord> getAllFeedFat() {
        return getDao().queryBuilder().
                where(BookReadRecordDao.Properties.Feeding.eq(1)).
                where(BookReadRecordDao.Properties.FeedFat.eq(1)).list();
    }

    /**
     * Subscribed rows that are not soft-deleted.
     */
    public List<BookReadRecord> getAllFeedNoDelete() {
        return getDao().queryBuilder().
                where(BookReadRecordDao.Properties.Feeding.eq(1)).
                where(BookReadRecordDao.Properties.Deleted.eq(0)).list();
    }

    /**
     * All subscribed rows, including soft-deleted ones.
     */
    public List<BookReadRecord> getAllFeeding() {
        return getDao().queryBuilder().where(BookReadRecordDao.Properties.Feeding.eq(1)).list();
    }

    /**
     * Orders subscriptions by how many chapters appeared since subscribing, most first. A book now
     * at 120 chapters, subscribed at 100 (difference 20), comes before one at 55 subscribed at 50
     * (difference 5). The expression is passed raw, built from the DAO's column names.
     */
    public List<BookReadRecord> getAllFeedingOrderByCount() {
        StringBuilder builder = AppUtils.newBuilder("(");
        builder.append(BookReadRecordDao.Properties.ChapterCount.columnName).append(" - ");
        builder.append(BookReadRecordDao.Properties.ChapterCountAtFeed.columnName).append(") ").append("DESC ");
        return getDao().queryBuilder().
                where(BookReadRecordDao.Properties.Feeding.eq(1))
                .orderRaw(builder.toString()).list();
    }

    /**
     * Non-subscribed, non-deleted rows in storage order.
     */
    public List<BookReadRecord> getAllNoFeed() {
        return getDao().queryBuilder().
                where(BookReadRecordDao.Properties.Feeding.eq(0)).
                where(BookReadRecordDao.Properties.Deleted.eq(0)).list();
    }

    /**
     * Pinned rows first (Is_top descending), then the most recently read within each group.
     */
    public List<BookReadRecord> getAllNotDeleted() {
        return getDao().queryBuilder().
                where(BookReadRecordDao.Properties.Deleted.eq(0))
                .orderDesc(BookReadRecordDao.Properties.Is_top, BookReadRecordDao.Properties.ReadTime).list();
    }

    /**
     * Non-subscribed rows, soft-deleted ones included.
     */
    public List<BookReadRecord> getAllWithDelNoFeed() {
        return getDao().queryBuilder().
                where(BookReadRecordDao.Properties.Feeding.eq(0)).list();
    }

    /**
     * @return java.util.List<com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord>
     * @desc 查找未被删除 并且不是订阅的数据 按照是否置顶和更新时间排序
     */
    public List<BookReadRecord> getAllWithTopNoFeed() {
        return getDao().queryBuilder().
                where(BookReadRecordDao.Properties.Deleted.eq(0)).
                where(BookReadRecordDao.Properties.Feeding.eq(0))
                .orderDesc(BookReadRecordDao.Properties.Is_top, BookReadRecordDao.Properties.Updated).list();
    }

    /**
     * @return java.util.List<com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord>
     * @desc 查找未被删除 并且不是订阅的数据 按照是否置顶和阅读时间排序
     */
    public List<BookReadRecord> getAllWithTopNoFeedByRead() {
        return getDao().queryBuilder().
                where(BookReadRecordDao.Properties.Deleted.eq(0)).
                where(BookReadRecordDao.Properties.Feeding.eq(0))
                .orderDesc(BookReadRecordDao.Properties.Is_top, BookReadRecordDao.Properties.ReadTime).list();
    }

    /**
     * Comma-joined ids of subscribed rows, soft-deleted ones included; getFeedBookIds returns the
     * same selection as an array.
     */
    public String getBookFeedIds() {
        StringBuilder builder = AppUtils.newBuilder("select ");
        builder.append(BookReadRecordDao.Properties.Book_id.columnName);
        builder.append(" from ").append("BookReadRecords");
        builder.append(" where ").append(BookReadRecordDao.Properties.Feeding.columnName).append(" = 1 ");
        return getBookIdsFromList(builder.toString());
    }

    /**
     * Runs a raw query and collects the book_id column of each row, so the SQL must select a
     * column with that name, e.g. "select book_id from ...". Any exception is printed and the ids
     * read so far are returned, so the result is never null but may be partial or empty.
     */
    public String[] getBookIds(String sql) {
        List<String> list = new ArrayList<>();
        try {
            // The database comes from the DB helper's session rather than from getDao().
            Database db = mDbHelper.getSession().getDatabase();
            Cursor cursor;
            if (!((Object) db instanceof SQLiteDatabase)) {
                cursor = db.rawQuery(sql, null);
            } else {
                cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, sql, null);
            }
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(BookReadRecordDao.Properties.Book_id.columnName));
                list.add(id);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list.toArray(new String[0]);
    }

    /**
     * Joins ids with commas, so {"a","b"} becomes "a,b"; no rows gives "".
     */
    public String getBookIdsFromList(String sql) {
        String[] array = getBookIds(sql);
        if (array.length == 0) {
            return "";
        }
        return TextUtils.join(",", array);
    }

    /**
     * Ids of every row, deleted and subscribed ones included.
     */
    public String getBookRecordIds() {
        StringBuilder builder = AppUtils.newBuilder("select ");
        builder.append(BookReadRecordDao.Properties.Book_id.columnName);
        builder.append(" from ").append("BookReadRecords");
        return getBookIdsFromList(builder.toString());
    }

    /**
     * Ids of non-deleted, non-subscribed rows as a comma string.
     */
    public String getBookRecordIdsNoFeed() {
        StringBuilder builder = AppUtils.newBuilder("select ");
        builder.append(BookReadRecordDao.Properties.Book_id.columnName);
        builder.append(" from ").append("BookReadRecords");
        builder.append(" where ").append(BookReadRecordDao.Properties.Feeding.columnName);
        builder.append(" = 0 and ").append(BookReadRecordDao.Properties.Deleted.columnName).append(" = 0 ");
        return getBookIdsFromList(builder.toString());
    }

    /**
     * Builds a fresh record from the remote book. When the book carries a read record, it also
     * writes that reading position to the cloud read record table. The result is stamped with the
     * current account but not saved.
     */
    public BookReadRecord getCreateBookRecordByRemoteBookShelf(RemoteBookShelf.Book book, BookReadRecord bookRead) {

        BookReadRecord bookReadRecord = new BookReadRecord();
        bookReadRecord.setBook_id(book.getId());
        bookReadRecord.setTitle(book.getTitle());
        bookReadRecord.setCover(book.getCover());
        bookReadRecord.setLast_chapter(book.getLastChapter());
        bookReadRecord.setUpdated(book.getUpdated());

        bookReadRecord.set_le(book.is_le());
        bookReadRecord.set_ss(book.is_ss());
        bookReadRecord.set_gg(book.is_gg());
        bookReadRecord.set_ff(book.is_ff());
        book.setSubscript(book.getSubscript());
        bookReadRecord.setAllowVoucher(book.isAllowVoucher());
        bookReadRecord.setAllowMonthly(book.isAllowMonthly());

        bookReadRecord.setChapterCount(book.getChaptersCount());
        bookReadRecord.setAuthor(book.getAuthor());
        bookReadRecord.setContentType(book.getContentType() == null ? "txt" : book.getContentType());
        bookReadRecord.setMajorCate(book.getMajorCate() == null ? "" : book.getMajorCate());
        bookReadRecord.setSizetype(book.getSizetype());
        bookReadRecord.setBuytype(book.getBuytype());
        bookReadRecord.setEnSource(book.getEnSource());

        // Missing strings in the read record become "", and a negative order or word index becomes
        // -1; e.g. order 12 stays 12 and -5 becomes -1. The shelf row only gets a TOC id when the
        // remote record has one.
        mReadRecord = book.getReadRecord();
        if (mReadRecord != null) {
            String readBookId = "";
            if (mReadRecord.getBook() != null) {
                readBookId = mReadRecord.getBook();
            }
            String title = "";
            if (mReadRecord.getTitle() != null) {
                title = mReadRecord.getTitle();
            }
            String tocId = "";
            if (mReadRecord.getTocId() != null) {
                tocId = mReadRecord.getTocId();
                bookReadRecord.setToc_id(tocId);
            }
            String tocName = "";
            if (mReadRecord.getTocName() != null) {
                tocName = mReadRecord.getTocName();
            }
            int order = -1;
            if (mReadRecord.getOrder() >= 0) {
                order = mReadRecord.getOrder();
            }
            int wordIndex = -1;
            if (mReadRecord.getWordIndex() >= 0) {
                wordIndex = mReadRecord.getWordIndex();
            }
            String updated = "";
            if (mReadRecord.getUpdated() != null) {
                updated = mReadRecord.getUpdated();
            }

            // With a non-empty book id, an existing cloud record for that book is overwritten
            // field by field and saved, or a new one is created if none exists; an empty id leaves
            // the cloud table untouched.
            if (!TextUtils.isEmpty(readBookId)) {
                mCloudReadRecord = mCloudReadRecordHelper.get(readBookId);
                if (mCloudReadRecord != null) {
                    mCloudReadRecord.setBookId(readBookId);
                    mCloudReadRecord.setTocId(tocId);
                    mCloudReadRecord.setTocName(tocName);
                    mCloudReadRecord.setReadTitle(title);
                    mCloudReadRecord.setBookOrder(order);
                    mCloudReadRecord.setWordIndex(wordIndex);
                    mCloudReadRecord.setUpDateTime(updated);
                    mCloudReadRecordHelper.save(mCloudReadRecord);
                } else {
                    mCloudReadRecordHelper.create(readBookId, tocId, tocName, title, order, wordIndex, updated);
                }
            }
        }

        // have_cp is 1 for books with the CP flag and 2 otherwise; unlike the recommendation
        // builders, no read mode is set here.
        if (book.isHasCp()) {
            bookReadRecord.setHave_cp(1);
        } else {
            bookReadRecord.setHave_cp(2);
        }
        addUserInfo(bookReadRecord);
        return bookReadRecord;
    }

    /**
     * Maps a BookInfo to a new record whose read time is now, so it sorts as the most recently
     * read in ReadTime-ordered queries. Content type and major category are copied as they are,
     * without the "txt" or "" defaults, and the recommended flag is not set.
     */
    public BookReadRecord getCreatedBookRecordByBookInfo(BookInfo bookInfo) {
        BookReadRecord bookReadRecord = new BookReadRecord();
        bookReadRecord.setBook_id(bookInfo.getId());
        bookReadRecord.setTitle(bookInfo.getTitle());
        bookReadRecord.setCover(bookInfo.getCover());

        bookReadRecord.set_le(bookInfo.is_le());
        bookReadRecord.set_ss(bookInfo.is_ss());
        bookReadRecord.set_ff(bookInfo.isAllowFree());
        bookReadRecord.set_gg(bookInfo.is_gg());
        bookReadRecord.setAllowVoucher(bookInfo.isAllowVoucher());
        bookReadRecord.setLast_chapter(bookInfo.getLastChapter());
        bookReadRecord.setUpdated(bookInfo.getUpdated());
        bookReadRecord.setChapterCount(bookInfo.getChaptersCount());
        bookReadRecord.setAuthor(bookInfo.getAuthor());
        bookReadRecord.setAllowMonthly(bookInfo.isAllowMonthly());
        bookReadRecord.setContentType(bookInfo.getContentType());
        bookReadRecord.setMajorCate(bookInfo.getMajorCate());
        bookReadRecord.setSizetype(bookInfo.getSizetype());
        bookReadRecord.setReadTime(new Date());
        bookReadRecord.setBuytype(bookInfo.getBuytype());
        bookReadRecord.setEnSource(bookInfo.getEnSource());

        if (bookInfo.isHasCp()) {
            bookReadRecord.setHave_cp(1);
        } else {
            bookReadRecord.setHave_cp(2);
        }
        return bookReadRecord;
    }

    /**
     * Builds a subscription record the same way createFeed does but leaves saving to the caller.
     */
    public BookReadRecord getCreatedFeedBook(RemoteBookShelf.Book book, BookReadRecord bookReadRecord) {
        BookReadRecord tmpRecord = getCreateBookRecordByRemoteBookShelf(book, new BookReadRecord());
        tmpRecord.setFeeding(true);
        tmpRecord.setChapterCountAtFeed(book.getChaptersCount());
        addUserInfo(tmpRecord);
        return tmpRecord;
    }

    /**
     * Ids of subscribed rows, deleted included, as an array.
     */
    public String[] getFeedBookIds() {
        StringBuilder builder = AppUtils.newBuilder("select ");
        builder.append(BookReadRecordDao.Properties.Book_id.columnName);
        builder.append(" from ").append("BookReadRecords");
        builder.append(" where ").append(BookReadRecordDao.Properties.Feeding.columnName).append(" = 1 ");
        return getBookIds(builder.toString());
    }

    /**
     * Ids of non-deleted subscribed rows whose account is null or empty.
     */
    public String[] getFeedBookIdsNoAccount() {
        try {
            return getBookIds(" select book_id from BookReadRecords where deleted = 0 and ( account is null or account = '' ) and feeding = 1 ");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Like get but skips soft-deleted rows; a null id, no match or a query exception all give
     * null.
     */
    public BookReadRecord getOnShelf(String bookId) {
        if (bookId == null) {
            return null;
        }
        try {
            List<BookReadRecord> list = getDao().queryBuilder().
                    where(BookReadRecordDao.Properties.Book_id.eq(bookId))
                    .where(BookReadRecordDao.Properties.Deleted.eq(0)).list();
            if (Utils.isEmpty(list)) {
                return null;
            }
            return list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Ids of recommended, non-deleted rows not yet tied to an account; updateRecommendBook is what
     * assigns an account to recommended rows.
     */
    public String[] getRecommendBookIds() {
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("select ");
            sql.append(BookReadRecordDao.Properties.Book_id.columnName).append(" from ");
            sql.append("BookReadRecords");
            sql.append(" where ").append(BookReadRecordDao.Properties.Recommended.columnName);
            sql.append(" = 1 and ( account is null OR account = '' )");
            sql.append(" and deleted = 0");
            return getBookIds(sql.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Picks books for push subscriptions: first the non-deleted, non-subscribed books read within
     * the last N days (config "push_recent_day_num", default 3), otherwise the most recently read
     * ones. Each id becomes a pushId through CommonHelper.getBookCacheKey.
     */
    public List<BookSubRecord> getRecords4NeedSubscribe() {
        String pushDayNumStr = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext().getApplicationContext(), "push_recent_day_num");
        // A missing or non-numeric config value keeps the default, so "7" gives 7 and "abc" keeps
        // 3.
        int days = 3;
        if (!TextUtils.isEmpty(pushDayNumStr)) {
            try {
                days = Integer.valueOf(pushDayNumStr);
            } catch (NumberFormatException e) {
            }
        }
        StringBuilder sql1 = AppUtils.newBuilder("select ");
        sql1.append(BookReadRecordDao.Properties.Book_id.columnName);
        sql1.append(" from ").append("BookReadRecords");
        sql1.append(" where ").append(BookReadRecordDao.Properties.Deleted.columnName).append("=? and ");
        sql1.append(BookReadRecordDao.Properties.Feeding.columnName).append("=?");

        Date curtime = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(curtime);
        // Moves the cutoff back days - 1 days at the current time of day: with days 3 on the 10th
        // at 14:00, the cutoff is the 8th at 14:00, and days 1 leaves it at the current instant.
        // The lenient Calendar rolls zero or negative dates into the previous month, so 1 March
        // minus 2 days gives 27 February in a non-leap year.
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) - (days - 1));
        curtime = cal.getTime();
        sql1.append(" and ").append(BookReadRecordDao.Properties.ReadTime.columnName).append(">=?");
        LogUtil.debug("GeTuiIntentService", "sql1:" + sql1.toString());
        LogUtil.debug("GeTuiIntentService", "curtime:" + curtime.getTime());
        Database database = getDao().getDatabase();
        // Binds deleted 0, feeding 0 and the cutoff as epoch milliseconds, the form in which
        // greenDAO stores Date properties such as read time.
        String[] args1 = new String[]{"0", "0", curtime.getTime() + ""};
        Cursor cursor;
        if (!((Object) database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery(sql1.toString(), args1);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) database, sql1.toString(), args1);
        }
        // 最近几天没有阅读记录时，按阅读时间取最近阅读的若干本
        if (cursor == null || cursor.getCount() == 0) {
            StringBuilder sql2 = AppUtils.newBuilder("select ");
            sql2.append(BookReadRecordDao.Properties.Book_id.columnName);
            sql2.append(" from ").append("BookReadRecords");
            sql2.append(" where ").append(BookReadRecordDao.Properties.Deleted.columnName).append("=? and ");
            sql2.append(BookReadRecordDao.Properties.Feeding.columnName).append("=?");
            sql2.append(" order by ").append(BookReadRecordDao.Properties.ReadTime.columnName).append(" desc LIMIT ?");
            LogUtil.debug("GeTuiIntentService", "sql2:" + sql2.toString());

            String pushTimeNumStr = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext().getApplicationContext(), "push_reader_time_num");
            // The fallback row count comes from "push_reader_time_num", default 5, with a bad
            // value keeping 5, and is bound to LIMIT ?.
            int itme = 5;
            if (!TextUtils.isEmpty(pushTimeNumStr)) {
                try {
                    itme = Integer.valueOf(pushTimeNumStr);
                } catch (NumberFormatException e) {
                }
            }

            Database database2 = getDao().getDatabase();
            String[] args2 = new String[]{"0", "0", itme + ""};
            if (!((Object) database2 instanceof SQLiteDatabase)) {
                cursor = database2.rawQuery(sql2.toString(), args2);
            } else {
                cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) database2, sql2.toString(), args2);
            }
        }

        List<BookSubRecord> list = new ArrayList<>();
        // Rows are mapped only when the chosen cursor is non-null and has rows; otherwise the list
        // stays empty.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                BookSubRecord record = new BookSubRecord();
                // Only column 0, the book id, is read, and it is turned into a cache key before
                // being stored as pushId.
                record.pushId = CommonHelper.getBookCacheKey(cursor.getString(0));
                list.add(record);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Ids of non-deleted, non-subscribed rows as an array.
     */
    public String[] getShelfBookIds() {
        StringBuilder builder = AppUtils.newBuilder("select ");
        builder.append(BookReadRecordDao.Properties.Book_id.columnName);
        builder.append(" from ").append("BookReadRecords");
        builder.append(" where ").append(BookReadRecordDao.Properties.Feeding.columnName).append(" = 0 and ");
        builder.append(BookReadRecordDao.Properties.Deleted.columnName).append(" = 0 ");
        return getBookIds(builder.toString());
    }

    /**
     * Ids of non-deleted, non-subscribed rows whose account is null or empty.
     */
    public String[] getShelfBookIdsNoAccount() {
        try {
            return getBookIds(" select book_id from BookReadRecords where deleted = 0 and ( account is null or account = '' ) and feeding = 0 ");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when at least one non-deleted row exists, subscriptions included; a failure yields
     * false.
     */
    public boolean hasReadBook() {
        try {
            StringBuilder builder = AppUtils.newBuilder("select ");
            builder.append(BookReadRecordDao.Properties.Book_id.columnName);
            builder.append(" from ").append("BookReadRecords");
            builder.append(" where ").append(BookReadRecordDao.Properties.Deleted.columnName).append(" = 0 ");
            String[] arr = getBookIds(builder.toString());
            if (arr != null && arr.length > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes the whole list in one greenDAO transaction, replacing rows with matching keys.
     */
    public void insertOrReplace(List<BookReadRecord> box) {
        getDao().insertOrReplaceInTx(box);
    }

    /**
     * Counts all rows, soft-deleted ones included, so a user who removed every book still returns
     * true.
     */
    public boolean isOldUser() {
        return getDao().queryBuilder().count() > 0;
    }

    /**
     * Hard delete by primary key. It bypasses the soft-delete path and does not touch related TOC
     * or download records.
     */
    public void trulyDelete(final String bookId) {
        getDao().deleteByKey(bookId);
    }

    /**
     * Physically removes every soft-deleted row; unlike cleanShelfWithDeleted, exceptions reach
     * the caller.
     */
    public void trulyDeleteAllBooks() {
        Database database = getDao().getDatabase();
        String sql = "delete from BookReadRecords where deleted = 1 ";
        if (!((Object) database instanceof SQLiteDatabase)) {
            database.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
        }
    }

    /**
     * Hard-deletes all given keys in a single transaction.
     */
    public void trulyDelete(List<String> bookIds) {
        getDao().deleteByKeyInTx(bookIds);
    }

    /**
     * Hard-deletes the given records on the TaskExecutor, so the call returns before they are gone
     * and the caller should not change the list until then.
     */
    public void trulyDeleteList(final List<BookReadRecord> bookReadRecords) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                getDao().deleteInTx(bookReadRecords);
            }
        });
    }

    @Override
    public void update(BookReadRecord record) {
        getDao().update(record);
    }

    /**
     * One-time migration guarded by the legacy preference "key_has_update_ff": it copies
     * allowMonthly into _ff for every row, then sets the flag. The flag is written only after
     * execSQL returns, so a failing statement leaves it unset and the copy is tried again on the
     * next call.
     */
    public void updateFf() {
        boolean hasUpdateFf = AppPrefs.getLegacyPrefs().getBoolean("key_has_update_ff", Boolean.FALSE);
        if (hasUpdateFf) {
            return;
        }
        Database database = getDao().getDatabase();
        String sql = " update BookReadRecords set _ff  = allowMonthly; ";
        if (!((Object) database instanceof SQLiteDatabase)) {
            database.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
        }
        AppPrefs.getLegacyPrefs().putBoolean("key_has_update_ff", true);
    }

    /**
     * Gives every recommended row, deleted or not and whatever its current account, the logged-in
     * user's id. With no user it does nothing, and errors are printed.
     */
    public void updateRecommendBook() {
        String account = mUserHelper.getUserId();
        if (TextUtils.isEmpty(account)) {
            return;
        }

        try {
            String sql = "update BookReadRecords set account = ? where recommended = 1";
            String[] args = new String[]{account};
            Database database = getDao().getDatabase();
            if (!((Object) database instanceof SQLiteDatabase)) {
                database.execSQL(sql, args);
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql, args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BookReadRecordDao getDao() {
        try {
            if (super.getDao() == null) {
                return mDbHelper.getSession().getBookReadRecordDao();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getDao();
    }

    /**
     * Builds the record from remote data, which also writes the cloud position, and saves it with
     * the base save; no event is posted.
     */
    public void create(RemoteBookShelf.Book book) {
        BookReadRecord bookReadRecord = getCreateBookRecordByRemoteBookShelf(book, new BookReadRecord());
        addUserInfo(bookReadRecord);
        save(bookReadRecord);
    }

    /**
     * Builds and stamps a record from a RecommendBook without saving it; the caller must persist
     * it.
     */
    public BookReadRecord create(RecommendBook book) {
        BookReadRecord bookReadRecord = getCreateBookRecordByRecommendBook(book);
        addUserInfo(bookReadRecord);
        return bookReadRecord;
    }

    /**
     * Builds and stamps a record from a new-user recommendation without saving it.
     */
    public BookReadRecord create(NewUserRecommendBookModel.RecommendBook book) {
        BookReadRecord bookReadRecord = getCreateBookRecordByRecommendBook(book);
        addUserInfo(bookReadRecord);
        return bookReadRecord;
    }


    /**
     * Builds and stamps a record from an empty-shelf recommendation without saving it.
     */
    public BookReadRecord create(BookShelfEmptyRecommendBean book) {
        BookReadRecord bookReadRecord = getCreateBookRecordByBookShelfEmptyRecommendBook(book);
        addUserInfo(bookReadRecord);
        return bookReadRecord;
    }

    /**
     * Replaces any existing row for the book with a fresh one carrying the TOC id and read mode,
     * records the reading position through the TOC helper, then posts BookCreatedEvent. Each of
     * the three steps has its own try, so a failed insert does not stop the position record or the
     * event. bookInfo must be non-null.
     */
    public void create(BookInfo bookInfo, String toc_id, String lastReadTitle, String mCurrentTocName,
                       int lastReadOrder, int lastReadWordIndex, int readMode) {
        String bookId = bookInfo.getId();
        trulyDelete(bookId);
        BookReadRecord readRecord = getCreatedBookRecordByBookInfo(bookInfo);
        readRecord.setToc_id(toc_id);
        readRecord.setReadMode(readMode);
        readRecord.setMajorCate(bookInfo.getMajorCate());
        readRecord.setContentType(bookInfo.getContentType());

        addUserInfo(readRecord);
        try {
            getDao().insertOrReplace(readRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mTocReadRecordHelper.create(bookId, toc_id, lastReadTitle, mCurrentTocName, lastReadOrder, lastReadWordIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            BusHolder.getBus().post(new BookCreatedEvent(bookId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a recommended record from a RecommendBook with the same defaults as the other
     * recommendation builders: "txt" for a null content type, "" for a null major category, and
     * have_cp 1 with read mode 9 for CP books.
     */
    private BookReadRecord getCreateBookRecordByRecommendBook(RecommendBook nextBook) {
        BookReadRecord bookReadRecord = new BookReadRecord();
        bookReadRecord.setBook_id(nextBook.get_id());
        bookReadRecord.setTitle(nextBook.getTitle());
        bookReadRecord.setCover(nextBook.getCover());
        bookReadRecord.setLast_chapter(nextBook.getLastChapter());
        bookReadRecord.setUpdated(nextBook.getUpdated());

        bookReadRecord.set_le(nextBook.is_le());
        bookReadRecord.set_ss(nextBook.is_ss());
        bookReadRecord.set_gg(nextBook.is_gg());
        bookReadRecord.set_ff(nextBook.isAllowFree());
        bookReadRecord.setAllowVoucher(nextBook.isAllowVoucher());
        bookReadRecord.setAllowMonthly(nextBook.isAllowMonthly());

        bookReadRecord.setChapterCount(nextBook.getChaptersCount());
        bookReadRecord.setAuthor(nextBook.getAuthor());
        bookReadRecord.setRecommended(true);
        bookReadRecord.setContentType(nextBook.getContentType() == null ? "txt" : nextBook.getContentType());
        bookReadRecord.setMajorCate(nextBook.getMajorCate() == null ? "" : nextBook.getMajorCate());
        bookReadRecord.setSizetype(nextBook.getSizetype());
        bookReadRecord.setBuytype(nextBook.getBuytype());
        bookReadRecord.setEnSource(nextBook.getEnSource());

        if (nextBook.isHasCp()) {
            bookReadRecord.setHave_cp(1);
            bookReadRecord.setReadMode(9);
        } else {
            bookReadRecord.setHave_cp(2);
        }
        return bookReadRecord;
    }

    /**
     * Same flow as the seven-argument create, but it also passes size type and total length to the
     * TOC helper.
     */
    public void create(BookInfo bookInfo, String toc_id, String lastReadTitle,
                       String mCurrentTocName, int lastReadOrder, int lastReadWordIndex,
                       int size_type, int totalLength, int readMode) {
        String bookId = bookInfo.getId();
        trulyDelete(bookId);
        BookReadRecord readRecord = getCreatedBookRecordByBookInfo(bookInfo);
        readRecord.setToc_id(toc_id);
        readRecord.setReadMode(readMode);
        readRecord.setMajorCate(bookInfo.getMajorCate());
        readRecord.setContentType(bookInfo.getContentType());

        addUserInfo(readRecord);
        try {
            getDao().insertOrReplace(readRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mTocReadRecordHelper.create(bookId, toc_id, lastReadTitle, mCurrentTocName, lastReadOrder, lastReadWordIndex, size_type, totalLength);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            BusHolder.getBus().post(new BookCreatedEvent(bookId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Variant that records total length and read order through the mix TOC helper and saves with
     * the base save. It has no try blocks, so an exception in any step stops the later ones and
     * reaches the caller.
     */
    public void create(BookInfo bookInfo, String toc_id,
                       int totalLength, int lastReadOrder, int readMode) {
        String bookId = bookInfo.getId();
        trulyDelete(bookId);
        BookReadRecord readRecord = getCreatedBookRecordByBookInfo(bookInfo);
        readRecord.setToc_id(toc_id);
        readRecord.setReadMode(readMode);

        addUserInfo(readRecord);
        save(readRecord);

        mMixTocRecordHelper.create(bookId, toc_id, totalLength, lastReadOrder);
        BusHolder.getBus().post(new BookCreatedEvent(bookId));
    }
}
