/*
 * Base holder for search-result rows: subclasses override bindData, and the result adapter and
 * fragment are stored here so subclasses can read the current keyword.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.SearchParams;
import com.sollalix.zhuishushenqi.ui.search.newsearch.booklist.SearchResultFragment;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchResultEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.view.adapter.SearchResultAdapter;

public class SearchResultViewHolder<T extends SearchResultEntity> extends BaseViewHolder{

    private SearchResultAdapter adapter;
    private SearchResultFragment listener;

    public SearchResultViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * No-op default; each row type overrides it and casts the entity to its own type.
     */
    public void bindData(Context context,T item,int position) {

    }

    public SearchResultAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }

    /** The current search as parameters: the keyword the adapter holds. */
    public SearchParams getSearchParams() {
        // Builds new parameters on each call; with no adapter set, the keyword is "".
        return new SearchParams.Builder().keyword(adapter != null ? adapter.getKeyword() : "").build();
    }

    public SearchResultFragment getListener() {
        return listener;
    }

    public void setListener(SearchResultFragment listener) {
        this.listener = listener;
    }
}
