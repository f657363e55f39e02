/*
 * Click listener that only records analytics and opens no screen: a button-click entry under the
 * 书架 section with the earn-more icon label, then a Sensors view-click report.
 */
package com.android.zhuishushenqi.module.booksshelf.sign;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;

public final class EarnMoreIconClickListener implements View.OnClickListener {
    public final BookShelfTabView tabView;

    public EarnMoreIconClickListener(BookShelfTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onClick(View view) {
        this.tabView.getContext();
        CommonUtils.trackButtonClick("书架", "赚更多icon入口点击", null, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
