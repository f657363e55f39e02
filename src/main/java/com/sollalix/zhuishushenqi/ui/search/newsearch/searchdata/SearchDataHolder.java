/*
 * Holds the search screen's shared state: keyword suggestions, cached shelf items, recommended
 * books and ranks, filter-condition lists and books that could not be found. The searchload steps
 * write into it through the setters when a response arrives, and read it back through the getters
 * when replaying cached data, so one holder instance is the cache both sides share. initConditions
 * fills four of the filter lists with fixed labels. Category and tag conditions, like the data
 * lists, stay null until their setter runs. Getters return the stored list itself, so a caller
 * that changes it changes the holder's state.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchdata;

import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;
import com.sollalix.zhuishushenqi.model.search.SearchAutoSuggestResult;
import com.sollalix.zhuishushenqi.model.search.SearchRecommendModel;
import com.sollalix.zhuishushenqi.model.search.SearchRecommendRankModel;
import com.sollalix.zhuishushenqi.model.unreachbook.UnreachableBookInfo;
import com.sollalix.zhuishushenqi.ui.search.newsearch.SearchFilterCondition;

import java.util.ArrayList;
import java.util.List;

public class SearchDataHolder {

    // 匹配的关键词
    private List<SearchAutoSuggestResult.KeywordsBean> keywords;
    // 缓存中的书
    private List<ShelfItem> bookCacheItems;
    // 推荐的图书
    private List<SearchRecommendModel.SearchRecommendBook> recommendBooks;
    // 推荐的排行榜
    private List<SearchRecommendRankModel.SearchRecommendRank> recommendRanks;
    // 分类的过滤条件
    private List<SearchFilterCondition> categoryConditions;
    // 付费过滤条件
    private List<SearchFilterCondition> paymentConditions;
    // 状体过滤条件
    private List<SearchFilterCondition> statusConditions;
    //标签过滤条件
    private List<SearchFilterCondition> tagConditions;
    // 字数过滤条件
    private List<SearchFilterCondition> wordCountConditions;
    // 排序条件
    private List<SearchFilterCondition> sortConditions;

    // 搜索不到的书籍
    private List<UnreachableBookInfo.UnreachableBookInfoBean> unreachableBooks;

    public List<ShelfItem> getBookCacheItems() {
        // Returns null until setBookCacheItems is called, because the field has no default.
        return bookCacheItems;
    }

    public List<SearchRecommendModel.SearchRecommendBook> getRecommendBooks() {
        // Can be null before any load and after ClearRecommendBooksOnError. RecommendBooksEmitter
        // turns null into an empty list when replaying.
        return recommendBooks;
    }

    public List<SearchRecommendRankModel.SearchRecommendRank> getRecommendRanks() {
        // Can be null before any load and after either ranks error handler. RecommendRanksEmitter
        // emits this value unchanged.
        return recommendRanks;
    }

    public List<SearchFilterCondition> getCategoryConditions() {
        // initConditions does not build category conditions, so this stays null until
        // setCategoryConditions is called.
        return categoryConditions;
    }

    public List<SearchFilterCondition> getPaymentConditions() {
        return paymentConditions;
    }

    /**
     * Null before initConditions runs. Each later call to initConditions swaps in a new list, so
     * references obtained earlier become stale.
     */
    public List<SearchFilterCondition> getStatusConditions() {
        return statusConditions;
    }
    public List<SearchFilterCondition> getTagConditions() {
        // Like categories, tags are not built by initConditions and stay null until
        // setTagConditions is called.
        return tagConditions;
    }

    public List<SearchFilterCondition> getWordCountConditions() {
        return wordCountConditions;
    }

    public List<SearchFilterCondition> getSortConditions() {
        return sortConditions;
    }

    public List<UnreachableBookInfo.UnreachableBookInfoBean> getUnreachableBooks() {
        return unreachableBooks;
    }
    public List<SearchAutoSuggestResult.KeywordsBean>getKeywords(){
        // When KeywordsFilter has run, this holds at most three entries. KeywordsEmitter reads it
        // and replaces null with an empty list.
        return keywords;
    }

    /**
     * Builds new lists for status, payment, word count and sort, replacing any earlier ones, so
     * selection state held by the old condition objects is dropped. Category and tag lists are
     * left untouched.
     */
    public void initConditions() {
        statusConditions = new ArrayList<>();
        // Both status options start as CANSELECTED, so no status filter is active after
        // initialisation.
        statusConditions.add(new SearchFilterCondition(SearchFilterCondition.State.CANSELECTED, "连载"));
        statusConditions.add(new SearchFilterCondition(SearchFilterCondition.State.CANSELECTED, "完结"));

        paymentConditions = new ArrayList<>();
        paymentConditions.add(new SearchFilterCondition(SearchFilterCondition.State.CANSELECTED, "VIP"));
        paymentConditions.add(new SearchFilterCondition(SearchFilterCondition.State.CANSELECTED, "付费"));

        wordCountConditions = new ArrayList<>();

        // Five word-count ranges in ascending order, all starting CANSELECTED.
        wordCountConditions.add(new SearchFilterCondition(SearchFilterCondition.State.CANSELECTED, "20万字内"));
        wordCountConditions.add(new SearchFilterCondition(SearchFilterCondition.State.CANSELECTED, "20万-50万字"));
        wordCountConditions.add(new SearchFilterCondition(SearchFilterCondition.State.CANSELECTED, "50万-100万字"));
        wordCountConditions.add(new SearchFilterCondition(SearchFilterCondition.State.CANSELECTED, "100-200万字"));
        wordCountConditions.add(new SearchFilterCondition(SearchFilterCondition.State.CANSELECTED, "200万字以上"));

        sortConditions = new ArrayList<>();
        // Sort is the only group with a preselected option. The first entry starts SELECTED, so
        // exactly one sort is active after initialisation, while every other group starts with
        // nothing selected.
        sortConditions.add(new SearchFilterCondition(SearchFilterCondition.State.SELECTED, "综合"));
        sortConditions.add(new SearchFilterCondition(SearchFilterCondition.State.CANSELECTED, "人气"));
        sortConditions.add(new SearchFilterCondition(SearchFilterCondition.State.CANSELECTED, "留存"));
        sortConditions.add(new SearchFilterCondition(SearchFilterCondition.State.CANSELECTED, "评分"));
        sortConditions.add(new SearchFilterCondition(SearchFilterCondition.State.CANSELECTED, "字数"));
    }

    public void setKeywords(List<SearchAutoSuggestResult.KeywordsBean> keywords) {
        // Stores the reference as given. When trimming, KeywordsFilter passes a subList view, and
        // that view is what gets stored here.
        this.keywords = keywords;
    }

    public void setBookCacheItems(List<ShelfItem> bookCacheItems) {
        this.bookCacheItems = bookCacheItems;
    }

    public void setRecommendBooks(List<SearchRecommendModel.SearchRecommendBook> recommendBooks) {
        this.recommendBooks = recommendBooks;
    }

    public void setRecommendRanks(List<SearchRecommendRankModel.SearchRecommendRank> recommendRanks) {
        this.recommendRanks = recommendRanks;
    }

    public void setCategoryConditions(List<SearchFilterCondition> categoryConditions) {
        this.categoryConditions = categoryConditions;
    }

    public void setPaymentConditions(List<SearchFilterCondition> paymentConditions) {
        this.paymentConditions = paymentConditions;
    }

    public void setStatusConditions(List<SearchFilterCondition> statusConditions) {
        this.statusConditions = statusConditions;
    }

    public void setTagConditions(List<SearchFilterCondition> tagConditions) {
        this.tagConditions = tagConditions;
    }

    public void setWordCountConditions(List<SearchFilterCondition> wordCountConditions) {
        this.wordCountConditions = wordCountConditions;
    }

    public void setSortConditions(List<SearchFilterCondition> sortConditions) {
        this.sortConditions = sortConditions;
    }

    public void setUnreachableBooks(List<UnreachableBookInfo.UnreachableBookInfoBean> unreachableBooks) {
        this.unreachableBooks = unreachableBooks;
    }
}
