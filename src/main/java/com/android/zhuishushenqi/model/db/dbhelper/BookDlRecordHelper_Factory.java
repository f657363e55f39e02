/*
 * Provider for BookDlRecordHelper: create returns one static factory, and each get constructs a
 * fresh helper.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class BookDlRecordHelper_Factory implements Provider {
	private static final BookDlRecordHelper_Factory INSTANCE = new BookDlRecordHelper_Factory();

	public static BookDlRecordHelper_Factory create() {
		return INSTANCE;
	}

	@Override
	public BookDlRecordHelper get() {
		return new BookDlRecordHelper();
	}
}
