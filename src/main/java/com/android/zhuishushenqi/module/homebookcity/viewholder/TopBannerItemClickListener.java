/*
 * Handles a tap on one page of the top banner carousel. The tapped index picks the link from the
 * holder's insideLinks. The listener then notifies LocalBookHelper, logs the link click, opens it
 * as an InsideLinkIntent and records an exposure with both the holder's adapter position and the
 * index. Book links get tracking attached to the intent before launch.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkType;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;
import com.youth.banner.listener.OnBannerListener;

class TopBannerItemClickListener implements OnBannerListener {
    private final BookCityTopBannerViewHolder holder;
    private final Context context;

    TopBannerItemClickListener(final BookCityTopBannerViewHolder bookCityTopBannerViewHolder, Context context) {
        this.holder = bookCityTopBannerViewHolder;
        this.context = context;
    }

    @Override
    public void OnBannerClick(int index) {
        try {

            // An index outside insideLinks throws, and the catch below swallows it, so nothing is
            // tracked or opened.
            InsideLink insideItem = holder.insideLinks.get(index);
            // A null entry in the list ends the tap silently.
            if (insideItem == null) {
                return;
            }
            LocalBookHelper.notifyBookCityClick(holder.getBelongFragment());
            BookCityTracker.trackInsideLinkClick(insideItem);
            InsideLinkIntent intent = new InsideLinkIntent(context, insideItem);
            // 单书banner的埋点
            if (InsideLinkType.BOOK == insideItem.getType()) {
                // The tapped index is passed as the slot, where the single big banner always
                // passes 0.
                ExposureTracker.getInstance().attachTrackToIntent(intent, holder.getBelongFragment(), "banner", index);
            }
            context.startActivity(intent);
            // Exposure is recorded only after the launch succeeds, with the row position first and
            // the index inside the carousel second.
            ExposureTracker.getInstance().trackItemExposure(holder.getBelongFragment(), insideItem.getValue(), holder.getAdapterPosition(), index);

        } catch (Exception e) {
            // Failures are printed and swallowed, so a bad tap leaves the carousel running.
            e.printStackTrace();
        }
    }
}
