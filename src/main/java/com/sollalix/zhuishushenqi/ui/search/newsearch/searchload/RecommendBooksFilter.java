/*
 * Turns a recommendation response into the list shown to the user and caches it in the owner's
 * holder. Books whose id matches any read record that is not deleted are removed.
 * AwardHelper.process then runs on what remains, and that list is stored and returned. A null,
 * not-ok or empty response stores a fresh empty list and returns it.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import android.text.TextUtils;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.sollalix.zhuishushenqi.model.search.SearchRecommendModel;
import com.sollalix.zhuishushenqi.ui.search.newsearch.award.AwardHelper;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class RecommendBooksFilter implements Function<SearchRecommendModel, List<SearchRecommendModel.SearchRecommendBook>> {
    final SearchModel owner;

    RecommendBooksFilter(SearchModel owner) {
        this.owner = owner;
    }

    @Override
    public List<SearchRecommendModel.SearchRecommendBook> apply(SearchRecommendModel searchRecommendModel) throws Exception {
        List<SearchRecommendModel.SearchRecommendBook> result;

        if (searchRecommendModel != null &&
                searchRecommendModel.isOk() &&
                !cn.jzvd.Utils.isEmpty(searchRecommendModel.getData())) {

            result = searchRecommendModel.getData();
            // filter the read books
            List<BookReadRecord> recordList = BookReadRecordHelper.getInstance().getAllNotDeleted();
            // With no read records, result stays the response's own data list, with no copy made.
            if (!cn.jzvd.Utils.isEmpty(recordList)) {
                List<SearchRecommendModel.SearchRecommendBook> resultReal = new ArrayList<>(8);
                // Each book is compared with every record, so the cost is books times records.
                // Example: ten recommended books, two of them already read, leave eight in their
                // original order.
                for (SearchRecommendModel.SearchRecommendBook book : result) {
                    boolean find = false;
                    for (BookReadRecord record : recordList) {
                        if (TextUtils.equals(record.getBookId(), book.get_id())) {
                            find = true;
                            break;
                        }
                    }

                    if (!find) {
                        resultReal.add(book);
                    }
                }
                result = resultReal;
            }

            // Only books that survived the read filter reach AwardHelper.process, and this happens
            // before the list is cached.
            AwardHelper.process(result);
            owner.dataHolder.setRecommendBooks(result);
        } else {
            owner.dataHolder.setRecommendBooks(new ArrayList<>());
            result = owner.dataHolder.getRecommendBooks();
        }

        return result;
    }
}
