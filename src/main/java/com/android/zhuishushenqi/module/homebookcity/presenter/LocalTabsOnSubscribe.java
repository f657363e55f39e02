package com.android.zhuishushenqi.module.homebookcity.presenter;

import com.android.zhuishushenqi.model.db.dbhelper.BookCityTabsInfoHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookCityTabsInfo;

import java.util.List;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * Emits the tabs stored on the device that are shown in the strip (state 1), in tab order, the
 * same list TabsMapper reads back after saving the server's tabs.
 */
class LocalTabsOnSubscribe implements FlowableOnSubscribe<List<BookCityTabsInfo>> {
    final BookCityPresenter presenter;

    LocalTabsOnSubscribe(BookCityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(FlowableEmitter<List<BookCityTabsInfo>> emitter) throws Exception {
        emitter.onNext(BookCityTabsInfoHelper.getInstance().queryTabsByState(1));
        emitter.onComplete();
    }
}
