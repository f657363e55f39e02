/*
 * Listener for a question search. It merges any returned questions into the accumulated results,
 * then calls searchMorePosts on the owning presenter with the same keyword, suggestion list and
 * tag. A successful event changes the questions and suggestions lists it was given, so the caller
 * sees the additions. A failure shows the search-failed message and sets view state 2, without
 * continuing to the post search.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.ui.search.newsearch.EventListener;
import com.sollalix.zhuishushenqi.ui.search.newsearch.booklist.SearchCommunityFragment;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

/** 书荒互助问题搜索的异步回调：把问题并入结果后继续搜索。 */
class SearchHelpCallback implements EventListener {

    final SearchPostPresenter owner;
    final String keyword;
    /**
     * Raw lists shared with the caller: questions receives every returned question, and
     * suggestions receives a short preview at its front.
     */
    final List suggestions;
    final List questions;
    final String sourceTag;

    SearchHelpCallback(SearchPostPresenter owner, List questions,
            List suggestions, String keyword, String sourceTag) {
        this.owner = owner;
        this.questions = questions;
        this.suggestions = suggestions;
        this.keyword = keyword;
        this.sourceTag = sourceTag;
    }

    @Override
    public void onEvent(Object... args) {
        // Returning early when the view is gone also skips the follow-up post search.
        if (owner.view == null) return;
        ((SearchCommunityFragment) owner.view).getSourceLabel();
        // The first argument is cast to NewBookHelpQuestionBean. A null bean, a bean that is not
        // ok, or a null question list skips straight to the follow-up search.
        NewBookHelpQuestionBean bean = (NewBookHelpQuestionBean) args[0];
        if (bean != null && bean.isOk() && bean.getQuestions() != null) {
            int count = bean.getQuestions().size();
            if (count > 0) {
                List addition = bean.getQuestions();
                questions.addAll(addition);
                ArrayList list = new ArrayList();
                // Builds a preview of at most two questions followed by a marker: 1 when one or
                // two questions came back, 2 when three or more did. For example, 5 questions give
                // [q0, q1, 2], and 1 question gives [q0, 1].
                if (count == 1) {
                    list.add(addition.get(0));
                    list.add(1);
                } else {
                    list.add(addition.get(0));
                    list.add(addition.get(1));
                    if (count == 2) {
                        list.add(1);
                    } else {
                        list.add(2);
                    }
                }
                ((SearchCommunityFragment) owner.view).showQuestions(addition);
                // Inserted at index 0, so the preview sits ahead of the existing suggestions.
                suggestions.addAll(0, list);
            }
        }
        // Runs whenever the view is still set, even if no questions were merged.
        owner.searchMorePosts(keyword, suggestions, sourceTag, questions);
    }

    @Override
    public void onFailure(String msg) {
        if (owner.view == null) {
            return;
        }
        ((SearchCommunityFragment) owner.view).showMessage(R.string.search_failed);
        ((SearchCommunityFragment) owner.view).setViewState(2);
    }
}
