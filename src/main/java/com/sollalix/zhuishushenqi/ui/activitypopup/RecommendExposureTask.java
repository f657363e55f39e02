/*
 * Adds the books of a recommend popup to the shelf and logs each newly added book as a book
 * exposure. Teenager mode refuses the whole task with a toast, and a full read-record list shows
 * an overflow toast instead. Books already on the shelf are skipped, and all new records are saved
 * in one batch after the loop.
 */
package com.sollalix.zhuishushenqi.ui.activitypopup;


import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import android.util.SparseArray;
import android.widget.Toast;

import analytics.BookExposureCache;

import app.util.AppUtils;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.RecommendBook;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import java.util.ArrayList;
import java.util.List;

class RecommendExposureTask implements Runnable {
	final ActivityPopupRecommendBookView view;
	/**
	 * Keys are the books' zero-based ranks and values are RecommendBook objects; a value of any
	 * other type fails the cast in run().
	 */
	final SparseArray bookArray;

	RecommendExposureTask(ActivityPopupRecommendBookView view, SparseArray bookArray) {
		this.view = view;
		this.bookArray = bookArray;
	}

	@Override
	public void run() {
		if (TeenagerModeManager.isTeenagerModeOn()) {
			ToastUtil.showToast("青少年模式暂不支持加入书架");
			return;
		}
		// The full check runs once before the loop, not once per book.
		if (!AppHelper.isReadRecordFull()) {
			List<BookReadRecord> bookReadRecords = new ArrayList<>();
			int size = bookArray.size();

			for (int i = 0; i < size; ++i) {
				// The rank is reported one-based, so key 0 becomes position 1.
				int ranker = bookArray.keyAt(i);
				RecommendBook book = (RecommendBook) bookArray.valueAt(i);
				BookReadRecord bookReadRecord = BookReadRecordHelper.getInstance().getOnShelf(book.get_id());
				// A null result means the book is not on the shelf yet; books already on it are
				// neither re-added nor reported.
				if (bookReadRecord == null) {
					bookReadRecords.add(BookReadRecordHelper.getInstance().create(book));
					BookSyncRecordHelper.onBookAdded(view.context, book.get_id());
					SensorsBookExposureBean bean = (new SensorsBookExposureBean()).fillNormalBean("场景推书", "弹窗推书", null, null, ranker + 1, null)
							.fillBookInfoSourceBean("书籍曝光");
					BookExposureCache.saveWithOperationPage((new BookInfoDecorator(bean)).fillBookData(book.get_id(), book.getTitle(), book.isAllowMonthly(), book.isAllowFree(), !book.isSerial()), "书籍曝光");
				}
			}

			// The batch save runs even when no book was new, with an empty list.
			BookReadRecordHelper.getInstance().save(bookReadRecords);
			// A book-sync event is posted only when shelf sorting is enabled for this context.
			if (AppHelper.isShelfSortEnabled(this.view.context)) {
				AppUtils.postBookSync(BusHolder.getBus());
			}

		} else {
			ToastUtil.showToast(this.view.context, this.view.context.getString(R.string.book_add_overflow), Toast.LENGTH_SHORT);
		}
	}
}
