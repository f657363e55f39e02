/*
 * The search starts only when the trimmed input is non-empty; otherwise the user gets a prompt to
 * enter a keyword.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.KeyEvent;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.util.ToastUtil;

//
//  输入法动作键触发搜索
//
class SearchEditorActionListener2 implements TextView.OnEditorActionListener {

    final AddBookSearchActivity activity;

    SearchEditorActionListener2(AddBookSearchActivity addBookSearchActivity) {
        super();
        activity = addBookSearchActivity;

    }



    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String words = activity.searchInput.getText().toString().trim();
        // Trimming first means input of only spaces is treated as empty.
        if(words.equals("")) {
            ToastUtil.showToast(activity, "请输入要搜索的关键字");
        } else {
            AddBookSearchActivity.startSearch(activity, true, true);
        }
        // Returning true consumes every editor action, including the empty-input case, whatever
        // the actionId.
        return true;
    }
}
