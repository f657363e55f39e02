/*
 * Stores and reads book-city entries in a greenDAO table, each row identified by BookCity_Id and
 * holding a title, display order, gender, URL, state and an edit flag. Callers get a shared helper
 * from getInstance, and every method reaches the table through getDao, which asks mDbHelper's
 * session for the DAO. Writes go either through greenDAO entity calls such as insertOrReplace and
 * deleteAll, or through raw SQL with bound arguments. Raw SQL is routed through the
 * instrumentation wrapper when the database handle is an Android SQLiteDatabase. Queries filter on
 * state, id or the edit flag, and most list queries sort ascending by BookCity_Order.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookCityInfo;
import com.android.zhuishushenqi.model.db.dbmodel.BookCityInfoDao;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import app.util.AppUtils;

import java.util.List;

import org.greenrobot.greendao.Property;

@NBSInstrumented
public class BookCityInfoHelper extends BaseDao<BookCityInfo, BookCityInfoDao> {
	/**
	 * Holds the lazily created shared helper; volatile so a thread that sees it non-null also sees
	 * a fully constructed object.
	 */
	private static volatile BookCityInfoHelper sInstance;

	private void execSQL(String sql) {
		try {
			org.greenrobot.greendao.database.Database database = getDao().getDatabase();
			if (!((Object) database instanceof SQLiteDatabase))
				database.execSQL(sql);
			else
				NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static BookCityInfoHelper getInstance() {
		// Double-checked locking: the outer test skips the lock once the helper exists, and the
		// inner test stops two threads that both saw null from each building one.
		if (sInstance == null) {
			synchronized (BookCityInfoHelper.class) {
				if (sInstance == null) {
					sInstance = new BookCityInfoHelper();
				}
			}
		}
		return sInstance;
	}

	public void add(String id, String title, int order, String gender, String url, int state, int canEdit) {
		BookCityInfo info = new BookCityInfo();
		info.setBookCity_Id(id);
		info.setBookCity_Title(title);
		info.setBookCity_Order(order);
		info.setBookCity_Gender(gender);
		info.setBookCity_Url(url);
		info.setBookCity_State(state);
		info.setCan_Edit(canEdit);
		// insertOrReplace writes the whole entity, so an existing row with the same key is
		// overwritten in full, Can_Edit included.
		getDao().insertOrReplace(info);
	}

	public void addList(List<BookCityInfo> list) {
		// A null or empty list does nothing; otherwise all entities are written in one
		// transaction, replacing any rows that share a key.
		if ((list != null) && (!list.isEmpty()))
			getDao().insertOrReplaceInTx(list);
	}

	public void closeDataBase() {
		getDao().getDatabase().close();
	}

	public void delete(String id) {
		// A null or empty id returns early without touching the database.
		if (TextUtils.isEmpty(id))
			return;
		String sql = " delete from BookCityInfo where BookCity_Id = ? ";
		Object[] args = {id};
		org.greenrobot.greendao.database.Database database = getDao().getDatabase();
		// The instanceof test picks the path: an Android SQLiteDatabase goes through the
		// instrumentation wrapper's execSQL, any other handle through greenDAO's own execSQL, and
		// both bind args to the single placeholder.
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

	public BookCityInfo findBookCitytitle(int state) {
		// Returns the first entry with this state, or null when there is none; with no ORDER BY,
		// which matching row comes first is up to the database.
		List<BookCityInfo> list = getDao().queryBuilder().where(BookCityInfoDao.Properties.BookCity_State.eq(state)).list();
		if (!Utils.isEmpty(list))
			return list.get(0);
		return null;
	}

	public boolean findLowerTabStateById(String id) {
		// True only when a row has this id and state 1; findUpperTabStateById runs the same check
		// with state 0.
		List list = getDao().queryBuilder().where(BookCityInfoDao.Properties.BookCity_Id.eq(id), BookCityInfoDao.Properties.BookCity_State.eq(1)).list();
		if (!Utils.isEmpty(list))
			return list.get(0) != null;
		return false;
	}

	public BookCityInfo findTabById(String id) {
		List<BookCityInfo> list = getDao().queryBuilder().where(BookCityInfoDao.Properties.BookCity_Id.eq(id)).list();
		if (!Utils.isEmpty(list))
			return list.get(0);
		return null;
	}

	public List<BookCityInfo> findTabInfo(int canEdit) {
		// Entries with the given Can_Edit value, sorted by BookCity_Order ascending, so stored
		// orders 3, 1, 2 come back as 1, 2, 3.
		return getDao().queryBuilder().where(BookCityInfoDao.Properties.Can_Edit.eq(canEdit)).orderAsc(new Property[]{BookCityInfoDao.Properties.BookCity_Order}).list();
	}

	public List<BookCityInfo> findTabInfo(int state, int canEdit) {
		return getDao().queryBuilder().where(BookCityInfoDao.Properties.BookCity_State.eq(state), BookCityInfoDao.Properties.Can_Edit.eq(canEdit)).orderAsc(new Property[]{BookCityInfoDao.Properties.BookCity_Order}).list();
	}

	public boolean findUpperTabStateById(String id) {
		List list = getDao().queryBuilder().where(BookCityInfoDao.Properties.BookCity_Id.eq(id), BookCityInfoDao.Properties.BookCity_State.eq(0)).list();
		if (!Utils.isEmpty(list))
			return list.get(0) != null;
		return false;
	}

	public List<BookCityInfo> query() {
		return getDao().queryBuilder().orderAsc(BookCityInfoDao.Properties.BookCity_Order).list();
	}

	public List<BookCityInfo> query(int state) {
		return getDao().queryBuilder().where(BookCityInfoDao.Properties.BookCity_State.eq(state)).orderAsc(BookCityInfoDao.Properties.BookCity_Order).list();
	}

	public List<BookCityInfo> queryState() {
		// Returns every row with no filter, sorted by BookCity_Title descending.
		return getDao().queryBuilder().orderDesc(BookCityInfoDao.Properties.BookCity_Title).list();
	}

	/**
	 * Unlike add, this does not set Can_Edit. An existing row is loaded first, so its stored
	 * Can_Edit value is kept when insertOrReplace writes the whole entity.
	 */
	public void update(String id, String title, int order, String gender, String url, int state) {
		// When no row has this id, a fresh entity is used instead, so the call inserts a new row
		// whose Can_Edit is the entity's default.
		BookCityInfo info = findTabById(id);
		if (info == null)
			info = new BookCityInfo();
		info.setBookCity_Title(title);
		info.setBookCity_Order(order);
		info.setBookCity_Gender(gender);
		info.setBookCity_State(state);
		info.setBookCity_Url(url);
		// The id is set before the write so that a fresh entity carries the key it was looked up
		// by.
		info.setBookCity_Id(id);
		getDao().insertOrReplace(info);
	}

	public void updateState(String id, int state) {
		// The builder receives the table, the state column, the WHERE and the id column in that
		// order, so the first placeholder takes the state and the second the id; args must keep
		// that order.
		StringBuilder builder = AppUtils.newBuilderCopy("UPDATE ", "BookCityInfo", " SET ");
		AppUtils.appendThreeStrings(builder, BookCityInfoDao.Properties.BookCity_State.columnName, " =?", " WHERE ");
		String sql = AppUtils.appendTwoStrings(builder, BookCityInfoDao.Properties.BookCity_Id.columnName, " =?");
		org.greenrobot.greendao.database.Database database = getDao().getDatabase();
		Object[] args = new Object[2];
		// Boxed because the bound arguments travel in an Object array; an id matching no row
		// updates nothing and raises no error.
		args[0] = Integer.valueOf(state);
		args[1] = id;
		if (!((Object) database instanceof SQLiteDatabase)) {
			database.execSQL(sql, args);
		} else {
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql, args);
		}
	}

	public void updateTabOrder(String id, int order) {
		// Same statement shape as updateState but sets BookCity_Order; each call runs on its own,
		// with no transaction spanning several calls.
		StringBuilder builder = AppUtils.newBuilderCopy("UPDATE ", "BookCityInfo", " SET ");
		AppUtils.appendThreeStrings(builder, BookCityInfoDao.Properties.BookCity_Order.columnName, " =?", " WHERE ");
		String sql = AppUtils.appendTwoStrings(builder, BookCityInfoDao.Properties.BookCity_Id.columnName, " =?");
		org.greenrobot.greendao.database.Database database = getDao().getDatabase();
		Object[] args = new Object[2];
		args[0] = Integer.valueOf(order);
		args[1] = id;
		if (!((Object) database instanceof SQLiteDatabase)) {
			database.execSQL(sql, args);
		} else {
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql, args);
		}
	}

	@Override
	protected BookCityInfoDao getDao() {
		// Looks the DAO up through mDbHelper's session on every call instead of caching it in a
		// field.
		return this.mDbHelper.getSession().getBookCityInfoDao();
	}
}
