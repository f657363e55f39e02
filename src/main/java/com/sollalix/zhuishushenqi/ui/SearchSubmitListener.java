/*
 * Starts a search from the keyboard action unless the trimmed input is empty, in which case a
 * toast asks for a keyword.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.util.ToastUtil;

class SearchSubmitListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchSubmitListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (this.activity.searchInput.getText().toString().trim().equals("")) {
            ToastUtil.showToast(this.activity, "请输入要搜索的关键字");
        } else {
            this.activity.startSearch(true, true);
        }

        // Returning true consumes every editor action, including the empty-input case.
        return true;
    }
}
