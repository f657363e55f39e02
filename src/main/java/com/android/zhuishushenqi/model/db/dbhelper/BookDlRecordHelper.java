/*
 * Tracks book download jobs in a greenDAO table; each record holds the book, its title and author,
 * a table-of-contents id, a mode, start and total values, a numeric status and a created time.
 * create and both update forms stamp created with the current time. The status queries read rows
 * by status code, and the pending and prepare lists come back oldest first by that time. getDao
 * prefers the DAO held by the base class and falls back to mDbHelper's session.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookDlRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookDlRecordDao;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.WhereCondition;

@NBSInstrumented
public class BookDlRecordHelper extends BaseDao<BookDlRecord, BookDlRecordDao> {
	private static volatile BookDlRecordHelper sInstance;

	public static BookDlRecordHelper getInstance() {
		if (sInstance == null)
			synchronized (BookDlRecordHelper.class) {
				if (sInstance == null)
					sInstance = new BookDlRecordHelper();
			}
		return sInstance;
	}

	public void create(String bookId, String bookTitle, String author, String tocId, int mode, int start, int total, int status) {
		BookDlRecord record = new BookDlRecord();
		record.setBookId(bookId);
		record.setBookTitle(bookTitle);
		record.setAuthor(author);
		record.setTocId(tocId);
		record.setMode(mode);
		record.setStart(start);
		record.setTotal(total);
		record.setStatus(status);
		record.setCreated(new Date());
		// created is always set to now, and it is the field that getAll and the ordered status
		// queries sort on.
		save(record);
	}

	public void delete(String bookId) {
		// A null or empty book id returns without deleting anything.
		if (TextUtils.isEmpty(bookId))
			return;
		String sql = " delete from BookDlRecord where bookId = ? ";
		Object[] args = {bookId};
		Database database = getDao().getDatabase();
		if (!((Object) database instanceof SQLiteDatabase)) {
			database.execSQL(sql, args);
		} else {
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql, args);
		}
	}

	public BookDlRecord get(String bookId) {
		if (bookId == null)
			return null;
		// Returns the first row for this book, with no ordering, or null when the id is null or
		// nothing matches.
		List<com.android.zhuishushenqi.model.db.dbmodel.BookDlRecord> list = getDao().queryBuilder().where(BookDlRecordDao.Properties.BookId.eq(bookId), new WhereCondition[0]).list();
		if (!Utils.isEmpty(list))
			return list.get(0);
		return null;
	}

	public BookDlRecord get(String bookId, int mode) {
		if (bookId == null)
			return null;
		// Also filters on mode; the raw list element is cast back to BookDlRecord.
		List list = getDao().queryBuilder().where(BookDlRecordDao.Properties.BookId.eq(bookId), BookDlRecordDao.Properties.Mode.eq(mode)).list();
		if (!Utils.isEmpty(list))
			return (BookDlRecord) list.get(0);
		return null;
	}

	public List<BookDlRecord> getAll() {
		// Every record, oldest created first.
		return getDao().queryBuilder().orderAsc(new Property[]{BookDlRecordDao.Properties.Created}).list();
	}

	public List<BookDlRecord> getAllPause() {
		return getDao().queryBuilder().where(BookDlRecordDao.Properties.Status.eq(3), new WhereCondition[0]).list();
	}

	public List<BookDlRecord> getAllPending() {
		// Status 1 rows, sorted by created ascending; getAllPause and getAllRun filter on 3 and 2
		// without sorting.
		return getDao().queryBuilder().where(BookDlRecordDao.Properties.Status.eq(1), new WhereCondition[0]).orderAsc(new Property[]{BookDlRecordDao.Properties.Created}).list();
	}

	public List<BookDlRecord> getAllPrepareAsc() {
		return getDao().queryBuilder().where(BookDlRecordDao.Properties.Status.eq(5), new WhereCondition[0]).orderAsc(new Property[]{BookDlRecordDao.Properties.Created}).list();
	}

	public List<BookDlRecord> getAllRun() {
		return getDao().queryBuilder().where(BookDlRecordDao.Properties.Status.eq(2), new WhereCondition[0]).list();
	}

	@Override
	protected BookDlRecordDao getDao() {
		try {
			// When the base class has no DAO, the session's DAO is returned; if that lookup
			// throws, the error is printed and the base value, which is null in that case, is
			// returned.
			if (super.getDao() == null)
				return this.mDbHelper.getSession().getBookDlRecordDao();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.getDao();
	}

	public void reset(BookDlRecord record, int start, int total) {
		record.setStart(start);
		record.setTotal(total);
		// Status becomes 1 and created is renewed, so in getAllPending a reset job moves behind
		// every pending job created before it.
		record.setStatus(1);
		record.setCreated(new Date());
		// Resolves to the one-argument update inherited from BaseDao, not to the six-argument
		// method below.
		update(record);
	}

	public void update(BookDlRecord record, String tocId, int mode, int start, int total, int status) {
		// record must be non-null, since its setters are called directly.
		record.setTocId(tocId);
		record.setMode(mode);
		record.setStart(start);
		record.setTotal(total);
		record.setStatus(status);
		record.setCreated(new Date());
		update(record);
	}
}
