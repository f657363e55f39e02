/*
 * Sections are appended in a fixed order. The unreachable-book entry and the recommendation block
 * are then inserted at computed indices, so each insert shifts the entries after it. The number of
 * remote book entities is written to presenter.stats as the result count. queryRecommenedBooks has
 * its size read directly and must not be null; the other lists are tested with Utils.isEmpty.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;
import com.android.zhuishushenqi.module.unreachedbook.BookOpenHelper;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.unreachbook.UnreachableBookInfo;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchAllBookShelfBookEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchBookEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchBookShelfBookEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchRecommendBookEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchRecommendRankEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchResultEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchSuggestEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchTitleEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.UnreachableBookEntity;

import cn.jzvd.Utils;

import io.reactivex.functions.Function6;

import java.util.ArrayList;
import java.util.List;

/**
 * 6 路 Flowable 合流并组装 UI 数据列表。
 * <p>
 * 接收:
 * <ol>
 *   <li>本地书架匹配</li>
 *   <li>搜索建议</li>
 *   <li>书城通用搜索</li>
 *   <li>推荐书籍</li>
 *   <li>热门榜单</li>
 *   <li>不可达书籍补充</li>
 * </ol>
 * 按固定顺序拼成单个 ArrayList。
 */
class SearchResultMerger implements Function6<List<ShelfItem>, List, List<BookSummary>, List, List, List, List<SearchResultEntity>> {

    private final SearchModel presenter;
    private final String keyword;

    SearchResultMerger(SearchModel presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
    }

    @Override
    public List<SearchResultEntity> apply(List<ShelfItem> bookShelfs,
            List keywords,
            List<BookSummary> books,
            List queryRecommenedBooks,
            List queryRecommendedBook,
            List unableBook) throws Exception {
        // Number of shelf matches, 0 when none. It decides both whether the store header appears
        // and where the unreachable-book entry goes.
        int shelfCount = 0;

        List<SearchResultEntity> data = new ArrayList<>();
        if (!Utils.isEmpty(bookShelfs)) {
            data.add(new SearchTitleEntity("我的书架"));
            shelfCount = bookShelfs.size();
            // One match becomes a single entity. With more, the first match becomes its own entity
            // and the rest go into one group entity, so 4 matches add a title, one entity and a
            // group of 3.
            if (shelfCount == 1) {
                SearchResultEntity entity = new SearchBookShelfBookEntity(
                        bookShelfs.get(0));
                entity.setSensorsExposurePosition(1);
                data.add(entity);
            } else {
                // The list is copied so that removing the first item leaves the caller's list
                // untouched.
                List<ShelfItem> tempBookShelfs = new ArrayList<>(shelfCount);
                tempBookShelfs.addAll(bookShelfs);
                SearchResultEntity entity = new SearchBookShelfBookEntity(tempBookShelfs.get(0));
                entity.setSensorsExposurePosition(1);
                data.add(entity);
                tempBookShelfs.remove(0);
                data.add(
                        SearchAllBookShelfBookEntity.createSearchAllBookShelfBookEntity("",
                                tempBookShelfs));
            }
        }

        // The store header appears only when there are shelf results and some store content
        // follows: suggestions, books, or at least 3 recommendations. That threshold of 3 matches
        // the one used for the recommendation block below.
        if ((!Utils.isEmpty(keywords) || !Utils.isEmpty(books)
                || queryRecommenedBooks.size() >= 3) && shelfCount != 0) {
            data.add(new SearchTitleEntity("在书城中找到以下内容"));
        }

        if (!Utils.isEmpty(keywords)) {
            List<SearchResultEntity> keywordEntities =
                    SearchSuggestEntity.createSearchSuggestEntities(keywords);
            keywordEntities.size();
            data.addAll(keywordEntities);
        }

        int bookSize = 0;
        // Position where the remote books start. It is recorded before they are added so the
        // recommendation block can be placed relative to them.
        int booksPosition = data.size();
        if (!Utils.isEmpty(books)) {
            List<SearchResultEntity> bookEntities =
                    SearchBookEntity.createSearchBookEntities(0, books);
            bookSize = bookEntities.size();
            data.addAll(bookEntities);
        }

        // Added only when BookOpenHelper's switch is on, the stats source type is "0" and the list
        // is non-empty. Only the first element is used.
        if (BookOpenHelper.isSwitchOn() && "0".equals(presenter.stats.getSourceType())
                && !Utils.isEmpty(unableBook)) {
            SearchResultEntity entity = new UnreachableBookEntity(
                    (UnreachableBookInfo.UnreachableBookInfoBean) unableBook.get(0));
            entity.setSensorsExposurePosition(1);
            // The index places the entry right after the shelf section: 0 with no shelf matches, 2
            // after the title and one entity, and 3 after the title, first entity and group.
            int index;
            if (shelfCount == 0) index = 0;
            else if (shelfCount == 1) index = 2;
            else index = 3;
            data.add(index, entity);
        }

        // Requires at least 3 recommended books. The block is inserted after at most the first two
        // remote book positions; for example, booksPosition 5 with 10 books gives index 7.
        if (queryRecommenedBooks.size() >= 3) {
            String title = String.format("根据你搜索的《%s》推荐", keyword);
            int bookCount2 = Math.min(bookSize, 2);
            // A random percentage from 85 to 96 inclusive, since Math.random() is below 1 and the
            // cast truncates.
            int percent = (int) (Math.random() * 12.0D + 85.0D);
            data.add(bookCount2 + booksPosition,
                    SearchRecommendBookEntity.createRecommendBookEntity(queryRecommenedBooks,
                            String.format("搜《%s》的人%d%%也喜欢看这些书", keyword, percent), title));
        }

        // The rank block appears only when no remote books were added, and it is appended at the
        // end.
        if (bookSize == 0 && !Utils.isEmpty(queryRecommendedBook)) {
            SearchRecommendRankEntity rankEntity =
                    SearchRecommendRankEntity.createRecommendRankEntity(queryRecommendedBook);
            rankEntity.setTitle("热门榜单");
            data.add(rankEntity);
        }

        // The result count covers remote books only, not shelf, suggestion, recommendation or rank
        // entries.
        presenter.stats.setResultCount(bookSize);
        return data;
    }
}
