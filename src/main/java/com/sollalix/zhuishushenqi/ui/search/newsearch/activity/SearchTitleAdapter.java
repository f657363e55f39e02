/*
 * Supplies the tab strip for the search result pager: one title per entry in the activity's
 * tabTitles array, plus a single line indicator. The navigator asks getCount for the number of
 * tabs, then builds each title with getTitleView and the indicator with getIndicator. Titles shift
 * between a gray normal color and a red selected color. Tapping a title switches the pager to that
 * title's index.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.core.content.ContextCompat;

import app.info.AppInfoHolder;

import com.peltario.epubreader.DensityUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.sollalix.zhuishushenqi.AppConstants;
import com.zhuishushenqi.R;
import cn.jzvd.Utils;

class SearchTitleAdapter extends CommonNavigatorAdapter {
    final SearchMainActivity activity;

    SearchTitleAdapter(SearchMainActivity searchMainActivity) {
        this.activity = searchMainActivity;
    }

    @Override // com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
    public int getCount() {
        // A null tabTitles array counts as zero tabs, so no title view is requested for it.
        String[] strArr = this.activity.tabTitles;
        if (strArr == null) {
            return 0;
        }
        return strArr.length;
    }

    @Override // com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setMode(2);
        linePagerIndicator.setLineHeight(DensityUtil.dip2px(context, 2.0f));
        linePagerIndicator.setLineWidth(DensityUtil.dip2px(context, 12.0f));
        linePagerIndicator.setRoundRadius(DensityUtil.dip2px(context, 1.0f));
        linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
        // The indicator uses a single color read from the activity's resources.
        linePagerIndicator.setColors(this.activity.getResources().getColor(R.color.font_color));
        return linePagerIndicator;
    }

    @Override // com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
    public IPagerTitleView getTitleView(Context context, final int i) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        // Both colors are resolved against the application context from the holder rather than the
        // passed context.
        colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), R.color.text_gray_39));
        colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), R.color.text_red_EE));
        colorTransitionPagerTitleView.setText(this.activity.tabTitles[i]);
        colorTransitionPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        colorTransitionPagerTitleView.setTextSize(14.0f);
        // The title gets 12 dp of padding on each side and no vertical padding.
        int w = Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 12.0f);
        colorTransitionPagerTitleView.setPadding(w, 0, w, 0);
        colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Switching the pager to this title's index is what changes tabs; the surrounding
                // calls record the click.
                SearchTitleAdapter.this.activity.resultPager.setCurrentItem(i);
                AppInfoHolder.getInstance().getContext();
                int flag = AppConstants.flag;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return colorTransitionPagerTitleView;
    }
}
