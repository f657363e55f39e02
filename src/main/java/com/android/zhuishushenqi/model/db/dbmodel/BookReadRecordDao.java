package com.android.zhuishushenqi.model.db.dbmodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BookReadRecords". A book on the shelf (or once read), keyed by book id.
 */
public class BookReadRecordDao extends AbstractDao<BookReadRecord, String> {

    public static final String TABLENAME = "BookReadRecords";

    /**
     * Properties of entity BookReadRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Book_id = new Property(0, String.class, "book_id", true, "book_id");
        public final static Property Title = new Property(1, String.class, "title", false, "title");
        public final static Property Author = new Property(2, String.class, "author", false, "author");
        public final static Property Cover = new Property(3, String.class, "cover", false, "cover");
        public final static Property Account = new Property(4, String.class, "account", false, "account");
        public final static Property Toc_id = new Property(5, String.class, "toc_id", false, "toc_id");
        public final static Property Last_chapter = new Property(6, String.class, "last_chapter", false, "last_chapter");
        public final static Property ReadTime = new Property(7, java.util.Date.class, "readTime", false, "readTime");
        public final static Property Updated = new Property(8, java.util.Date.class, "updated", false, "updated");
        public final static Property ChapterCount = new Property(9, int.class, "chapterCount", false, "chapterCount");
        public final static Property ChapterCountAtFeed = new Property(10, int.class, "chapterCountAtFeed", false, "chapterCountAtFeed");
        public final static Property Deleted = new Property(11, boolean.class, "deleted", false, "deleted");
        public final static Property Feeding = new Property(12, boolean.class, "feeding", false, "feeding");
        public final static Property FeedFat = new Property(13, boolean.class, "feedFat", false, "feedFat");
        public final static Property Recommended = new Property(14, boolean.class, "recommended", false, "recommended");
        public final static Property Is_top = new Property(15, boolean.class, "is_top", false, "is_top");
        public final static Property Unread = new Property(16, boolean.class, "unread", false, "unread");
        public final static Property _ff = new Property(17, boolean.class, "_ff", false, "_ff");
        public final static Property _gg = new Property(18, boolean.class, "_gg", false, "_gg");
        public final static Property _le = new Property(19, boolean.class, "_le", false, "_le");
        public final static Property _mm = new Property(20, boolean.class, "_mm", false, "_mm");
        public final static Property _ss = new Property(21, boolean.class, "_ss", false, "_ss");
        public final static Property AllowMonthly = new Property(22, boolean.class, "allowMonthly", false, "allowMonthly");
        public final static Property AllowVoucher = new Property(23, boolean.class, "allowVoucher", false, "allowVoucher");
        public final static Property AdvertRead = new Property(24, boolean.class, "advertRead", false, "advertRead");
        public final static Property Buytype = new Property(25, int.class, "buytype", false, "buytype");
        public final static Property ContentType = new Property(26, String.class, "contentType", false, "contentType");
        public final static Property MajorCate = new Property(27, String.class, "majorCate", false, "majorCate");
        public final static Property DownloadedSource = new Property(28, String.class, "downloadedSource", false, "downloadedSource");
        public final static Property EnSource = new Property(29, String.class, "enSource", false, "enSource");
        public final static Property Expired = new Property(30, long.class, "expired", false, "expired");
        public final static Property Have_cp = new Property(31, int.class, "have_cp", false, "have_cp");
        public final static Property LastActionTime = new Property(32, long.class, "lastActionTime", false, "lastActionTime");
        public final static Property LocalModifiedDate = new Property(33, java.util.Date.class, "localModifiedDate", false, "localModifiedDate");
        public final static Property ReadMode = new Property(34, int.class, "readMode", false, "readMode");
        public final static Property Sizetype = new Property(35, int.class, "sizetype", false, "sizetype");
        public final static Property Subscript = new Property(36, int.class, "subscript", false, "subscript");
    }

    public BookReadRecordDao(DaoConfig config) {
        super(config);
    }

    public BookReadRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BookReadRecords\" (" + //
                "\"book_id\" TEXT PRIMARY KEY NOT NULL ," + // 0: book_id
                "\"title\" TEXT ," + // 1: title
                "\"author\" TEXT ," + // 2: author
                "\"cover\" TEXT ," + // 3: cover
                "\"account\" TEXT ," + // 4: account
                "\"toc_id\" TEXT ," + // 5: toc_id
                "\"last_chapter\" TEXT ," + // 6: last_chapter
                "\"readTime\" INTEGER ," + // 7: readTime
                "\"updated\" INTEGER ," + // 8: updated
                "\"chapterCount\" INTEGER NOT NULL ," + // 9: chapterCount
                "\"chapterCountAtFeed\" INTEGER NOT NULL ," + // 10: chapterCountAtFeed
                "\"deleted\" INTEGER NOT NULL ," + // 11: deleted
                "\"feeding\" INTEGER NOT NULL ," + // 12: feeding
                "\"feedFat\" INTEGER NOT NULL ," + // 13: feedFat
                "\"recommended\" INTEGER NOT NULL ," + // 14: recommended
                "\"is_top\" INTEGER NOT NULL ," + // 15: is_top
                "\"unread\" INTEGER NOT NULL ," + // 16: unread
                "\"_ff\" INTEGER NOT NULL ," + // 17: _ff
                "\"_gg\" INTEGER NOT NULL ," + // 18: _gg
                "\"_le\" INTEGER NOT NULL ," + // 19: _le
                "\"_mm\" INTEGER NOT NULL ," + // 20: _mm
                "\"_ss\" INTEGER NOT NULL ," + // 21: _ss
                "\"allowMonthly\" INTEGER NOT NULL ," + // 22: allowMonthly
                "\"allowVoucher\" INTEGER NOT NULL ," + // 23: allowVoucher
                "\"advertRead\" INTEGER NOT NULL ," + // 24: advertRead
                "\"buytype\" INTEGER NOT NULL ," + // 25: buytype
                "\"contentType\" TEXT ," + // 26: contentType
                "\"majorCate\" TEXT ," + // 27: majorCate
                "\"downloadedSource\" TEXT ," + // 28: downloadedSource
                "\"enSource\" TEXT ," + // 29: enSource
                "\"expired\" INTEGER NOT NULL ," + // 30: expired
                "\"have_cp\" INTEGER NOT NULL ," + // 31: have_cp
                "\"lastActionTime\" INTEGER NOT NULL ," + // 32: lastActionTime
                "\"localModifiedDate\" INTEGER ," + // 33: localModifiedDate
                "\"readMode\" INTEGER NOT NULL ," + // 34: readMode
                "\"sizetype\" INTEGER NOT NULL ," + // 35: sizetype
                "\"subscript\" INTEGER NOT NULL);"); // 36: subscript
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BookReadRecords\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookReadRecord entity) {
        stmt.clearBindings();

        String book_id = entity.getBookId();
        if (book_id != null) {
            stmt.bindString(1, book_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(4, cover);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(5, account);
        }

        String toc_id = entity.getTocId();
        if (toc_id != null) {
            stmt.bindString(6, toc_id);
        }

        String last_chapter = entity.getLastChapter();
        if (last_chapter != null) {
            stmt.bindString(7, last_chapter);
        }

        java.util.Date readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindLong(8, readTime.getTime());
        }

        java.util.Date updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(9, updated.getTime());
        }

        stmt.bindLong(10, entity.getChapterCount());

        stmt.bindLong(11, entity.getChapterCountAtFeed());

        stmt.bindLong(12, entity.isDeleted() ? 1L : 0L);

        stmt.bindLong(13, entity.isFeeding() ? 1L : 0L);

        stmt.bindLong(14, entity.isFeedFat() ? 1L : 0L);

        stmt.bindLong(15, entity.isRecommended() ? 1L : 0L);

        stmt.bindLong(16, entity.isTop() ? 1L : 0L);

        stmt.bindLong(17, entity.isUnread() ? 1L : 0L);

        stmt.bindLong(18, entity.is_ff() ? 1L : 0L);

        stmt.bindLong(19, entity.is_gg() ? 1L : 0L);

        stmt.bindLong(20, entity.is_le() ? 1L : 0L);

        stmt.bindLong(21, entity.is_mm() ? 1L : 0L);

        stmt.bindLong(22, entity.is_ss() ? 1L : 0L);

        stmt.bindLong(23, entity.isAllowMonthly() ? 1L : 0L);

        stmt.bindLong(24, entity.isAllowVoucher() ? 1L : 0L);

        stmt.bindLong(25, entity.isAdvertRead() ? 1L : 0L);

        stmt.bindLong(26, entity.getBuytype());

        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(27, contentType);
        }

        String majorCate = entity.getMajorCate();
        if (majorCate != null) {
            stmt.bindString(28, majorCate);
        }

        String downloadedSource = entity.getDownloadedSource();
        if (downloadedSource != null) {
            stmt.bindString(29, downloadedSource);
        }

        String enSource = entity.getEnSource();
        if (enSource != null) {
            stmt.bindString(30, enSource);
        }

        stmt.bindLong(31, entity.getExpired());

        stmt.bindLong(32, entity.getHave_cp());

        stmt.bindLong(33, entity.getLastActionTime());

        java.util.Date localModifiedDate = entity.getLocalModifiedDate();
        if (localModifiedDate != null) {
            stmt.bindLong(34, localModifiedDate.getTime());
        }

        stmt.bindLong(35, entity.getReadMode());

        stmt.bindLong(36, entity.getSizetype());

        stmt.bindLong(37, entity.getSubscript());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookReadRecord entity) {
        stmt.clearBindings();

        String book_id = entity.getBookId();
        if (book_id != null) {
            stmt.bindString(1, book_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(4, cover);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(5, account);
        }

        String toc_id = entity.getTocId();
        if (toc_id != null) {
            stmt.bindString(6, toc_id);
        }

        String last_chapter = entity.getLastChapter();
        if (last_chapter != null) {
            stmt.bindString(7, last_chapter);
        }

        java.util.Date readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindLong(8, readTime.getTime());
        }

        java.util.Date updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(9, updated.getTime());
        }

        stmt.bindLong(10, entity.getChapterCount());

        stmt.bindLong(11, entity.getChapterCountAtFeed());

        stmt.bindLong(12, entity.isDeleted() ? 1L : 0L);

        stmt.bindLong(13, entity.isFeeding() ? 1L : 0L);

        stmt.bindLong(14, entity.isFeedFat() ? 1L : 0L);

        stmt.bindLong(15, entity.isRecommended() ? 1L : 0L);

        stmt.bindLong(16, entity.isTop() ? 1L : 0L);

        stmt.bindLong(17, entity.isUnread() ? 1L : 0L);

        stmt.bindLong(18, entity.is_ff() ? 1L : 0L);

        stmt.bindLong(19, entity.is_gg() ? 1L : 0L);

        stmt.bindLong(20, entity.is_le() ? 1L : 0L);

        stmt.bindLong(21, entity.is_mm() ? 1L : 0L);

        stmt.bindLong(22, entity.is_ss() ? 1L : 0L);

        stmt.bindLong(23, entity.isAllowMonthly() ? 1L : 0L);

        stmt.bindLong(24, entity.isAllowVoucher() ? 1L : 0L);

        stmt.bindLong(25, entity.isAdvertRead() ? 1L : 0L);

        stmt.bindLong(26, entity.getBuytype());

        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(27, contentType);
        }

        String majorCate = entity.getMajorCate();
        if (majorCate != null) {
            stmt.bindString(28, majorCate);
        }

        String downloadedSource = entity.getDownloadedSource();
        if (downloadedSource != null) {
            stmt.bindString(29, downloadedSource);
        }

        String enSource = entity.getEnSource();
        if (enSource != null) {
            stmt.bindString(30, enSource);
        }

        stmt.bindLong(31, entity.getExpired());

        stmt.bindLong(32, entity.getHave_cp());

        stmt.bindLong(33, entity.getLastActionTime());

        java.util.Date localModifiedDate = entity.getLocalModifiedDate();
        if (localModifiedDate != null) {
            stmt.bindLong(34, localModifiedDate.getTime());
        }

        stmt.bindLong(35, entity.getReadMode());

        stmt.bindLong(36, entity.getSizetype());

        stmt.bindLong(37, entity.getSubscript());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BookReadRecord readEntity(Cursor cursor, int offset) {
        BookReadRecord entity = new BookReadRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookReadRecord entity, int offset) {
        entity.setBook_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCover(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAccount(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setToc_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLast_chapter(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReadTime(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setUpdated(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setChapterCount(cursor.getInt(offset + 9));
        entity.setChapterCountAtFeed(cursor.getInt(offset + 10));
        entity.setDeleted(cursor.getShort(offset + 11) != 0);
        entity.setFeeding(cursor.getShort(offset + 12) != 0);
        entity.setFeedFat(cursor.getShort(offset + 13) != 0);
        entity.setRecommended(cursor.getShort(offset + 14) != 0);
        entity.setTop(cursor.getShort(offset + 15) != 0);
        entity.setUnread(cursor.getShort(offset + 16) != 0);
        entity.set_ff(cursor.getShort(offset + 17) != 0);
        entity.set_gg(cursor.getShort(offset + 18) != 0);
        entity.set_le(cursor.getShort(offset + 19) != 0);
        entity.set_mm(cursor.getShort(offset + 20) != 0);
        entity.set_ss(cursor.getShort(offset + 21) != 0);
        entity.setAllowMonthly(cursor.getShort(offset + 22) != 0);
        entity.setAllowVoucher(cursor.getShort(offset + 23) != 0);
        entity.setAdvertRead(cursor.getShort(offset + 24) != 0);
        entity.setBuytype(cursor.getInt(offset + 25));
        entity.setContentType(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setMajorCate(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setDownloadedSource(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setEnSource(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setExpired(cursor.getLong(offset + 30));
        entity.setHave_cp(cursor.getInt(offset + 31));
        entity.setLastActionTime(cursor.getLong(offset + 32));
        entity.setLocalModifiedDate(cursor.isNull(offset + 33) ? null : new java.util.Date(cursor.getLong(offset + 33)));
        entity.setReadMode(cursor.getInt(offset + 34));
        entity.setSizetype(cursor.getInt(offset + 35));
        entity.setSubscript(cursor.getInt(offset + 36));
     }

    @Override
    protected final String updateKeyAfterInsert(BookReadRecord entity, long rowId) {
        return entity.getBookId();
    }

    @Override
    public String getKey(BookReadRecord entity) {
        if (entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookReadRecord entity) {
        return entity.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
