/*
 * Writes a debug log for each stage of an edit to the search field under the toolbar's tag and
 * changes nothing; the toolbar passed to the constructor is not kept.
 */
package com.android.zhuishushenqi.module.localbook.toolbar;

import android.text.Editable;
import android.text.TextWatcher;

import com.sollalix.zhuishushenqi.util.LogUtil;

class SearchTextWatcher implements TextWatcher {

    SearchTextWatcher(LocalSearchToolbar localSearchToolbar) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Logs the whole current text along with the edit's start position and lengths.
        LogUtil.debug(LocalSearchToolbar.TAG, "beforeTextChanged s:" + s + ",start:" + start + ",count:" + count
                + ",after:" + after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        LogUtil.debug(LocalSearchToolbar.TAG,
                "onTextChanged s:" + s + ",start:" + start + ",count:" + count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        LogUtil.debug(LocalSearchToolbar.TAG, "afterTextChanged");
    }
}
