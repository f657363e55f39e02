package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import android.text.TextUtils;

import com.android.base.IPresenter;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.model.http.SearchRetrofitHelper;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;
import com.android.zhuishushenqi.network.ApiClientFactory;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.model.search.SearchAutoSuggestResult;
import com.sollalix.zhuishushenqi.model.search.SearchRecommendModel;
import com.sollalix.zhuishushenqi.model.search.SearchRecommendRankModel;
import com.sollalix.zhuishushenqi.model.unreachbook.UnreachableBookInfo;
import com.sollalix.zhuishushenqi.ui.search.newsearch.SearchFilterCondition;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchBookEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.searchdata.SearchDataHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.view2.SearchPageView;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Presenter of the novel result page. A first page merges six sources (shelf matches, suggested
 * keywords, store books, recommended books, hot ranks and unreachable books) through
 * SearchResultMerger; a new keyword fetches them all, the same keyword with another sort or filter
 * fetches only the store books again and reuses the others from the data holder. loadMore pages
 * through the store books.
 */
public class SearchModel extends BasePresenter<SearchPageView> implements IPresenter {

    /** Books asked for per store page. */
    private static final int PAGE_SIZE = 20;
    /** Most categories or tags one filter may hold. */
    private static final int MAX_LIMITED = 3;
    /** Most word-count ranges one filter may hold. */
    private static final int MAX_WORD_COUNT = 2;

    SearchDataHolder dataHolder;
    SearchRetrofitHelper retrofitHelper;
    final Stats stats = new Stats();

    private boolean newKeyword = true;
    private String keyword;
    /** Store books received so far for the current keyword; the next page starts here. */
    private int bookOffset;
    private final HashMap<String, String> filterParams = new HashMap<>();
    private String sortParam;

    /**
     * Source type and result count of the current search: the source type is the index of the
     * chosen sort ("0" is the default), the count the store books of the first page.
     */
    static class Stats {
        private String sourceType = "0";
        private int resultCount;

        String getSourceType() {
            return sourceType;
        }

        void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        int getResultCount() {
            return resultCount;
        }

        void setResultCount(int resultCount) {
            this.resultCount = resultCount;
        }
    }

    public void initData() {
        dataHolder.initConditions();
    }

    /**
     * A new keyword drops the sort and filters chosen for the last one, so its first search asks
     * every source again.
     */
    public void onNewKeyword(String keyword) {
        this.keyword = keyword;
        newKeyword = true;
        dataHolder.initConditions();
        applySort();
        applyFilters();
    }

    public void onSameKeyword(String keyword) {
        this.keyword = keyword;
        newKeyword = false;
    }

    /** Shows the loading state before a search from the keyword box. */
    public void prepareSearch() {
        if (view != null) {
            view.showStatus(0);
        }
    }

    /**
     * Searches the first page of keyword. Mode 1 also looks for the keyword on the local shelf;
     * other modes search the store only.
     */
    public void search(String keyword, int searchMode) {
        if (TextUtils.isEmpty(keyword) || view == null) {
            return;
        }
        if (!TextUtils.equals(this.keyword, keyword)) {
            this.keyword = keyword;
            newKeyword = true;
        }
        bookOffset = 0;
        boolean fetchAll = newKeyword;
        String token = AppHelper.getToken();
        String userId = UserHelper.getInstance().getCachedUserId();
        String packageName = AppInfoHolder.getInstance().getContext().getPackageName();

        Flowable<List<ShelfItem>> shelf;
        if (searchMode != 1) {
            shelf = Flowable.create(new EmptyShelfSource(this), BackpressureStrategy.BUFFER);
        } else if (fetchAll || dataHolder.getBookCacheItems() == null) {
            shelf = Flowable.create(new LocalShelfSearchSource(this, keyword), BackpressureStrategy.BUFFER)
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn(new ErrorShelfFallback(this));
        } else {
            shelf = Flowable.create(new CachedShelfSource(this), BackpressureStrategy.BUFFER);
        }

        Flowable<List<SearchAutoSuggestResult.KeywordsBean>> keywords;
        if (fetchAll || dataHolder.getKeywords() == null) {
            keywords = retrofitHelper.getSearchAutoSuggest(keyword, packageName, userId)
                    .map(new KeywordsFilter(this))
                    .onErrorReturn(new ErrorClearFallback(this));
        } else {
            keywords = Flowable.create(new KeywordsEmitter(this), BackpressureStrategy.BUFFER);
        }

        Flowable<List<BookSummary>> books = retrofitHelper.getSearchResult(buildSearchParams(keyword, 0))
                .map(new SearchBooksMapper(this, keyword, fetchAll, filterParams.get("model.cat"), sortParam))
                .doOnNext(new Consumer<List<BookSummary>>() {
                    @Override
                    public void accept(List<BookSummary> list) throws Exception {
                        bookOffset = list.size();
                    }
                })
                .onErrorReturn(new Function<Throwable, List<BookSummary>>() {
                    @Override
                    public List<BookSummary> apply(Throwable throwable) throws Exception {
                        return new ArrayList<>();
                    }
                });

        Flowable<List<SearchRecommendModel.SearchRecommendBook>> recommendBooks;
        if (fetchAll || dataHolder.getRecommendBooks() == null) {
            recommendBooks = retrofitHelper.getSearchExpiredRecommendBook(keyword, 1, 6, token, packageName, userId)
                    .map(new RecommendBooksFilter(this))
                    .onErrorReturn(new ClearRecommendBooksOnError(this));
        } else {
            recommendBooks = Flowable.create(new RecommendBooksEmitter(this), BackpressureStrategy.BUFFER);
        }

        Flowable<List<SearchRecommendRankModel.SearchRecommendRank>> ranks;
        if (fetchAll || dataHolder.getRecommendRanks() == null) {
            ranks = retrofitHelper.getSearchRankInfo(keyword, token, packageName, userId)
                    .map(new RecommendRanksMapper(this))
                    .onErrorReturn(new ClearRecommendRanksOnError(this));
        } else {
            ranks = Flowable.create(new RecommendRanksEmitter(this), BackpressureStrategy.BUFFER)
                    .onErrorReturn(new ClearRecommendRanksOnError2(this));
        }

        Flowable<List<UnreachableBookInfo.UnreachableBookInfoBean>> unreachable;
        if (fetchAll || dataHolder.getUnreachableBooks() == null) {
            unreachable = ApiClientFactory.getInstance().getApi()
                    .searchOptBook(keyword, "shiyuan", token, "android", packageName)
                    .map(new UnreachableBookListMapper(this))
                    .onErrorReturn(new Function<Throwable, List<UnreachableBookInfo.UnreachableBookInfoBean>>() {
                        @Override
                        public List<UnreachableBookInfo.UnreachableBookInfoBean> apply(Throwable throwable) throws Exception {
                            return new ArrayList<>();
                        }
                    });
        } else {
            unreachable = Flowable.create(new UnreachableBookSource(this), BackpressureStrategy.BUFFER);
        }
        newKeyword = false;

        Flowable.zip(shelf, (Flowable) keywords, books, (Flowable) recommendBooks, (Flowable) ranks,
                        (Flowable) unreachable, new SearchResultMerger(this, keyword))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTransformers.bindToLifecycle(view))
                .subscribe(new UnreachableBookSubscriber(this, view));
    }

    /**
     * Asks for the store page after the books shown so far: 1 when it added books, 3 when there are
     * no more, 2 when it failed.
     */
    public void loadMore() {
        if (TextUtils.isEmpty(keyword) || view == null) {
            return;
        }
        final int start = bookOffset;
        retrofitHelper.getSearchResult(buildSearchParams(keyword, start))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTransformers.bindToLifecycle(view))
                .subscribe(new NormalSubscriber<SearchResultRoot>(view) {
                    @Override
                    public void onSuccess(SearchResultRoot result) {
                        if (result == null || !result.isOk()) {
                            view.showTab(2);
                        } else if (cn.jzvd.Utils.isEmpty(result.getBooks())) {
                            view.showTab(3);
                        } else {
                            bookOffset = start + result.getBooks().size();
                            view.showResults(SearchBookEntity.createSearchBookEntities(start, result.getBooks()), true);
                            view.showTab(1);
                        }
                    }

                    @Override
                    public void onError(ErrorType type, String message) {
                        view.showTab(2);
                    }
                });
    }

    private HashMap<String, String> buildSearchParams(String keyword, int start) {
        HashMap<String, String> params = new HashMap<>();
        params.put("model.query", keyword);
        params.put("model.contentType2", "1");
        params.put("model.packageName", AppInfoHolder.getInstance().getContext().getPackageName());
        params.put("model.start", String.valueOf(start));
        params.put("model.limit", String.valueOf(PAGE_SIZE));
        if (!TextUtils.isEmpty(sortParam)) {
            params.put("model.sort", sortParam);
        }
        params.putAll(filterParams);
        String token = AppHelper.getToken();
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        String userId = UserHelper.getInstance().getCachedUserId();
        if (!TextUtils.isEmpty(userId)) {
            params.put("userid", userId);
        }
        return params;
    }

    /**
     * Condition group by key: 1 category, 2 tag, 3 price, 4 status, 6 word count, 7 sort.
     */
    public List<SearchFilterCondition> getConditions(int key) {
        switch (key) {
            case 1:
                return dataHolder.getCategoryConditions();
            case 2:
                return dataHolder.getTagConditions();
            case 3:
                return dataHolder.getPaymentConditions();
            case 4:
                return dataHolder.getStatusConditions();
            case 6:
                return dataHolder.getWordCountConditions();
            case 7:
                return dataHolder.getSortConditions();
            default:
                return null;
        }
    }

    public void setFilterConditions(int key, List<SearchFilterCondition> conditions) {
        switch (key) {
            case 1:
                dataHolder.setCategoryConditions(conditions);
                break;
            case 2:
                dataHolder.setTagConditions(conditions);
                break;
            case 3:
                dataHolder.setPaymentConditions(conditions);
                break;
            case 4:
                dataHolder.setStatusConditions(conditions);
                break;
            case 6:
                dataHolder.setWordCountConditions(conditions);
                break;
            case 7:
                dataHolder.setSortConditions(conditions);
                break;
            default:
                break;
        }
    }

    /** The label of the selected sort, or the first one when none is selected. */
    public String getSortLabel() {
        List<SearchFilterCondition> sorts = dataHolder.getSortConditions();
        if (cn.jzvd.Utils.isEmpty(sorts)) {
            return "";
        }
        int index = selectedIndex(sorts);
        return sorts.get(index < 0 ? 0 : index).getKeyword();
    }

    /** Takes the selected sort into the next search: 0 keeps the server's order. */
    public void applySort() {
        int index = selectedIndex(dataHolder.getSortConditions());
        sortParam = index > 0 ? String.valueOf(index) : null;
        stats.setSourceType(String.valueOf(Math.max(index, 0)));
    }

    /** Takes the selected filters into the next search. */
    public void applyFilters() {
        filterParams.clear();
        putSelected("model.cat", dataHolder.getCategoryConditions());
        putSelected("model.tag", dataHolder.getTagConditions());
        putSelected("model.price", dataHolder.getPaymentConditions());
        putSelected("model.status", dataHolder.getStatusConditions());
        putSelected("model.wordCount", dataHolder.getWordCountConditions());
    }

    private void putSelected(String key, List<SearchFilterCondition> conditions) {
        if (cn.jzvd.Utils.isEmpty(conditions)) {
            return;
        }
        StringBuilder value = new StringBuilder();
        for (SearchFilterCondition condition : conditions) {
            if (condition.getState() == SearchFilterCondition.State.SELECTED) {
                if (value.length() > 0) {
                    value.append(',');
                }
                value.append(condition.getKeyword());
            }
        }
        if (value.length() > 0) {
            filterParams.put(key, value.toString());
        }
    }

    /** Single choice: a tap selects the option and clears the others, a second tap clears it. */
    public void selectCondition(List<SearchFilterCondition> conditions, int index) {
        SearchFilterCondition condition = conditions.get(index);
        if (condition.getState() == SearchFilterCondition.State.SELECTED) {
            condition.setState(SearchFilterCondition.State.CANSELECTED);
            return;
        }
        if (condition.getState() != SearchFilterCondition.State.CANSELECTED) {
            return;
        }
        for (SearchFilterCondition other : conditions) {
            if (other.getState() == SearchFilterCondition.State.SELECTED) {
                other.setState(SearchFilterCondition.State.CANSELECTED);
            }
        }
        condition.setState(SearchFilterCondition.State.SELECTED);
    }

    /** Several choices, at most three; one more shows the message instead. */
    public void selectLimitedCondition(List<SearchFilterCondition> conditions, int index, String message) {
        toggleWithLimit(conditions, index, MAX_LIMITED, message);
    }

    /** Several word-count ranges, at most two; one more shows the message instead. */
    public void selectWordCountCondition(List<SearchFilterCondition> conditions, int index, String message) {
        toggleWithLimit(conditions, index, MAX_WORD_COUNT, message);
    }

    private void toggleWithLimit(List<SearchFilterCondition> conditions, int index, int limit, String message) {
        SearchFilterCondition condition = conditions.get(index);
        if (condition.getState() == SearchFilterCondition.State.SELECTED) {
            condition.setState(SearchFilterCondition.State.CANSELECTED);
        } else if (condition.getState() == SearchFilterCondition.State.CANSELECTED) {
            int selected = 0;
            for (SearchFilterCondition other : conditions) {
                if (other.getState() == SearchFilterCondition.State.SELECTED) {
                    selected++;
                }
            }
            if (selected >= limit) {
                ToastUtil.showToast(AppInfoHolder.getInstance().getContext(), message);
            } else {
                condition.setState(SearchFilterCondition.State.SELECTED);
            }
        }
    }

    private static int selectedIndex(List<SearchFilterCondition> conditions) {
        if (conditions == null) {
            return -1;
        }
        for (int i = 0; i < conditions.size(); i++) {
            if (conditions.get(i).getState() == SearchFilterCondition.State.SELECTED) {
                return i;
            }
        }
        return -1;
    }
}
