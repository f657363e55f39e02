/*
 * Provider for BookCityInfoHelper: create returns one shared factory, and each get builds a new
 * helper, separate from getInstance's instance.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class BookCityInfoHelper_Factory
		implements Provider {
	private static final BookCityInfoHelper_Factory INSTANCE = new BookCityInfoHelper_Factory();

	public static BookCityInfoHelper_Factory create() {
		return INSTANCE;
	}

	@Override
	public BookCityInfoHelper get() {
		return new BookCityInfoHelper();
	}
}
