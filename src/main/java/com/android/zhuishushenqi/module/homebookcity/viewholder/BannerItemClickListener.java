/*
 * Handles a tap on one banner page: it looks up the InsideLink at the tapped index, records the
 * click, builds an intent from that link and starts it, then reports the item's exposure. Book
 * links also get tracking data attached to the intent before launch. Any exception along the way,
 * such as an index outside viewHolder.insideLinks, is printed and the tap is dropped.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkType;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;

class BannerItemClickListener implements com.youth.banner.listener.OnBannerListener {
    final BookCityVipTopBannerViewHolder viewHolder;
    final Context context;

    BannerItemClickListener(BookCityVipTopBannerViewHolder viewHolder, Context context) {
        this.viewHolder = viewHolder;
        this.context = context;
    }

    @Override
    public void OnBannerClick(int position) {
        try {
            // position is the banner's page index and indexes insideLinks directly, so that list
            // is read in the banner's page order.
            InsideLink insideLink = viewHolder.insideLinks.get(position);
            if (insideLink == null) return;
            LocalBookHelper.notifyBookCityClick(viewHolder.getBelongFragment());
            BookCityTracker.trackInsideLinkClick(insideLink);
            InsideLinkIntent link = new InsideLinkIntent(context, insideLink);
            // Only BOOK links get the banner source and page index attached; other link types
            // launch with the plain intent.
            if (InsideLinkType.BOOK == insideLink.getType()) {
                ExposureTracker.getInstance().attachTrackToIntent(link, viewHolder.getBelongFragment(), "banner", position);
            }
            context.startActivity(link);
            ExposureTracker.getInstance().trackItemExposure(viewHolder.getBelongFragment(), insideLink.getValue(), viewHolder.getAdapterPosition(), position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
