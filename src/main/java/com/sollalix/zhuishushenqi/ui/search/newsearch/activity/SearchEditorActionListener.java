/*
 * Starts a search from the typed text whenever the search field reports any editor action,
 * ignoring the action id and key event.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchMainActivity activity;

    SearchEditorActionListener(SearchMainActivity searchMainActivity) {
        this.activity = searchMainActivity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        this.activity.searchFromInput();
        // Reports the action as handled.
        return true;
    }
}
