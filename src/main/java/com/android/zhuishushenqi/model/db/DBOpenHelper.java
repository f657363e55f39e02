/*
 * Creates and upgrades the SQLite schema behind the greenDAO session. A new database gets every
 * table through DaoMaster. On an upgrade, the code picks the DAO classes whose tables changed
 * since the stored schema version and hands them to MigrationHelper, which brings those tables to
 * the current schema. Only the old version decides the set, so newVersion is never consulted, and
 * versions from 100 up yield no DAOs.
 */
package com.android.zhuishushenqi.model.db;

import android.content.Context;

import com.android.zhuishushenqi.model.db.dbmodel.AccountInfoDao;
import com.android.zhuishushenqi.model.db.dbmodel.AudioHistoryRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.AudioReaderHistoryRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.AudioRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookCityInfoDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookCityTabsInfoDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookClickRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookDlRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookFileDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookHelpQuestionIdsDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookListRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookNetReadRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadExposureRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookRecordV3Dao;
import com.android.zhuishushenqi.model.db.dbmodel.BookSubRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookSyncRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookTopicEnterRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookUnSubRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookVisitRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.CloudReadRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.CoinReadChapterRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.DaoMaster;
import com.android.zhuishushenqi.model.db.dbmodel.DirectAdShowBeanDao;
import com.android.zhuishushenqi.model.db.dbmodel.DnsCacheRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.DownModelRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.DownStateInfoDao;
import com.android.zhuishushenqi.model.db.dbmodel.DownloadChapterInfoDao;
import com.android.zhuishushenqi.model.db.dbmodel.DownloadItemDao;
import com.android.zhuishushenqi.model.db.dbmodel.DownloadItemInfoDao;
import com.android.zhuishushenqi.model.db.dbmodel.DownloadStatusRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.ErrorModelDao;
import com.android.zhuishushenqi.model.db.dbmodel.FollowRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.GameGiftRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.IntroGameInfoDao;
import com.android.zhuishushenqi.model.db.dbmodel.MixTocRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.PostAgreeRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.PostUsefulRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.ReadHistoryInfoDao;
import com.android.zhuishushenqi.model.db.dbmodel.RetweenRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.SourceRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.SourceWebReadRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.SplashRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.SyncAccountDao;
import com.android.zhuishushenqi.model.db.dbmodel.TocReadRecordDao;
import com.android.zhuishushenqi.model.db.dbmodel.TweetCacheDao;
import com.android.zhuishushenqi.model.db.dbmodel.XunFeiCurrentBeanDao;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

import app.info.AppInfoHolder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

/**
 * Passes the database name to greenDAO's OpenHelper, which supplies the schema version compared
 * against the stored one.
 */
public class DBOpenHelper extends DaoMaster.OpenHelper {
    public DBOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onOpen(Database db) {
        super.onOpen(db);
    }

    @Override
    public void onCreate(Database db) {
        // The true flag makes DaoMaster create tables only if they are absent, so a table that
        // already exists is left alone instead of failing the create.
        DaoMaster.createAllTables(db, true);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The platform calls this only when the stored version is lower than the schema version.
        migrate(db, oldVersion);
    }

    private void migrate(Database db, int oldVersion) {
        try {
            // Set before migrating, so MigrationHelper logs its steps only in debug builds.
            MigrationHelper.DEBUG = AppInfoHolder.getInstance().isDebug();
            Set<Class<? extends AbstractDao<?, ?>>> migrateDaos = getMigrateDaos(oldVersion);
            // The set is copied into a Class array because MigrationHelper takes varargs, and an
            // empty set becomes an empty array.
            MigrationHelper.migrate(db, migrateDaos.toArray(new Class[migrateDaos.size()]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Set<Class<? extends AbstractDao<?, ?>>> getMigrateDaos(int oldVersion) {
        // A HashSet, so a DAO reached by several cases, such as BookReadRecordDao from 92, 97 and
        // 98, appears once.
        HashSet daos = new HashSet();
        // Any version of 88 or older gets the full DAO list, and no switch case below matches
        // these versions.
        if (oldVersion <= 88) {
            daos.addAll(Arrays.asList(new Class[]{AccountInfoDao.class, AudioHistoryRecordDao.class, AudioReaderHistoryRecordDao.class, AudioRecordDao.class, BookCityInfoDao.class, BookClickRecordDao.class, BookDlRecordDao.class, BookFileDao.class, BookListRecordDao.class, BookReadExposureRecordDao.class, BookReadRecordDao.class, BookRecordV3Dao.class, BookSubRecordDao.class, BookSyncRecordDao.class, BookTopicEnterRecordDao.class, BookUnSubRecordDao.class, BookVisitRecordDao.class, CloudReadRecordDao.class, CoinReadChapterRecordDao.class, DnsCacheRecordDao.class, DownloadChapterInfoDao.class, DownloadItemDao.class, DownloadItemInfoDao.class, DownloadStatusRecordDao.class, DownModelRecordDao.class, DownStateInfoDao.class, ErrorModelDao.class, FollowRecordDao.class, GameGiftRecordDao.class, IntroGameInfoDao.class, MixTocRecordDao.class, PostAgreeRecordDao.class, PostUsefulRecordDao.class, ReadHistoryInfoDao.class, RetweenRecordDao.class, SourceRecordDao.class, SourceWebReadRecordDao.class, SplashRecordDao.class, SyncAccountDao.class, TocReadRecordDao.class, TweetCacheDao.class, XunFeiCurrentBeanDao.class, BookNetReadRecordDao.class, BookCityTabsInfoDao.class, DirectAdShowBeanDao.class, BookHelpQuestionIdsDao.class}));
        }
        // Cases fall through so that every later version's tables are migrated too
        switch (oldVersion) {
            // Example: oldVersion 96 enters at case 96 and collects BookSubRecordDao,
            // BookReadRecordDao and BookHelpQuestionIdsDao. Starting from 91 collects six DAOs at
            // 91, three at 92 and four new ones after that, thirteen in all once repeats collapse.
            case 89:
                daos.add(TocReadRecordDao.class);
            case 90:
                daos.add(BookNetReadRecordDao.class);
            case 91:
                daos.addAll(Arrays.asList(new Class[]{PostAgreeRecordDao.class, SyncAccountDao.class, AccountInfoDao.class, BookCityInfoDao.class, DnsCacheRecordDao.class, IntroGameInfoDao.class}));
            case 92:
                daos.addAll(Arrays.asList(new Class[]{AudioReaderHistoryRecordDao.class, BookDlRecordDao.class, BookReadRecordDao.class}));
            case 93:
                daos.add(BookCityTabsInfoDao.class);
            case 94:
                daos.add(DirectAdShowBeanDao.class);
            // Repeats case 94's DAO so that a database starting at version 95 still migrates that
            // table; from 94, the set ignores the second add.
            case 95:
                daos.add(DirectAdShowBeanDao.class);
            case 96:
                daos.add(BookSubRecordDao.class);
            case 97:
                daos.add(BookReadRecordDao.class);
            // Repeats case 97's DAO so that a database starting at version 98 still migrates
            // BookReadRecordDao.
            case 98:
                daos.add(BookReadRecordDao.class);
            case 99:
                daos.add(BookHelpQuestionIdsDao.class);
                // This single break ends the chain after case 99, the newest step.
                break;
        }
        return daos;
    }
}
