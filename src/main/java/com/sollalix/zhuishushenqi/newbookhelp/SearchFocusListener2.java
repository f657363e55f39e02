/*
 * Refreshes the clear button on the add-book search box whenever its focus changes.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.reader.share.SystemUtils;

class SearchFocusListener2 implements android.view.View.OnFocusChangeListener {

    final AddBookSearchActivity activity;

    SearchFocusListener2(AddBookSearchActivity addBookSearchActivity) {
        super();
        activity = addBookSearchActivity;
    }



    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // hasFocus is ignored; the button is enabled only by whether the current text is
        // non-blank.
        AddBookSearchActivity.updateClearButton(activity, !SystemUtils.AppUtils.isBlank(activity.searchInput.getText().toString()));
    }
}
