/*
 * Assigns the retrofit helpers that the three presenters leave unset in their constructors. It
 * writes their package-private fields directly, which is why it lives in the same package. Each
 * inject call must run before that presenter's load methods, or those methods dereference a null
 * helper.
 */
package com.sollalix.zhuishushenqi.mine.presenter;

import com.android.zhuishushenqi.model.http.ContactRetrofitHelper;
import com.android.zhuishushenqi.model.http.MineRetrofitHelper;

public final class PresenterInjector {
    public static void injectMineHelper(MinePresenter presenter, MineRetrofitHelper mineHelper) {
        presenter.mineHelper = mineHelper;
    }

    public static void injectFollowHelper(FollowPresenter presenter, MineRetrofitHelper mineHelper) {
        presenter.mineHelper = mineHelper;
    }

    public static void injectContactHelper(ContactFriendsPresenter presenter,
            ContactRetrofitHelper contactRetrofitHelper) {
        presenter.contactHelper = contactRetrofitHelper;
    }
}
