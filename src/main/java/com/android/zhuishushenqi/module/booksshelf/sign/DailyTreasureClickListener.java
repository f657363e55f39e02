/*
 * Click listener that builds a web intent titled 天天夺宝 for AppConstants.ttDuobaoUrl through
 * WebIntentFactory and starts it from the tab view's context. It then logs a button click under
 * the 书架 section and reports the view click to Sensors analytics.
 */
package com.android.zhuishushenqi.module.booksshelf.sign;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;

public final class DailyTreasureClickListener implements View.OnClickListener {
    public final BookShelfTabView tabView;

    public DailyTreasureClickListener(BookShelfTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onClick(View view) {
        BookShelfTabView bookShelfTabView = this.tabView;
        bookShelfTabView.getContext().startActivity(WebIntentFactory.createWebIntent(bookShelfTabView.getContext(), "天天夺宝", AppConstants.ttDuobaoUrl));
        CommonUtils.trackButtonClick("书架", "天天夺宝入口点击", null, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
