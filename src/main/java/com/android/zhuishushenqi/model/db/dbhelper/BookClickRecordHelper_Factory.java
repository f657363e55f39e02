/*
 * Provider for BookClickRecordHelper: create returns the single static factory, and get always
 * builds a new helper.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class BookClickRecordHelper_Factory implements Provider {
	private static final BookClickRecordHelper_Factory INSTANCE = new BookClickRecordHelper_Factory();

	public static BookClickRecordHelper_Factory create() {
		return INSTANCE;
	}

	@Override
	public BookClickRecordHelper get() {
		return new BookClickRecordHelper();
	}
}
