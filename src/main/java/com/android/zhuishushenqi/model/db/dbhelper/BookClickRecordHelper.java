/*
 * Records book clicks in a greenDAO table. create stores one row per book id, day string and send
 * flag, the getters list the rows for a book or for a book on one day, and deleteByBookId clears a
 * book's rows. A shared helper comes from getInstance, and the DAO from mDbHelper's session.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookClickRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookClickRecordDao;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.WhereCondition;

@NBSInstrumented
public class BookClickRecordHelper extends BaseDao<BookClickRecord, BookClickRecordDao> {
	private static volatile BookClickRecordHelper sInstance;

	public static BookClickRecordHelper getInstance() {
		// Double-checked locking over a volatile field keeps a single shared helper.
		if (sInstance == null)
			synchronized (BookClickRecordHelper.class) {
				if (sInstance == null)
					sInstance = new BookClickRecordHelper();
			}
		return sInstance;
	}

	public BookClickRecord create(String book_id, String today_time, boolean send_status) {
		BookClickRecord record = new BookClickRecord();
		record.book_id = book_id;
		record.today_time = today_time;
		record.send_status = send_status;
		// Fields are assigned directly and the entity is passed to BaseDao's save; the same object
		// is returned to the caller.
		save(record);
		return record;
	}

	public void deleteByBookId(String bookId) {
		// An empty or null id is ignored; otherwise every BookClickRecords row for that book is
		// deleted.
		if (TextUtils.isEmpty(bookId))
			return;
		String sql = " delete from BookClickRecords where book_id = ? ";
		Object[] args = {bookId};
		Database database = getDao().getDatabase();
		if (!((Object) database instanceof SQLiteDatabase)) {
			database.execSQL(sql, args);
		} else {
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql, args);
		}
	}

	public List<BookClickRecord> getBookClickRecords(String bookId, String todayTime) {
		// Returns null, not an empty list, when either argument is null, so callers must handle
		// both.
		if ((bookId == null) || (todayTime == null))
			return null;
		return getDao().queryBuilder().where(BookClickRecordDao.Properties.Book_id.eq(bookId), BookClickRecordDao.Properties.Today_time.eq(todayTime)).list();
	}

	public List<BookClickRecord> getBookClickRecords(String bookId) {
		if (bookId == null)
			return null;
		// The empty WhereCondition array only fills the varargs slot; the filter is book_id alone.
		return getDao().queryBuilder().where(BookClickRecordDao.Properties.Book_id.eq(bookId), new WhereCondition[0]).list();
	}

	@Override
	protected BookClickRecordDao getDao() {
		return this.mDbHelper.getSession().getBookClickRecordDao();
	}
}
