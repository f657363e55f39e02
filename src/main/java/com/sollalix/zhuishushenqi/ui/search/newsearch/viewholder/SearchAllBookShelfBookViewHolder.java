/*
 * Binds the row that stands for a group of shelf books. It shows nothing itself and only attaches
 * a click listener that receives the entity's shelf list.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder;

import android.content.Context;
import android.view.View;

import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchAllBookShelfBookEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchResultEntity;

import java.util.List;

public class SearchAllBookShelfBookViewHolder extends SearchResultViewHolder {
    public SearchAllBookShelfBookViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindData(Context context, SearchResultEntity searchResultEntity, int position) {
        // The cast requires the adapter to pair this holder only with
        // SearchAllBookShelfBookEntity; any other entity throws ClassCastException.
        List<ShelfItem> bookShelfList = ((SearchAllBookShelfBookEntity) searchResultEntity).getBookShelfList();
        this.itemView.setOnClickListener(new SearchShelfBookReplaceClickListener(this, bookShelfList));
    }
}
