/*
 * Re-runs the suggestion adapter's filter on each user edit of the search field. The constraint is
 * the current time in milliseconds, so every call passes a different string.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.widget.SearchEditText;

import java.util.Calendar;

class SearchTextChangeListener implements SearchEditText.OnUserInputListener {

    final NewBookHelpSearchActivity activity;

    SearchTextChangeListener(NewBookHelpSearchActivity newBookHelpSearchActivity) {
        this.activity = newBookHelpSearchActivity;
    }

    @Override
    public void onUserInput() {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis());
        this.activity.suggestAdapter.getFilter().filter(timestamp);
    }

}
