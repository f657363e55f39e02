/*
 * Screen callbacks for the ask-question helper: search results and further result pages,
 * suggestions, tags, empty states for search and suggestion, and a suggestion loading flag.
 */
package com.android.zhuishushenqi.bookhelp.view;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.model.bookhelp.SuggestAddQuestion;

import java.util.List;

public interface BookHelpSuggestView extends BaseView {

    void showMoreSearchResult(NewBookHelpQuestionBean newBookHelpQuestionBean);

    void setSuggestLoading(boolean bool);

    void showSearchEmpty();

    void showSearchResult(NewBookHelpQuestionBean bookHelpQuestionBean);

    void showSuggestEmpty();

    void showSuggestion(SuggestAddQuestion suggestion);

    void showTags(List<String> list);
}
