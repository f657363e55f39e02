/*
 * Starts a search from the keyboard action key: it reads and trims the field text into the
 * toolbar's shared keyword, then either shows a toast for an empty keyword or passes the keyword
 * to the activity's searchBooks.
 */
package com.android.zhuishushenqi.module.localbook.toolbar;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.android.zhuishushenqi.module.localbook.search.LocalSearchBookActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final LocalSearchToolbar toolbar;

    SearchEditorActionListener(LocalSearchToolbar searchToolbar) {
        this.toolbar = searchToolbar;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // searchInput is not null here, because initViews attaches this listener only after
        // finding the field; actionId is not checked, so any editor action starts a search.
        toolbar.keyword = toolbar.searchInput.getText().toString();
        toolbar.keyword = toolbar.keyword != null ? toolbar.keyword.trim() : "";
        if (TextUtils.isEmpty(toolbar.keyword)) {
            ToastUtil.showToast("搜索关键字为空");
            return false;
        }
        ((LocalSearchBookActivity) toolbar.listener).searchBooks(toolbar.keyword);
        // Returns false on both paths, so the action is never reported as consumed.
        return false;
    }
}
