/*
 * Lays out up to four banner tiles from an ad list. bindItem hides the whole item for a null or
 * empty list. Otherwise it maps the first four entries to the four tiles by index and uses null
 * for missing slots. bindBannerView hides a tile for null, and otherwise fills it and gives it a
 * fresh click listener. The link is parsed only when a tile is tapped and then launched, with book
 * links tagged by the "banner" label and the tile's slot index.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.view.View;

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

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookCityMiddleBannerFourRectangleViewHolder extends BookCityBaseViewHolder {

    private BookCityMiddleBannerHalfView firstHalfView;
    private BookCityMiddleBannerHalfView secondHalfView;
    private BookCityMiddleBannerHalfView thirdHalfView;
    private BookCityMiddleBannerHalfView fourthHalfView;

    /**
     * INVISIBLE, not GONE, so an empty slot still takes its space in the layout.
     */
    private void bindBannerView(BookCityMiddleBannerHalfView halfView,
            final AdvBean bean, final Context context, final int position) {
        if (bean == null) {
            halfView.setVisibility(View.INVISIBLE);
        } else {
            if (halfView.getVisibility() != View.VISIBLE) {
                halfView.setVisibility(View.VISIBLE);
            }
            halfView.bindBanner(bean.getTitle(), bean.getSimpleDes(), bean.getImg());
            // Each bind sets a new listener that replaces the one from the previous bind. It
            // captures this bean and slot position.
            halfView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Parsing happens at tap time, so a short or malformed link fails only
                        // when tapped. The catch below prints it and nothing opens.
                        String linkStr = bean.getLink();
                        if (linkStr == null || linkStr.length() < 4) {
                            throw new IllegalArgumentException(linkStr + " must have length above 4");
                        }
                        String pattern = "^\\[\\[(.+?):(.+?) (.+)\\]\\]$";
                        Matcher matcher = Pattern.compile(pattern).matcher(linkStr);
                        if (!matcher.find()) {
                            throw new IllegalArgumentException(linkStr + " is in wrong format");
                        }
                        InsideLink insideLink = InsideLinkFactory.create(matcher.group(1), matcher.group(2), matcher.group(3));
                        InsideLinkIntent intent = new InsideLinkIntent(context, insideLink);
                        if (InsideLinkType.BOOK == insideLink.getType()) {
                            // Only book links carry tracking, labelled "banner" with the slot
                            // index 0 to 3.
                            ExposureTracker.getInstance().attachTrackToIntent(intent, getBelongFragment(), "banner", position);
                        }
                        context.startActivity(intent);
                        // Records the holder's adapter position together with the tile's slot
                        // index.
                        ExposureTracker.getInstance().trackItemExposure(getBelongFragment(), insideLink.getValue(),
                                BookCityMiddleBannerFourRectangleViewHolder.this.getAdapterPosition(), position);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void bindItem(Context context, MultiItemEntity itemEntity) {
        List<AdvBean> advList = ((AdvItemEntity) itemEntity).getAdvList();
        if (advList == null || advList.size() == 0) {
            setItemVisible(false);
            return;
        }

        setItemVisible(true);

        // third and fourth start as null because not every case assigns them. first and second are
        // set in every branch.
        AdvBean first, second, third = null, fourth = null;

        // Example: three entries fill slots 0 to 2 and leave slot 3 null, so the fourth tile turns
        // INVISIBLE. Six entries fall to default, and only the first four are used.
        switch (advList.size()) {
            case 1:
                first = advList.get(0);
                second = null;
                third = null;
                break;
            case 2:
                first = advList.get(0);
                second = advList.get(1);
                break;
            case 3:
                first = advList.get(0);
                second = advList.get(1);
                third = advList.get(2);
                break;
            default:
                first = advList.get(0);
                second = advList.get(1);
                third = advList.get(2);
                fourth = advList.get(3);
                break;
        }

        bindBannerView(firstHalfView, first, context, 0);
        bindBannerView(secondHalfView,second, context, 1);
        bindBannerView(thirdHalfView, third, context, 2);
        bindBannerView(fourthHalfView, fourth, context, 3);
    }

    @Override
    protected void initView(View itemView) {
        firstHalfView = itemView.findViewById(R.id.first_half_view);
        secondHalfView = itemView.findViewById(R.id.second_half_view);
        thirdHalfView = itemView.findViewById(R.id.third_half_view);
        fourthHalfView = itemView.findViewById(R.id.fourth_half_view);
    }

    public BookCityMiddleBannerFourRectangleViewHolder(View itemView) {
        super(itemView);
    }
}
