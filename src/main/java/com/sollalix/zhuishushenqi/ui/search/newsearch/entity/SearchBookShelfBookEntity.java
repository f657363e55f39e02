/*
 * Makes one result row of type RESULT_ENTITY_BOOK_SHELF_BOOK per shelf item, in input order,
 * giving each an exposure position.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.entity;

import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;

import java.util.ArrayList;
import java.util.List;

public class SearchBookShelfBookEntity extends SearchResultEntity {

    private ShelfItem mBookShelf;

    public SearchBookShelfBookEntity(ShelfItem mBookShelf) {
        this.mBookShelf = mBookShelf;
        setItemType(RESULT_ENTITY_BOOK_SHELF_BOOK);
    }

    public static List<SearchResultEntity> createSearchBookShelfBookEntities(List<ShelfItem> bookShelfList) {
        int remainCount = 8;
        int count = bookShelfList.size();

        // The capacity of 8 does not limit the output; each shelf item is converted, and an empty
        // list gives an empty result.
        List<SearchResultEntity> resultEntityList = new ArrayList<>(remainCount);

        for (int i = 0; i < count; i ++) {
            ShelfItem item = bookShelfList.get(i);
            SearchResultEntity entity = new SearchBookShelfBookEntity(item);
            // Positions start at 2 and take no offset from the caller: items 0, 1 and 2 get 2, 3
            // and 4.
            entity.setSensorsExposurePosition(2 + i);
            resultEntityList.add(entity);
        }
        return resultEntityList;
    }

    public ShelfItem getBookShelf() {
        return mBookShelf;
    }

    public void setBookShelf(ShelfItem mBookShelf) {
        this.mBookShelf = mBookShelf;
    }
}
