/*
 * Drives the search home screen: it loads and saves the recent-search list, fetches hot words,
 * recommended words and an exact-title match from the search service, and builds the as-you-type
 * suggestion list. That suggestion list zips a local search of bookshelf read records and imported
 * book files with remote keyword suggestions. Each branch falls back to an empty list on error, so
 * the zip still emits. Every stream is bound to the view's lifecycle, and results reach the view
 * through its show methods. The history list is shared state: loadSearchHistory fills it, while
 * addSearchHistory and clearSearchHistory change it, redisplay it and rewrite the cache file.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import android.text.TextUtils;

import app.info.AppInfoHolder;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookFileHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.model.http.SearchRetrofitHelper;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.model.search.SearchAutoSuggestResult;
import com.sollalix.zhuishushenqi.model.search.SearchHotWordsResult;
import com.sollalix.zhuishushenqi.model.search.SearchMatchResult;
import com.sollalix.zhuishushenqi.model.search.SearchRecommendBookResult;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchAllBookShelfBookEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchBookShelfBookEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchResultEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchSuggestEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchTitleEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.report.SearchTracker;
import com.sollalix.zhuishushenqi.ui.search.newsearch.view2.SearchHotWordsView;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchHomePresenter extends BasePresenter<SearchHotWordsView> implements com.android.base.IPresenter {

    /**
     * Null until loadSearchHistory delivers a list or addSearchHistory creates one; the same list
     * object is passed to the view and serialized to the cache file, so later edits here affect
     * both.
     */
    private List<String> searchHistory;

    SearchRetrofitHelper searchRetrofit;

    /**
     * Does nothing while the history is still null, so a clear issued before the first load or add
     * leaves the cache file untouched.
     */
    public void clearSearchHistory() {
        if (searchHistory == null) {
            return;
        }
        // Clears the shared list in place, redisplays it, then overwrites the cache file with the
        // empty list, so a later loadSearchHistory reads back an empty list.
        searchHistory.clear();
        view.showHistory(searchHistory);
        FileCacheUtils.writeSerialized(searchHistory, AppConstants.searchHistoryDir, "search_history.txt");
    }

    /**
     * Zip waits for the first item from both sources before combining, so the view is updated once
     * per call, after both the local database query and the network request finish; because each
     * side turns an error into an empty list, a failure on one side still shows the other.
     */
    public void loadSearchSuggestions(String keyword) {
        Flowable.zip(
                queryBookshelfBooks(keyword),
                searchRetrofit.getSearchAutoSuggest(keyword, "com.android.sys.ctscom.kyy.mlxx", UserHelper.getInstance().getCachedUserId())
                        .compose(RxTransformers.bindToLifecycle(view))
                        .map(new KeywordsExtractor(this))
                        .onErrorReturn(new EmptyListOnError(this)),
                new BiFunction<List<ShelfItem>, List<SearchAutoSuggestResult.KeywordsBean>, List<Object>>() {
                    @Override
                    public List<Object> apply(List<ShelfItem> shelfItems, List<SearchAutoSuggestResult.KeywordsBean> keywords) throws Exception {
                        // Output order is: shelf header, first matching shelf book, a grouped
                        // entry holding the remaining shelf books, then a store header and the
                        // keyword suggestions. Example: 3 shelf matches plus some keywords give
                        // header, book 0, a group of books 1 and 2, store header, then the
                        // suggestion entities.
                        List<Object> resultEntities = new ArrayList<>();
                        int bookListCount = 0;
                        if (!cn.jzvd.Utils.isEmpty(shelfItems)) { // 书架上的内容
                            resultEntities.add(new SearchTitleEntity("我的书架"));
                            int count = shelfItems.size();
                            // A single match is shown alone with no grouped entry; in both
                            // branches the first shelf book gets exposure position 1.
                            if (count == 1) {
                                SearchResultEntity bookshelfBookEntity = new SearchBookShelfBookEntity(shelfItems.get(0));
                                bookshelfBookEntity.setSensorsExposurePosition(1);
                                resultEntities.add(bookshelfBookEntity);
                            } else {
                                // Copies the shelf list before removing its head, so the list
                                // emitted by queryBookshelfBooks is not modified; the grouped
                                // entity receives only the books after the first.
                                List<ShelfItem> shelfBooks = new ArrayList<>(count);
                                shelfBooks.addAll(shelfItems);
                                SearchResultEntity bookshelfBookEntity = new SearchBookShelfBookEntity(shelfBooks.get(0));
                                bookshelfBookEntity.setSensorsExposurePosition(1);
                                resultEntities.add(bookshelfBookEntity);
                                shelfBooks.remove(0);
                                resultEntities.add(SearchAllBookShelfBookEntity.createSearchAllBookShelfBookEntity("", shelfBooks));
                            }
                            bookListCount = count;
                        }
                        if (!cn.jzvd.Utils.isEmpty(keywords)) { // 书城上找到以下内容
                            // The store header is added only when shelf results appear above it;
                            // with no shelf matches the suggestions appear with no header at all.
                            if (bookListCount != 0) {
                                resultEntities.add(new SearchTitleEntity("在书城中找到以下内容"));
                            }
                            List<SearchResultEntity> searchSuggest = SearchSuggestEntity.createSearchSuggestEntities(keywords);
                            resultEntities.addAll(searchSuggest);
                        }
                        return resultEntities;
                    }

                }
        )
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTransformers.bindToLifecycle(view))
                .subscribe(new NormalSubscriber(view) {
                    @Override
                    public void onSuccess(Object o) {
                        List list = (List) o;
                        view.showBookResults(list);
                        // The reported count is the whole list size, with headers and the grouped
                        // entry included, not the number of books; an empty list reports false
                        // with zero.
                        if (cn.jzvd.Utils.isEmpty(list)) {
                            SearchTracker.getInstance().requestSearchList(keyword, false, 0);
                        } else {
                            SearchTracker.getInstance().requestSearchList(keyword, true, list.size());
                        }
                    }
                });
    }

    /**
     * Builds one list from two local sources: read records whose book name contains the keyword
     * come first, then matching book files, and null entries are skipped. The create block runs on
     * the io scheduler, and any error becomes an empty list, so the zip in loadSearchSuggestions
     * can still pair it with the remote suggestions.
     */
    private Flowable<List<ShelfItem>> queryBookshelfBooks(final String keyword) {
        Flowable<List<ShelfItem>> ofSearch = Flowable.create(new FlowableOnSubscribe<List<ShelfItem>>() {
            @Override
            public void subscribe(FlowableEmitter<List<ShelfItem>> emitter) throws Exception {
                List<ShelfItem> shelfItems = new ArrayList<ShelfItem>();

                List<BookReadRecord> bookReadRecords = BookReadRecordHelper.getInstance().getAllBookNameContainKeyWord(keyword);
                if (!cn.jzvd.Utils.isEmpty(bookReadRecords)) {
                    int count = bookReadRecords.size();
                    for (int i = 0; i < count; i++) {
                        BookReadRecord bookReadRecord = bookReadRecords.get(i);
                        if (bookReadRecord != null) {
                            ShelfItem shelfItem = new ShelfItem();
                            shelfItem.setReadRecord(bookReadRecord);
                            // sortTime comes from the last read time and addTime from the update
                            // time; either stays at ShelfItem's default when its date is null.
                            if (bookReadRecord.readTime != null) {
                                shelfItem.setSortTime(bookReadRecord.readTime.getTime());
                            }
                            if (bookReadRecord.getUpdated() != null) {
                                shelfItem.setAddTime(bookReadRecord.getUpdated().getTime());
                            }
                            shelfItems.add(shelfItem);
                        }
                    }
                }


                List<BookFile> allBookFiles = BookFileHelper.getInstance().getAllBookNameContainKeyWord(keyword);
                if (!cn.jzvd.Utils.isEmpty(allBookFiles)) {
                    int count = allBookFiles.size();
                    for (int i = 0; i < count; i++) {
                        BookFile bookFile = allBookFiles.get(i);
                        if (bookFile != null) {
                            ShelfItem shelfItem = new ShelfItem();
                            shelfItem.setBookFile(bookFile);
                            // Book files supply only an update time, so it feeds both addTime and
                            // sortTime, with 0 when it is null.
                            shelfItem.setAddTime(bookFile.getUpdated() != null ? bookFile.getUpdated().getTime() : 0);
                            shelfItem.setSortTime(bookFile.getUpdated() != null ? bookFile.getUpdated().getTime() : 0);
                            shelfItems.add(shelfItem);
                        }
                    }
                }
                // Emits a single list, possibly empty; zip needs only this first item.
                emitter.onNext(shelfItems);
            }
        }, BackpressureStrategy.BUFFER);
        return ofSearch.subscribeOn(Schedulers.io())
                .compose(RxTransformers.bindToLifecycle(view))
                .observeOn(Schedulers.io())
                .onErrorReturn(new Function<Throwable, List<ShelfItem>>() {
                    @Override
                    public List<ShelfItem> apply(Throwable throwable) throws Exception {
                        return new ArrayList<ShelfItem>();
                    }
                });
    }

    /**
     * Shows recommended words only when the response is ok and has a non-empty list; otherwise
     * this method does not call the view.
     */
    public void loadRecommendBooks() {
        searchRetrofit.getSearchRecommendBooks("shiyuan", AppInfoHolder.getInstance().getContext().getPackageName())
                .compose(RxTransformers.bindToLifecycle(view))
                .subscribe(new NormalSubscriber(view) {
                    @Override
                    public void onSuccess(Object o) {
                        SearchRecommendBookResult result = (SearchRecommendBookResult) o;
                        if (result != null && result.isOk() && !cn.jzvd.Utils.isEmpty(result.getNewHotWords())) {
                            List<SearchRecommendBookResult.NewHotWordsBean> newHotWords = result.getNewHotWords();
                            view.showRecommendWords(newHotWords);
                        }
                    }
                });
    }

    /**
     * Looks up a book title matching the typed keyword; the request is cut off after 2 seconds.
     */
    public void matchBookName(final String keyword) {
        searchRetrofit.getBookMatchSearch(keyword, "android_shiyuan", "android", "com.android.sys.ctscom.kyy.mlxx")
                .compose(RxTransformers.bindToLifecycle(view))
                .timeout(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NormalSubscriber(view) {
                    // This error path and the empty or not-ok success path both pass null as the
                    // book name, so the view gets a keyword pair from every outcome handled here.
                    @Override
                    public void onError(ErrorType type, String message) {
                        view.showKeywordPair(keyword, null);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        SearchMatchResult result = (SearchMatchResult) o;
                        if (result != null && result.isOk() && !TextUtils.isEmpty(result.getData())) {
                            String bookName = result.getData();
                            view.showKeywordPair(keyword, bookName);
                        } else {
                            view.showKeywordPair(keyword, null);
                        }
                    }
                });
    }

    /**
     * Reads the serialized history on an io thread and substitutes an empty list when the read
     * returns null, so neither the view nor the field receives null from this method.
     */
    public void loadSearchHistory() {
        Flowable.create(new FlowableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(FlowableEmitter<List<String>> emitter) throws Exception {
                List<String> lists = (List<String>) FileCacheUtils.readSerialized(AppConstants.searchHistoryDir, "search_history.txt");
                if (lists == null) {
                    emitter.onNext(new ArrayList<>());
                } else {
                    emitter.onNext(lists);
                }
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTransformers.bindToLifecycle(view))
                .subscribe(new NormalSubscriber(view) {
                    @Override
                    public void onSuccess(Object list) {
                        List<String> lists = (List<String>) list;
                        // Replaces the field with the loaded list on the main thread; entries
                        // added through addSearchHistory before this arrives are not in the
                        // replacement, so the load is expected to come first.
                        searchHistory = lists;
                        view.showHistory(lists);
                    }
                });
    }

    /**
     * Follows the same pattern as loadRecommendBooks: hot words are shown only for an ok,
     * non-empty response.
     */
    public void loadHotWords() {
        searchRetrofit.getSearchHotWords("main_free", "com.android.sys.ctscom.kyy.mlxx")
                .compose(RxTransformers.bindToLifecycle(view))
                .subscribe(new NormalSubscriber(view) {
                    @Override
                    public void onSuccess(Object o) {
                        SearchHotWordsResult result = (SearchHotWordsResult) o;
                        if (result != null && result.isOk() && !cn.jzvd.Utils.isEmpty(result.getSearchHotWords())) {
                            List<SearchHotWordsResult.SearchHotWordsBean> searchHotWords = result.getSearchHotWords();
                            view.showHotWords(searchHotWords);
                        }
                    }
                });
    }

    /**
     * Keeps at most six entries, newest first, with no duplicates. Example: adding c to
     * [a,b,c,d,e,f] first removes c, leaving five entries, so nothing is trimmed and the result is
     * [c,a,b,d,e,f]; adding g instead drops the oldest entry f and gives [g,a,b,c,d,e].
     */
    public void addSearchHistory(String keyword) {
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }
        if (searchHistory.contains(keyword)) {
            searchHistory.remove(keyword);
        }
        // Checked after the duplicate is removed, so searching a saved term again never pushes
        // another entry out.
        if (searchHistory.size() >= 6) { // 历史记录最多6条
            searchHistory.remove(searchHistory.size() - 1);
        }
        searchHistory.add(0, keyword);
        view.showHistory(searchHistory);
        // Every add rewrites the whole list to the cache file on the calling thread.
        FileCacheUtils.writeSerialized(searchHistory, AppConstants.searchHistoryDir, "search_history.txt");
    }
}
