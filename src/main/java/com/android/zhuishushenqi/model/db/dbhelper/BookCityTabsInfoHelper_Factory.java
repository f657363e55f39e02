/*
 * Provider for BookCityTabsInfoHelper: create hands out one static factory, and each get
 * constructs a new, separate helper.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class BookCityTabsInfoHelper_Factory implements Provider {
	private static final BookCityTabsInfoHelper_Factory INSTANCE = new BookCityTabsInfoHelper_Factory();

	public static BookCityTabsInfoHelper_Factory create() {
		return INSTANCE;
	}

	@Override
	public BookCityTabsInfoHelper get() {
		return new BookCityTabsInfoHelper();
	}
}
