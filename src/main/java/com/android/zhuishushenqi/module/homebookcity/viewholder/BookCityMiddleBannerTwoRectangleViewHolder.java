/*
 * Shows a row of two banner tiles from the first two ad entries, with top padding and a divider
 * controlled by bits of the entity's row count. Unlike the four-tile holder, each tile's link is
 * parsed at bind time, reported shown and captured by a new click listener. On a tap the listener
 * notifies, tracks the ad position, launches the link and then records an exposure. If parsing
 * fails, the tile still shows its content but gets no new listener on that bind.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.view.View;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.homebookcity.itembean.AdvItemEntity;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCityMiddleBannerHalfView;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;
import com.sollalix.zhuishushenqi.model.InsideLinkType;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.AdvBean;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;
import com.zhuishushenqi.R;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import app.info.AppInfoHolder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookCityMiddleBannerTwoRectangleViewHolder extends BookCityBaseViewHolder {
    private View divider;
    private BookCityMiddleBannerHalfView firstHalfView;
    private BookCityMiddleBannerHalfView secondHalfView;

    public BookCityMiddleBannerTwoRectangleViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * A null bean hides the half view and returns, so no content from an earlier bind is shown.
     */
    private void bindHalfView(BookCityMiddleBannerHalfView halfView, final AdvBean bean, final Context context, final int position) {
        if(bean == null){
            halfView.setVisibility(View.INVISIBLE);
            return;
        }
        try {
            if(halfView.getVisibility()!=View.VISIBLE){
                halfView.setVisibility(View.VISIBLE);
            }
            // Content is bound before the link is checked, so text and image appear even for a bad
            // link.
            halfView.bindBanner(bean.getTitle(), bean.getSimpleDes(), bean.getImg());
            String link = bean.getLink();
            if (link == null || link.length() < 4) {
                throw new IllegalArgumentException(link + " must have length above 4");
            }
            // Example: "[[x:y z w]]" splits into "x", "y" and "z w". The first two groups end at
            // the first colon and the first space.
            String pattern = "^\\[\\[(.+?):(.+?) (.+)\\]\\]$";
            Matcher matcher = Pattern.compile(pattern).matcher(link);
            if (!matcher.find()) {
                throw new IllegalArgumentException(link + " is in wrong format");
            }
            final InsideLink insideLink = InsideLinkFactory.create(matcher.group(1), matcher.group(2), matcher.group(3));
            // Reported only for a link that parsed. A failed parse skips both this report and the
            // listener.
            BookCityTracker.trackLinkActivityShow(getBelongFragment(), insideLink);
            halfView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    try {
                        if (insideLink != null) {
                            LocalBookHelper.notifyBookCityClick(getBelongFragment());
                            BookCityTracker.trackAdPositionExposure(insideLink);
                            InsideLinkIntent intent = new InsideLinkIntent(context, insideLink);
                            if (InsideLinkType.BOOK == insideLink.getType()) {
                                // Tracking is attached before startActivity so it travels with the
                                // intent.
                                ExposureTracker.getInstance().attachTrackToIntent(intent, getBelongFragment(), "banner", position);
                            }
                            context.startActivity(intent);
                            // Records the adapter position together with the tile's slot index 0
                            // or 1.
                            ExposureTracker.getInstance().trackItemExposure(getBelongFragment(), insideLink.getValue(),
                                    BookCityMiddleBannerTwoRectangleViewHolder.this.getAdapterPosition(), position);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void bindItem(Context context, MultiItemEntity itemEntity) {
        AdvItemEntity advItemEntity = (AdvItemEntity) itemEntity;
        List<AdvBean> advList = advItemEntity.getAdvList();
        AdvBean first, second;
        // One entry leaves the second tile null and INVISIBLE, and two or more use only the first
        // two. The list must be non-null and non-empty, since get(0) is unguarded.
        if (advList.size() == 1) {
            first = advList.get(0);
            second = null;
        } else {
            first = advList.get(0);
            second = advList.get(1);
        }

        int rowCount = advItemEntity.getRowCount();
        // Bit 0 set gives 13dp top padding, and bit 1 set shows the divider. Row count 3 gives
        // both, 2 gives only the divider, 1 gives only the padding and 0 gives neither.
        boolean isFirstRow = (rowCount & 1) != 0;

        if (isFirstRow) {
            int dp13 = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 13.0F);
            itemView.setPadding(0, dp13, 0, 0);
        } else {
            // Padding and divider are set in both branches, so a reused holder does not keep the
            // previous bind's state.
            itemView.setPadding(0, 0, 0, 0);
        }

        boolean shownDivider = (rowCount & 2) != 0;
        if (shownDivider) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }

        bindHalfView(firstHalfView, first, context, 0);
        bindHalfView(secondHalfView, second, context, 1);
    }

    @Override
    protected void initView(View itemView) {

        firstHalfView = itemView.findViewById(R.id.first_half_view);
        secondHalfView = itemView.findViewById(R.id.second_half_view);

        divider = itemView.findViewById(R.id.book_city_item_divide);

        itemView.setBackgroundColor(0xFFFFFFFF);
    }

    @Override
    public void onDetach() {
        // Both tiles are cleared without null checks, which relies on initView having run.
        firstHalfView.clearBannerImage();
        secondHalfView.clearBannerImage();
    }
}
