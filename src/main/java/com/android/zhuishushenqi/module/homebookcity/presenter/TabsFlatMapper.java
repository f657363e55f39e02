/*
 * Handles the first list in loadTabs on the main thread: a non-empty list is shown at once,
 * preferring the new-user tab, and marks tabsLoaded; every case returns the all-pages request for
 * flatMap to subscribe to.
 */
package com.android.zhuishushenqi.module.homebookcity.presenter;

import io.reactivex.functions.Function;

import java.util.List;

class TabsFlatMapper implements Function {
    final BookCityPresenter presenter;
    final String tabKey;

    TabsFlatMapper(BookCityPresenter bookCityPresenter, String userType) {
        this.presenter = bookCityPresenter;
        this.tabKey = userType;
    }

    @Override
    public Object apply(Object localTabs) throws Exception {
        List list = (List) localTabs;
        // An empty list shows nothing and leaves tabsLoaded false, so a later server error can
        // still select tab 2.
        if (!cn.jzvd.Utils.isEmpty(list)) {
            this.presenter.tabsLoaded = true;
            this.presenter.showTabs(BookCityPresenter.findNewUserTabId(this.presenter, this.tabKey, list), list);
            this.presenter.view.selectTab(1);
        }
        return this.presenter.retrofitHelper.getBookCityAllPages();
    }
}
