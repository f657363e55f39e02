/*
 * Turns book summaries into search result rows of type RESULT_ENTITY_BOOK, in input order,
 * numbering each with an exposure position that continues after a given reference position.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.entity;

import com.sollalix.zhuishushenqi.model.BookSummary;

import java.util.ArrayList;
import java.util.List;

public class SearchBookEntity extends SearchResultEntity {

    private BookSummary mBookSummary;

    public SearchBookEntity(BookSummary bookSummary) {
        mBookSummary = bookSummary;
        setItemType(RESULT_ENTITY_BOOK);
    }

    public SearchBookEntity() {
        // With this constructor the summary stays null until setBookSummary is called, but the row
        // type is still set.
        setItemType(RESULT_ENTITY_BOOK);
    }

    public static List<SearchResultEntity> createSearchBookEntities(int referencePosition, List<BookSummary> bookSummaryList) {
        int remainCount = 8;
        int count = bookSummaryList.size();

        // remainCount is only the initial capacity; every summary is converted, so longer input
        // just grows the list, and empty input gives an empty list.
        List<SearchResultEntity> resultEntityList = new ArrayList<>(remainCount);

        for (int i = 0; i < count; i ++) {
            BookSummary item = bookSummaryList.get(i);
            SearchResultEntity entity = new SearchBookEntity(item);
            // Positions are 1-based after referencePosition: with referencePosition 3, three
            // summaries get 4, 5 and 6.
            entity.setSensorsExposurePosition(referencePosition + i + 1);
            resultEntityList.add(entity);
        }
        return resultEntityList;
    }

    public BookSummary getBookSummary() {
        return mBookSummary;
    }

    public void setBookSummary(BookSummary mBookSummary) {
        this.mBookSummary = mBookSummary;
    }
}
