/*
 * Click listener that builds a web intent titled 金币商城 for AppConstants.goldStoreUrl through
 * WebIntentFactory and starts it from the tab view's context. It then logs a button click under
 * the 书架 section and reports the view click to Sensors analytics.
 */
package com.android.zhuishushenqi.module.booksshelf.sign;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;

public final class GoldMallClickListener implements View.OnClickListener {
    public final BookShelfTabView tabView;

    public GoldMallClickListener(BookShelfTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onClick(View view) {
        BookShelfTabView bookShelfTabView = this.tabView;
        bookShelfTabView.getContext().startActivity(WebIntentFactory.createWebIntent(bookShelfTabView.getContext(), "金币商城", AppConstants.goldStoreUrl));
        CommonUtils.trackButtonClick("书架", "金币商城入口点击", null, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
