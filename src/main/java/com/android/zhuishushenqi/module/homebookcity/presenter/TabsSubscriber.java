/*
 * Final stage of loadTabs on the main thread: it shows the list from TabsMapper and selects tab 1.
 * On error it selects tab 2 only when TabsFlatMapper has not already shown tabs, so an existing
 * screen stays in place.
 */
package com.android.zhuishushenqi.module.homebookcity.presenter;

import com.android.base.BaseView;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;

import java.util.List;

class TabsSubscriber extends NormalSubscriber {
    final BookCityPresenter presenter;
    final String tabKey;

    TabsSubscriber(BookCityPresenter bookCityPresenter, BaseView baseView, String userType) {
        super(baseView);
        this.presenter = bookCityPresenter;
        this.tabKey = userType;
    }

    @Override
    public void onError(NormalSubscriber.ErrorType errorType, String message) {
        if (!this.presenter.tabsLoaded) {
            this.presenter.view.selectTab(2);
        }
    }

    @Override
    public void onSuccess(Object result) {
        List list = (List) result;
        // Shows the server tabs only when cn.jzvd.Utils.isEmpty(list) is false. selectTab(1) runs either
        // way.
        if (!cn.jzvd.Utils.isEmpty(list)) {
            // The new-user tab is preferred; when none is found, showTabs opens index 0.
            this.presenter.showTabs(BookCityPresenter.findNewUserTabId(this.presenter, this.tabKey, list), list);
        }
        this.presenter.view.selectTab(1);
    }
}
