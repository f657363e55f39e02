/*
 * Stores game promotion entries from an IntroGameResult advert in a greenDAO table and answers
 * lookups by book or by row type. addGameInfo writes per-book games with type 1 and games shown
 * everywhere with type 2. getGameForAll reads back only the type-2 rows, so those constants must
 * stay in step. Each lookup gets the DAO from the session again and returns the first matching row
 * or null. clearAll empties the table so a caller can replace the stored set.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.text.TextUtils;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.IntroGameInfo;
import com.android.zhuishushenqi.model.db.dbmodel.IntroGameInfoDao;
import com.sollalix.zhuishushenqi.model.IntroGameResult;

import java.util.ArrayList;
import java.util.List;

public class IntroGameInfoHelper extends BaseDao<IntroGameInfo, IntroGameInfoDao> {
    private static volatile IntroGameInfoHelper sInstance = null;

    /**
     * Lazy singleton with double-checked locking; the volatile field makes the fully constructed
     * instance visible to other threads.
     */
    public static IntroGameInfoHelper getInstance() {
        if (sInstance == null) {
            synchronized (IntroGameInfoHelper.class) {
                if (sInstance == null) {
                    sInstance = new IntroGameInfoHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each non-empty list is written in its own transaction. If the first batch fails, the error
     * is printed and swallowed and the second batch still runs. insertOrReplace overwrites rows
     * that share a key instead of adding duplicates. The 20 is only the starting capacity, not a
     * limit.
     */
    public void addGameInfo(List<IntroGameResult.Advert.GameForBook> books, List<IntroGameResult.Advert.GameForAll> gameForAlls) {
        if (!Utils.isEmpty(books)) {
            List<IntroGameInfo> infoList = new ArrayList<>(20);
            for (IntroGameResult.Advert.GameForBook book : books) {
                infoList.add(new IntroGameInfo(book.getBook(), book.getGame(), book.getUrl(), book.getDesc(), 1, book.getJumpType(), book.getBookLike()));
            }
            try {
                getDao().insertOrReplaceInTx(infoList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!Utils.isEmpty(gameForAlls)) {
            List<IntroGameInfo> infoList = new ArrayList<>(20);
            for (IntroGameResult.Advert.GameForAll forAll : gameForAlls) {
                // The type value 2 here, against 1 in the first loop, is what separates the two
                // row kinds; getGameForAll filters on 2.
                infoList.add(new IntroGameInfo(forAll.getBook(), forAll.getGame(), forAll.getUrl(), forAll.getDesc(), 2, forAll.getJumpType(), forAll.getBookLike()));
            }
            try {
                getDao().insertOrReplaceInTx(infoList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void clearAll() {
        try {
            mDbHelper.getSession().deleteAll(IntroGameInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public IntroGameInfo getGameByBookID(String bookID) {
        List<IntroGameInfo> list = getDao().queryBuilder().where(IntroGameInfoDao.Properties.Book_Id.eq(bookID)).list();
        if (!Utils.isEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    public IntroGameInfo getGameForAll() {
        List<IntroGameInfo> list = getDao().queryBuilder().where(IntroGameInfoDao.Properties.GameType.eq(2)).list();
        if (!Utils.isEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns true only when a row exists for the book and its game id is neither null nor empty,
     * so a row with a blank game id counts as no game.
     */
    public boolean hasGameForBook(String bookID) {
        List<IntroGameInfo> list = getDao().queryBuilder().where(IntroGameInfoDao.Properties.Book_Id.eq(bookID)).list();
        IntroGameInfo info = null;
        if (!Utils.isEmpty(list)) {
            info = list.get(0);
        }
        return info != null && !TextUtils.isEmpty(info.getGame_Id());
    }

    @Override // com.android.zhuishushenqi.base.BaseDao
    protected IntroGameInfoDao getDao() {
        return mDbHelper.getSession().getIntroGameInfoDao();
    }
}
