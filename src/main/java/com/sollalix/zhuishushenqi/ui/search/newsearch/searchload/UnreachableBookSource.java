/*
 * Emits the list currently held in the shared SearchModel's data holder as the unreachable-book
 * list, so a stream can start from the stored value.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import com.sollalix.zhuishushenqi.model.unreachbook.UnreachableBookInfo.UnreachableBookInfoBean;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.List;

class UnreachableBookSource implements FlowableOnSubscribe<List<UnreachableBookInfoBean>> {


    final SearchModel presenter;

    UnreachableBookSource(SearchModel m) {
        presenter = m;
    }

    @Override
    public void subscribe(FlowableEmitter<List<UnreachableBookInfoBean>> e) throws Exception {
        // Only onNext is called here; this method sends no onComplete or onError.
        e.onNext(presenter.dataHolder.getUnreachableBooks());
    }
}
