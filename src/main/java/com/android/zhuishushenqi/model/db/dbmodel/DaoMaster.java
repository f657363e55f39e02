/*
 * Defines the greenDAO schema at version 100 and ties together the 47 entity DAOs listed below.
 * The same list appears in createAllTables, dropAllTables and the constructor, so a DAO added to
 * or removed from the schema must be changed in all three. OpenHelper creates every table when a
 * new database file is made. DevOpenHelper handles an upgrade by dropping every table and
 * recreating it, so all stored rows are lost. A DaoMaster built on an open database registers each
 * DAO's configuration, and newSession hands that configuration to a DaoSession that serves the
 * DAOs.
 */
package com.android.zhuishushenqi.model.db.dbmodel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.util.AppUtils;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 100): knows all DAOs.
*/ 
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helper and to AbstractDaoMaster. When a database file stored with an
     * older version is opened, the helper calls onUpgrade, which in DevOpenHelper wipes every
     * table, so raising this number discards existing data.
     */
    public static final int SCHEMA_VERSION = 100;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Runs the 47 CREATE TABLE statements one after another on the given database. With
        // ifNotExists false, a table that already exists makes its statement fail, and any tables
        // after it in the list are not created.
        AccountInfoDao.createTable(db, ifNotExists);
        AudioHistoryRecordDao.createTable(db, ifNotExists);
        AudioReaderHistoryRecordDao.createTable(db, ifNotExists);
        AudioRecordDao.createTable(db, ifNotExists);
        BookCityInfoDao.createTable(db, ifNotExists);
        BookCityTabsInfoDao.createTable(db, ifNotExists);
        BookClickRecordDao.createTable(db, ifNotExists);
        BookDlRecordDao.createTable(db, ifNotExists);
        BookFileDao.createTable(db, ifNotExists);
        BookHelpQuestionIdsDao.createTable(db, ifNotExists);
        BookListRecordDao.createTable(db, ifNotExists);
        BookNetReadRecordDao.createTable(db, ifNotExists);
        BookReadExposureRecordDao.createTable(db, ifNotExists);
        BookReadRecordDao.createTable(db, ifNotExists);
        BookRecordV3Dao.createTable(db, ifNotExists);
        BookSubRecordDao.createTable(db, ifNotExists);
        BookSyncRecordDao.createTable(db, ifNotExists);
        BookTopicEnterRecordDao.createTable(db, ifNotExists);
        BookUnSubRecordDao.createTable(db, ifNotExists);
        BookVisitRecordDao.createTable(db, ifNotExists);
        CloudReadRecordDao.createTable(db, ifNotExists);
        CoinReadChapterRecordDao.createTable(db, ifNotExists);
        DirectAdShowBeanDao.createTable(db, ifNotExists);
        DnsCacheRecordDao.createTable(db, ifNotExists);
        DownModelRecordDao.createTable(db, ifNotExists);
        DownStateInfoDao.createTable(db, ifNotExists);
        DownloadChapterInfoDao.createTable(db, ifNotExists);
        DownloadItemDao.createTable(db, ifNotExists);
        DownloadItemInfoDao.createTable(db, ifNotExists);
        DownloadStatusRecordDao.createTable(db, ifNotExists);
        ErrorModelDao.createTable(db, ifNotExists);
        FollowRecordDao.createTable(db, ifNotExists);
        GameGiftRecordDao.createTable(db, ifNotExists);
        IntroGameInfoDao.createTable(db, ifNotExists);
        MixTocRecordDao.createTable(db, ifNotExists);
        PostAgreeRecordDao.createTable(db, ifNotExists);
        PostUsefulRecordDao.createTable(db, ifNotExists);
        ReadHistoryInfoDao.createTable(db, ifNotExists);
        RetweenRecordDao.createTable(db, ifNotExists);
        SourceRecordDao.createTable(db, ifNotExists);
        SourceWebReadRecordDao.createTable(db, ifNotExists);
        SplashRecordDao.createTable(db, ifNotExists);
        SyncAccountDao.createTable(db, ifNotExists);
        TocReadRecordDao.createTable(db, ifNotExists);
        TweetCacheDao.createTable(db, ifNotExists);
        VoteRecordDao.createTable(db, ifNotExists);
        XunFeiCurrentBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Drops the same 47 tables in the same order as createAllTables. With ifExists true, a
        // table missing from an older schema is skipped rather than raising an error.
        AccountInfoDao.dropTable(db, ifExists);
        AudioHistoryRecordDao.dropTable(db, ifExists);
        AudioReaderHistoryRecordDao.dropTable(db, ifExists);
        AudioRecordDao.dropTable(db, ifExists);
        BookCityInfoDao.dropTable(db, ifExists);
        BookCityTabsInfoDao.dropTable(db, ifExists);
        BookClickRecordDao.dropTable(db, ifExists);
        BookDlRecordDao.dropTable(db, ifExists);
        BookFileDao.dropTable(db, ifExists);
        BookHelpQuestionIdsDao.dropTable(db, ifExists);
        BookListRecordDao.dropTable(db, ifExists);
        BookNetReadRecordDao.dropTable(db, ifExists);
        BookReadExposureRecordDao.dropTable(db, ifExists);
        BookReadRecordDao.dropTable(db, ifExists);
        BookRecordV3Dao.dropTable(db, ifExists);
        BookSubRecordDao.dropTable(db, ifExists);
        BookSyncRecordDao.dropTable(db, ifExists);
        BookTopicEnterRecordDao.dropTable(db, ifExists);
        BookUnSubRecordDao.dropTable(db, ifExists);
        BookVisitRecordDao.dropTable(db, ifExists);
        CloudReadRecordDao.dropTable(db, ifExists);
        CoinReadChapterRecordDao.dropTable(db, ifExists);
        DirectAdShowBeanDao.dropTable(db, ifExists);
        DnsCacheRecordDao.dropTable(db, ifExists);
        DownModelRecordDao.dropTable(db, ifExists);
        DownStateInfoDao.dropTable(db, ifExists);
        DownloadChapterInfoDao.dropTable(db, ifExists);
        DownloadItemDao.dropTable(db, ifExists);
        DownloadItemInfoDao.dropTable(db, ifExists);
        DownloadStatusRecordDao.dropTable(db, ifExists);
        ErrorModelDao.dropTable(db, ifExists);
        FollowRecordDao.dropTable(db, ifExists);
        GameGiftRecordDao.dropTable(db, ifExists);
        IntroGameInfoDao.dropTable(db, ifExists);
        MixTocRecordDao.dropTable(db, ifExists);
        PostAgreeRecordDao.dropTable(db, ifExists);
        PostUsefulRecordDao.dropTable(db, ifExists);
        ReadHistoryInfoDao.dropTable(db, ifExists);
        RetweenRecordDao.dropTable(db, ifExists);
        SourceRecordDao.dropTable(db, ifExists);
        SourceWebReadRecordDao.dropTable(db, ifExists);
        SplashRecordDao.dropTable(db, ifExists);
        SyncAccountDao.dropTable(db, ifExists);
        TocReadRecordDao.dropTable(db, ifExists);
        TweetCacheDao.dropTable(db, ifExists);
        VoteRecordDao.dropTable(db, ifExists);
        XunFeiCurrentBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * Supplies only onCreate. onUpgrade is left to subclasses, so a concrete helper such as
     * DevOpenHelper must decide how an older file is migrated.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Both constructors pass SCHEMA_VERSION, so the version the helper checks always
            // matches the one the master reports.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only for a newly created file, where no tables exist yet, so the unguarded
            // CREATE TABLE statements do not collide.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and recreates them. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Logs the old and new version numbers, for example 99 to 100, before the destructive
            // upgrade.
            Log.i("greenDAO", AppUtils.concatFiveMixed("Upgrading schema from version ", oldVersion, " to ", newVersion, " by dropping all tables"));
            // IF EXISTS guards let the drop succeed even when the old file lacks some of the
            // current tables.
            dropAllTables(db, true);
            // Recreating through onCreate with ifNotExists false works because every table was
            // just dropped. If the drop were skipped, the first CREATE TABLE would fail on an
            // existing table.
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android handle in greenDAO's StandardDatabase so both constructors share
        // one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass call adds that DAO's configuration to daoConfigMap, and the
        // sessions created below are built from that map. A DAO missing here is not available from
        // any session.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AccountInfoDao.class);
        registerDaoClass(AudioHistoryRecordDao.class);
        registerDaoClass(AudioReaderHistoryRecordDao.class);
        registerDaoClass(AudioRecordDao.class);
        registerDaoClass(BookCityInfoDao.class);
        registerDaoClass(BookCityTabsInfoDao.class);
        registerDaoClass(BookClickRecordDao.class);
        registerDaoClass(BookDlRecordDao.class);
        registerDaoClass(BookFileDao.class);
        registerDaoClass(BookHelpQuestionIdsDao.class);
        registerDaoClass(BookListRecordDao.class);
        registerDaoClass(BookNetReadRecordDao.class);
        registerDaoClass(BookReadExposureRecordDao.class);
        registerDaoClass(BookReadRecordDao.class);
        registerDaoClass(BookRecordV3Dao.class);
        registerDaoClass(BookSubRecordDao.class);
        registerDaoClass(BookSyncRecordDao.class);
        registerDaoClass(BookTopicEnterRecordDao.class);
        registerDaoClass(BookUnSubRecordDao.class);
        registerDaoClass(BookVisitRecordDao.class);
        registerDaoClass(CloudReadRecordDao.class);
        registerDaoClass(CoinReadChapterRecordDao.class);
        registerDaoClass(DirectAdShowBeanDao.class);
        registerDaoClass(DnsCacheRecordDao.class);
        registerDaoClass(DownModelRecordDao.class);
        registerDaoClass(DownStateInfoDao.class);
        registerDaoClass(DownloadChapterInfoDao.class);
        registerDaoClass(DownloadItemDao.class);
        registerDaoClass(DownloadItemInfoDao.class);
        registerDaoClass(DownloadStatusRecordDao.class);
        registerDaoClass(ErrorModelDao.class);
        registerDaoClass(FollowRecordDao.class);
        registerDaoClass(GameGiftRecordDao.class);
        registerDaoClass(IntroGameInfoDao.class);
        registerDaoClass(MixTocRecordDao.class);
        registerDaoClass(PostAgreeRecordDao.class);
        registerDaoClass(PostUsefulRecordDao.class);
        registerDaoClass(ReadHistoryInfoDao.class);
        registerDaoClass(RetweenRecordDao.class);
        registerDaoClass(SourceRecordDao.class);
        registerDaoClass(SourceWebReadRecordDao.class);
        registerDaoClass(SplashRecordDao.class);
        registerDaoClass(SyncAccountDao.class);
        registerDaoClass(TocReadRecordDao.class);
        registerDaoClass(TweetCacheDao.class);
        registerDaoClass(VoteRecordDao.class);
        registerDaoClass(XunFeiCurrentBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Uses the Session identity scope, so within one session an entity loaded twice by the
        // same key can be served from the session's cache.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example IdentityScopeType.None to skip
        // entity caching.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database through {@link DevOpenHelper} and returns a new session on it.
     *
     * @param name database's name
     * @return session
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, which triggers onCreate or onUpgrade as needed.
        // Each call builds a new helper, master and session.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

}
