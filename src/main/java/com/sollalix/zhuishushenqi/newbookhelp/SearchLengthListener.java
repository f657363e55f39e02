/*
 * Enables the add-question next button once the input is at least four characters long, and
 * disables it below that.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.graphics.Color;

import com.sollalix.zhuishushenqi.widget.SearchEditText;

class SearchLengthListener implements SearchEditText.AfterUserInputListener {

    final AddQuestionActivity activity;

    SearchLengthListener(AddQuestionActivity addquestionactivity) {
        super();
        activity = addquestionactivity;
    }

    @Override
    public void afterUserInput(String s) {
        // For example, "abc" (3) leaves the button unclickable, while "abcd" (4) enables it. The
        // two colours share an RGB value, and the disabled one uses a lower alpha.
        if (s.length() >= 4) {
            activity.nextButton.setClickable(true);
            activity.nextButton.setTextColor(Color.parseColor("#ffd82626"));
        } else {
            activity.nextButton.setClickable(false);
            activity.nextButton.setTextColor(Color.parseColor("#66d82626"));
        }
    }
}
