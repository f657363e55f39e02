package com.android.zhuishushenqi.feature.bookhelp.presenter;

import android.text.TextUtils;

import com.android.zhuishushenqi.apimanager.ApiClient;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.bookhelp.view.BookHelpSuggestView;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.model.bookhelp.SuggestAddQuestion;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the book help search: question search (first page and more pages), suggestions
 * while typing, and the search history (at most 6 words, newest first, in the same file as the
 * first-generation search screen).
 */
public class BookHelpSearchPresenter extends BasePresenter<BookHelpSuggestView> implements com.android.base.IPresenter {
    private static final String HISTORY_FILE = "book_help_search_history.txt";
    private static final int HISTORY_MAX = 6;

    public void searchQuestions(String keyword, String token, String next, int limit, final boolean isLoadMore) {
        ApiClient.getInstance().getApi()
                .searchBookquestion("search", keyword, token, next, limit, "com.android.sys.ctscom.kyy.mlxx")
                .compose(RxTransformers.bindToLifecycle(view))
                .compose(RxTransformers.applySchedulers())
                .subscribe(new NormalSubscriber() {
                    @Override
                    public void onError(ErrorType type, String msg) {
                        if (view != null && !isLoadMore) {
                            view.showSearchEmpty();
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        if (view == null) {
                            return;
                        }
                        NewBookHelpQuestionBean bean = (NewBookHelpQuestionBean) data;
                        boolean empty = bean == null || bean.getQuestions() == null || bean.getQuestions().isEmpty();
                        if (isLoadMore) {
                            if (bean != null) {
                                view.showMoreSearchResult(bean);
                            }
                        } else if (empty) {
                            view.showSearchEmpty();
                        } else {
                            view.showSearchResult(bean);
                        }
                    }
                });
    }

    public void loadSuggestions(String text) {
        if (view != null) {
            view.setSuggestLoading(true);
        }
        ApiClient.getInstance().getApi()
                .getSuggestQuestion(text)
                .compose(RxTransformers.bindToLifecycle(view))
                .compose(RxTransformers.applySchedulers())
                .subscribe(new NormalSubscriber() {
                    @Override
                    public void onError(ErrorType type, String msg) {
                        if (view != null) {
                            view.setSuggestLoading(false);
                            view.showSuggestEmpty();
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        if (view == null) {
                            return;
                        }
                        view.setSuggestLoading(false);
                        SuggestAddQuestion suggestion = (SuggestAddQuestion) data;
                        if (suggestion == null || suggestion.getQuestions() == null || suggestion.getQuestions().isEmpty()) {
                            view.showSuggestEmpty();
                        } else {
                            view.showSuggestion(suggestion);
                        }
                    }
                });
    }

    public void loadSearchHistory() {
        if (view != null) {
            view.showTags(readHistory());
        }
    }

    /** The word moves to the front; the oldest word drops out past 6. */
    public void saveSearchWord(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<String> history = readHistory();
        history.remove(keyword);
        if (history.size() >= HISTORY_MAX) {
            history.remove(history.size() - 1);
        }
        history.add(0, keyword);
        FileCacheUtils.writeSerialized(history, AppConstants.bookHelpSearchHistoryDir, HISTORY_FILE);
    }

    public void clearSearchHistory() {
        List<String> history = new ArrayList<>();
        FileCacheUtils.writeSerialized(history, AppConstants.bookHelpSearchHistoryDir, HISTORY_FILE);
        if (view != null) {
            view.showTags(history);
        }
    }

    private List<String> readHistory() {
        List<String> history = FileCacheUtils.readSerialized(AppConstants.bookHelpSearchHistoryDir, HISTORY_FILE);
        return history == null ? new ArrayList<String>() : new ArrayList<>(history);
    }
}
