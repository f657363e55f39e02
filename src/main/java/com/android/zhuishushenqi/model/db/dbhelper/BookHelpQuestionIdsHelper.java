/*
 * Caches question IDs in a greenDAO table and reads them back as plain strings. A lazily created
 * shared instance comes from getInstance. Every operation goes through getDao, which prefers the
 * base-class DAO and falls back to the session's.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.text.TextUtils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookHelpQuestionIds;
import com.android.zhuishushenqi.model.db.dbmodel.BookHelpQuestionIdsDao;

import java.util.ArrayList;
import java.util.List;

public class BookHelpQuestionIdsHelper extends BaseDao<BookHelpQuestionIds, BookHelpQuestionIdsDao> {

    private static volatile BookHelpQuestionIdsHelper sInstance;

    public static BookHelpQuestionIdsHelper getInstance() {
        if (sInstance == null) {
            synchronized (BookHelpQuestionIdsHelper.class) {
                if (sInstance == null) {
                    sInstance = new BookHelpQuestionIdsHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * A null or empty ID is ignored. Otherwise the row is written with insert-or-replace, so a row
     * with the same key is overwritten instead of conflicting.
     */
    public void cacheQuestionIds(String questionId) {
        if (TextUtils.isEmpty(questionId)) {
            return;
        }
        getDao().insertOrReplaceInTx(new BookHelpQuestionIds(questionId));
    }

    @Override
    protected BookHelpQuestionIdsDao getDao() {
        // Exceptions while checking or fetching are printed, and the method then returns
        // super.getDao().
        try {
            if (super.getDao() == null) {
                return mDbHelper.getSession().getBookHelpQuestionIdsDao();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return super.getDao();
    }

    @Override
    public void deleteAll(){
        getDao().deleteAll();
    }

    /**
     * Keeps the query's row order and returns an empty list when the table has no rows.
     */
    public List<String> getCacheQuestionIds() {
        List<BookHelpQuestionIds> list = getDao().queryBuilder().list();
        ArrayList<String> ids = new ArrayList<>();
        for (BookHelpQuestionIds bookHelpQuestionIds : list) {
            ids.add(bookHelpQuestionIds.getQuestionId());
        }
        return ids;
    }

}
