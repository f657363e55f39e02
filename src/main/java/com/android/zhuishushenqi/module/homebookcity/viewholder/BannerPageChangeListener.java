/*
 * Reports each newly selected banner page. An ad exposure for the banner at that index is recorded
 * every time, and a link-show event is recorded only when the owning fragment's owner is currently
 * visible to the user. banners and viewHolder.insideLinks are both indexed by the same position,
 * so they are expected to line up page for page. The scroll-state and scroll-offset callbacks do
 * nothing.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import androidx.viewpager.widget.ViewPager;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.AdvBean;

import java.util.List;

@NBSInstrumented
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final BookCityVipTopBannerViewHolder viewHolder;
    final List banners;

    BannerPageChangeListener(BookCityVipTopBannerViewHolder viewHolder, List banners) {
        this.viewHolder = viewHolder;
        this.banners = banners;
    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // Each element of the raw banners list is cast to AdvBean here. This runs before the
        // visibility check, so the exposure is recorded even when the owner is hidden.
        ExposureTracker.getInstance().trackAdvExposure(viewHolder.getBelongFragment(), (AdvBean) banners.get(position), viewHolder.getAdapterPosition(), position, "H2");
        InsideLink link;
        // The null checks stop on a missing fragment or owner before getUserVisibleHint is called.
        if (viewHolder.getBelongFragment() != null && viewHolder.getBelongFragment().getOwner() != null && viewHolder.getBelongFragment().getOwner().getUserVisibleHint()) {
            link = viewHolder.insideLinks.get(position);
            BookCityTracker.trackLinkActivityShow(viewHolder.getBelongFragment(), link);
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
