/*
 * Writes a shared BookCityRetrofitHelper into the package-visible retrofitHelper field of four
 * presenter classes, one static method per class. Each must run before that presenter sends
 * requests, because the presenters read the field directly.
 */
package com.android.zhuishushenqi.module.homebookcity.presenter;

import com.android.zhuishushenqi.model.http.BookCityRetrofitHelper;

public final class PresenterMembersInjector {
    public static void injectRetrofitHelper(BookCityPresenter bookCityPresenter, BookCityRetrofitHelper bookCityRetrofitHelper) {
        // Overwrites any helper already set; a null argument is stored as is.
        bookCityPresenter.retrofitHelper = bookCityRetrofitHelper;
    }

    public static void injectNodeRetrofitHelper(BookCityNodePresenter bookCityNodePresenter, BookCityRetrofitHelper bookCityRetrofitHelper) {
        bookCityNodePresenter.retrofitHelper = bookCityRetrofitHelper;
    }

    public static void injectMoreRetrofitHelper(BookCityMorePresenter bookCityMorePresenter, BookCityRetrofitHelper bookCityRetrofitHelper) {
        bookCityMorePresenter.retrofitHelper = bookCityRetrofitHelper;
    }

    public static void injectNativeRetrofitHelper(BookCityNativePresenter bookCityNativePresenter, BookCityRetrofitHelper bookCityRetrofitHelper) {
        bookCityNativePresenter.retrofitHelper = bookCityRetrofitHelper;
    }
}
