/*
 * Runnable that writes the hot words held by a NewAutoFlowView to one fixed file in the hot-search
 * history directory, reading the list when it runs.
 */
package com.sollalix.zhuishushenqi.widget;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

class CopySearchHotWordsTask implements Runnable {

    final NewAutoFlowView view;

    CopySearchHotWordsTask(NewAutoFlowView view) {
        this.view = view;
    }

    @Override
    public void run() {
        FileCacheUtils.writeSerialized(view.hotWords, AppConstants.hotSearchHistoryDir, "search_hot_word.txt");
    }
}
