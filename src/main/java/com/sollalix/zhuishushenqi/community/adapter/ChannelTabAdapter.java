/*
 * Shows one tab title per string in the list, with a rounded line indicator under the selected
 * tab. Tapping a title moves the shared ViewPager to the same index, so the titles and the pager's
 * pages must be in the same order. When a title equals the fixed literal tested in getTitleView
 * and the home screen's red-dot flag is false, that title is wrapped in a badge container holding
 * a round, filled badge view.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.widget.MsgView;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.magicindicator.ColorFlipPagerTitleView;
import com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.zhuishushenqi.R;

import java.util.List;

public class ChannelTabAdapter extends CommonNavigatorAdapter {
    /**
     * Tab labels in page order: the label at index i belongs to pager page i.
     */
    List<String> titles;
    ViewPager pager;
    public ChannelTabAdapter(ViewPager pager, List<String>titles) {
        this.pager = pager;
        this.titles = titles;
    }
    @Override
    public int getCount() {
        // A null list counts as zero tabs, so an adapter built before its titles are known shows
        // an empty bar instead of throwing.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        // Sizes are converted from dp to pixels, so the line is 2dp tall and 15dp wide with 5dp
        // corners on every screen density.
        indicator.setLineHeight(CommonUtils.dpToPx(context,2));
        indicator.setLineWidth(CommonUtils.dpToPx(context, 15));
        indicator.setRoundRadius(CommonUtils.dpToPx(context, 5));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        // Same colour resource as the selected title text, so the line and the active label match.
        indicator.setColors(context.getResources().getColor(R.color.font_color));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        final String title = titles.get(position);
        ColorFlipPagerTitleView titleView = new ColorFlipPagerTitleView(context);
        titleView.setText(title);
        titleView.setTextSize(14);
        // Unselected titles use a fixed grey hex colour, and the selected one uses font_color.
        titleView.setNormalColor(Color.parseColor("#9e9e9e"));
        titleView.setSelectedColor(context.getResources().getColor(R.color.font_color));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured for this view decides which page the tap opens.
                pager.setCurrentItem(position);
            }
        });
        // Only a title equal to this literal can get a badge, and only while
        // HomeActivity.hasFriendRedDot is false. Any other title returns the plain title view.
        if ("好友".equals(title) && !HomeActivity.hasFriendRedDot) {
            BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
            badgePagerTitleView.setInnerPagerTitleView(titleView);
            MsgView badgeView = new MsgView(context);
            badgeView.setBackgroundColor(Color.parseColor("#FD481F"));
            badgeView.setIsRadiusHalfHeight(true);
            badgeView.setStrokeWidth(0);
            badgePagerTitleView.setBadgeView(badgeView);
            return badgePagerTitleView;
        }
        return titleView;
    }
}
