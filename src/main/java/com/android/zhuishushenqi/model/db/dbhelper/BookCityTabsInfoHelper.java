/*
 * Persists book-city tab entries (tab id, title, alias, type, order, edit flag, state and
 * promotion text) in a greenDAO table and answers queries over them. A shared helper comes from
 * getInstance, and each method reaches the table through getDao, which fetches the DAO from
 * mDbHelper's session. Inserts and bulk writes use greenDAO's insert-or-replace. Deletes and
 * single-column updates run parameterised SQL, sent through the instrumentation wrapper when the
 * handle is an Android SQLiteDatabase. Every list query sorts by TabOrder ascending.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookCityTabsInfo;
import com.android.zhuishushenqi.model.db.dbmodel.BookCityTabsInfoDao;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import app.util.AppUtils;

import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

@NBSInstrumented
public class BookCityTabsInfoHelper extends BaseDao<BookCityTabsInfo, BookCityTabsInfoDao> {
	/**
	 * Shared helper, volatile so its publication after construction is visible to all threads.
	 */
	private static volatile BookCityTabsInfoHelper sInstance;

	private void execSQL(String sql) {
		try {
			Database database = getDao().getDatabase();
			if (!((Object) database instanceof SQLiteDatabase))
				database.execSQL(sql);
			else
				NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static BookCityTabsInfoHelper getInstance() {
		// The inner null check under the class lock keeps two racing callers from each creating a
		// helper.
		if (sInstance == null) {
			synchronized (BookCityTabsInfoHelper.class) {
				if (sInstance == null) {
					sInstance = new BookCityTabsInfoHelper();
				}
			}
		}
		return sInstance;
	}

	public void add(String tabId, String title, String alias, int type, int order, int canEdit, int state, String promotion) {
		BookCityTabsInfo info = new BookCityTabsInfo();
		info.setTabId(tabId);
		info.setTabTitle(title);
		info.setTabAlias(alias);
		info.setTabType(type);
		info.setTabOrder(order);
		info.setTabCanEdit(canEdit);
		info.setTabState(state);
		info.setTabPromotion(promotion);
		// The stored row becomes exactly this entity, because insertOrReplace replaces any
		// existing row with the same key instead of merging into it.
		getDao().insertOrReplace(info);
	}

	public void addList(List<BookCityTabsInfo> list) {
		// Null or empty input is ignored; otherwise the whole list is written in one transaction.
		if ((list != null) && (!list.isEmpty()))
			getDao().insertOrReplaceInTx(list);
	}

	public void closeDataBase() {
		getDao().getDatabase().close();
	}

	public void delete(String tabId) {
		// A null or empty tab id exits before any SQL runs.
		if (TextUtils.isEmpty(tabId))
			return;
		String sql = " delete from BookCityTabsInfo where tab_id = ? ";
		// Every row whose tab_id matches is removed, and the id is bound as an argument rather
		// than joined into the SQL text.
		Object[] args = {tabId};
		Database database = getDao().getDatabase();
		if (!((Object) database instanceof SQLiteDatabase)) {
			database.execSQL(sql, args);
		} else {
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql, args);
		}
	}

	@Override
	public void deleteAll() {
		getDao().deleteAll();
	}

	public boolean isTabConsistentState(String tabId, int state) {
		// True when some row has this tabId and exactly this state; for example, a tab stored with
		// state 0 gives true for state 0, and false for state 1 or for an unknown id.
		List list = getDao().queryBuilder().where(BookCityTabsInfoDao.Properties.TabId.eq(tabId), BookCityTabsInfoDao.Properties.TabState.eq(state)).list();
		if (!Utils.isEmpty(list))
			return list.get(0) != null;
		return false;
	}

	public List<BookCityTabsInfo> queryAllTabs() {
		return getDao().queryBuilder().orderAsc(new Property[]{BookCityTabsInfoDao.Properties.TabOrder}).list();
	}

	public BookCityTabsInfo queryTabById(String tabId) {
		// First matching tab or null; no ordering is applied, so with several matches the pick is
		// up to the database.
		List<BookCityTabsInfo> list = getDao().queryBuilder().where(BookCityTabsInfoDao.Properties.TabId.eq(tabId)).list();
		if (!Utils.isEmpty(list))
			return list.get(0);
		return null;
	}

	public List<BookCityTabsInfo> queryTabsByCanEdit(int canEdit) {
		return getDao().queryBuilder().where(BookCityTabsInfoDao.Properties.TabCanEdit.eq(canEdit)).orderAsc(new Property[]{BookCityTabsInfoDao.Properties.TabOrder}).list();
	}

	public List<BookCityTabsInfo> queryTabsByState(int state) {
		return getDao().queryBuilder().where(BookCityTabsInfoDao.Properties.TabState.eq(state)).orderAsc(BookCityTabsInfoDao.Properties.TabOrder).list();
	}

	public List<BookCityTabsInfo> queryTabsByStateAndCanEdit(int state, int canEdit) {
		return getDao().queryBuilder().where(BookCityTabsInfoDao.Properties.TabState.eq(state), BookCityTabsInfoDao.Properties.TabCanEdit.eq(canEdit)).orderAsc(new Property[]{BookCityTabsInfoDao.Properties.TabOrder}).list();
	}

	public void updateState(String tabId, int state) {
		// Table, TabState column, WHERE and TabId column are assembled in that order, so args[0]
		// is the new state and args[1] the tab id.
		StringBuilder builder = AppUtils.newBuilderCopy("UPDATE ", "BookCityTabsInfo", " SET ");
		AppUtils.appendThreeStrings(builder, BookCityTabsInfoDao.Properties.TabState.columnName, " =?", " WHERE ");
		String sql = AppUtils.appendTwoStrings(builder, BookCityTabsInfoDao.Properties.TabId.columnName, " =?");
		Database database = getDao().getDatabase();
		Object[] args = new Object[2];
		args[0] = Integer.valueOf(state);
		args[1] = tabId;
		if (!((Object) database instanceof SQLiteDatabase)) {
			database.execSQL(sql, args);
		} else {
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql, args);
		}
	}

	public void updateTabOrder(String tabId, int order) {
		// Same shape as updateState but writes TabOrder; when no row has the id, nothing changes.
		StringBuilder builder = AppUtils.newBuilderCopy("UPDATE ", "BookCityTabsInfo", " SET ");
		AppUtils.appendThreeStrings(builder, BookCityTabsInfoDao.Properties.TabOrder.columnName, " =?", " WHERE ");
		String sql = AppUtils.appendTwoStrings(builder, BookCityTabsInfoDao.Properties.TabId.columnName, " =?");
		Database database = getDao().getDatabase();
		Object[] args = new Object[2];
		args[0] = Integer.valueOf(order);
		args[1] = tabId;
		if (!((Object) database instanceof SQLiteDatabase)) {
			database.execSQL(sql, args);
		} else {
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql, args);
		}
	}
	
	@Override
	protected BookCityTabsInfoDao getDao() {
		// The DAO comes from mDbHelper's session each time it is needed.
		return this.mDbHelper.getSession().getBookCityTabsInfoDao();
	}
}
