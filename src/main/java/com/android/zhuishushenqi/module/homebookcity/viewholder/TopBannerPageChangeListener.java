/*
 * Tracks the top banner carousel as pages change. On each selection it records an adv exposure for
 * the AdvBean at that position. When the owning fragment's owner is currently visible to the user,
 * it also logs a show event for the matching inside link. The adv list and the holder's
 * insideLinks are indexed by the same position.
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
class TopBannerPageChangeListener implements ViewPager.OnPageChangeListener {

    private final BookCityTopBannerViewHolder holder;
    /**
     * Raw list whose elements are cast to AdvBean on use. Position n here is expected to match
     * insideLinks position n.
     */
    private final List books;

    TopBannerPageChangeListener(final BookCityTopBannerViewHolder bookCityTopBannerViewHolder, List advList) {
        this.holder = bookCityTopBannerViewHolder;
        this.books = advList;
    }

    /**
     * Scroll progress is not tracked; only settled selections are handled.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // Exposure is recorded on every selection, before the visibility checks below and with the
        // fixed tag "B1".
        ExposureTracker.getInstance().trackAdvExposure(holder.getBelongFragment(), (AdvBean) books.get(position), holder.getAdapterPosition(), position, "B1");
        if (holder.getBelongFragment() != null) {
            if (holder.getBelongFragment().getOwner() != null) {
                // The show event is logged only when the owner fragment reports a true user
                // visible hint, so pages selected off screen count only as exposures.
                if (holder.getBelongFragment().getOwner().getUserVisibleHint()) {
                    InsideLink insideLink = holder.insideLinks.get(position);
                    BookCityTracker.trackLinkActivityShow(holder.getBelongFragment(), insideLink);
                }
            }
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    /**
     * State changes are ignored.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
