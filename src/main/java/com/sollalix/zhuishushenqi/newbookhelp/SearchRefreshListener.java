/*
 * Re-runs the add-question adapter's filter on each user input.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.widget.SearchEditText;

import java.util.Calendar;

class SearchRefreshListener implements SearchEditText.OnUserInputListener {

    final AddQuestionActivity activity;

    SearchRefreshListener(AddQuestionActivity addquestionactivity) {
        super();
        activity = addquestionactivity;
    }

    @Override
    public void onUserInput() {
        // The constraint passed is the current time in milliseconds rather than the typed text, so
        // it differs on every call.
        String s = String.valueOf(Calendar.getInstance().getTimeInMillis());
        activity.adapter.getFilter().filter(s);
    }
}
