/*
 * Runs a search for a word tapped in the holder's flow view by passing the word's content to
 * SearchActivity.searchKeyword on the holder's activity.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.widget.AutoFlowView;

class SearchWordClickListener implements AutoFlowView.WordClickListener {
    final SearchActivity.SearchWordsHolder holder;

    SearchWordClickListener(SearchActivity.SearchWordsHolder searchWordsHolder) {
        this.holder = searchWordsHolder;
    }

    @Override

    public void onWordClick(int index, AutoFlowView.Word word, View view) {
        SearchActivity activity = this.holder.activity;
        String content = word.content;
        int state = AppConstants.flag;
        SearchActivity.searchKeyword(activity, content);
    }
}
