/*
 * Records tab selections on the answer index screen as button-click tracking events, and
 * reselecting a tab does nothing.
 */
package com.android.zhuishushenqi.module.bookhelp.activity;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;

class IndexTabSelectListener implements OnTabSelectListener {
    /**
     * The activity argument is not stored, so the listener keeps no state.
     */
    IndexTabSelectListener(final ZssqBookHelpAnswerIndexActivity activity) {
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onTabSelect(int position) {
        // Position 0 gets the first label, and every other position, not only 1, gets the second.
        if (position == 0) {
            CommonUtils.trackButtonClickCategories(null, "发现", "书荒互助-回答首页", "最新tab点击");
        } else {
            CommonUtils.trackButtonClickCategories(null, "发现", "书荒互助-回答首页", "待回答tab点击");
        }

    }
}
