package com.sollalix.zhuishushenqi.ui.search.newsearch.award;

import com.sollalix.zhuishushenqi.model.search.SearchRecommendModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders the books recommended beside a search: books that carry a badge (exclusive or first
 * launch) move to the front, the others keep their order behind them.
 */
public class AwardHelper {

    private AwardHelper() {
    }

    /** Reorders the list in place. A null or empty list is left as it is. */
    public static void process(List<SearchRecommendModel.SearchRecommendBook> books) {
        if (books == null || books.size() < 2) {
            return;
        }
        List<SearchRecommendModel.SearchRecommendBook> badged = new ArrayList<>();
        List<SearchRecommendModel.SearchRecommendBook> others = new ArrayList<>();
        for (SearchRecommendModel.SearchRecommendBook book : books) {
            if (book != null && (book.isExclusive() || book.isFirstLaunch())) {
                badged.add(book);
            } else {
                others.add(book);
            }
        }
        books.clear();
        books.addAll(badged);
        books.addAll(others);
    }
}
