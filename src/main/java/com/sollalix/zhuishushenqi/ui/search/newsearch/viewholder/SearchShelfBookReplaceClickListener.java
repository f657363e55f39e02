/*
 * Expands a collapsed bookshelf row in the search results into one row per shelf book. When
 * clicked, it finds the holder's row in the adapter data and removes it. It then inserts new
 * bookshelf entities built from the stored list at the same index and refreshes the whole list.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchBookShelfBookEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchResultEntity;
import com.sollalix.zhuishushenqi.util.AppHelper;

import java.util.List;

@NBSInstrumented
class SearchShelfBookReplaceClickListener implements View.OnClickListener {
    /**
     * This is a raw List turned into row entities by
     * SearchBookShelfBookEntity.createSearchBookShelfBookEntities.
     */
    final List books;
    final SearchAllBookShelfBookViewHolder holder;

    SearchShelfBookReplaceClickListener(SearchAllBookShelfBookViewHolder holder2, List list) {
        this.holder = holder2;
        this.books = list;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        List<SearchResultEntity> data = this.holder.getAdapter().getData();
        // The index is read at click time. For data [A, X, B] where X is at 1 and two books are
        // stored, the result is [A, s1, s2, B].
        int position = this.holder.getAdapterPosition();
        data.remove(position);
        data.addAll(position, SearchBookShelfBookEntity.createSearchBookShelfBookEntities(this.books));
        // notifyDataSetChanged rebinds every row because the item count changes by the number of
        // books minus one.
        this.holder.getAdapter().notifyDataSetChanged();
        AppHelper.recordEvent("261", null, "2", this.holder.getAdapter() != null ? this.holder.getAdapter().getKeyword() : "");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
