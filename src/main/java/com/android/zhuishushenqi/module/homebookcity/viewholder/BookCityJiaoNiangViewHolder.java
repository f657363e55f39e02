/*
 * Shows one banner image from the first ad entry and opens that entry's in-app link when the item
 * is tapped. initView sets the image height from the screen width and puts one click listener on
 * the whole item. bindAdvBean replaces the advBean and insideLink fields, and the listener reads
 * them at tap time. The link string is split by a regex into three parts for InsideLinkFactory. If
 * parsing fails, insideLink stays null and taps do nothing.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.homebookcity.itembean.AdvItemEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;
import com.sollalix.zhuishushenqi.model.InsideLinkType;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.AdvBean;
import com.sollalix.zhuishushenqi.ui.endpage.shelf.EndPageShelfHelper;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;
import com.zhuishushenqi.R;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import app.info.AppInfoHolder;
import image.loader.ImageLoader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookCityJiaoNiangViewHolder extends BookCityBaseViewHolder {

    private ImageView bannerImage;
    /**
     * Written on each bind and read by the click listener when tapped, so a tap acts on the latest
     * bind.
     */
    private AdvBean advBean;
    private InsideLink insideLink;

    public BookCityJiaoNiangViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(Context context, MultiItemEntity itemEntity) {
        bindAdvBean((AdvItemEntity) itemEntity);
    }

    @Override
    protected void initView(View itemView) {
        bannerImage = (ImageView) itemView.findViewById(R.id.iv_jiaoniang);

        // Height is (screen width minus 36dp) divided by 3.45, truncated. On a 1080px screen where
        // 36dp is 108px, 972 / 3.45 = 281.7, so the height is 281px.
        ViewGroup.LayoutParams layoutParams = bannerImage.getLayoutParams();
        int horizontalMargin = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 36.0F);
        layoutParams.height = (int)((EndPageShelfHelper.getScreenWidth() - horizontalMargin) / 3.45f);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (advBean != null && insideLink != null) {
                        LocalBookHelper.notifyBookCityClick(getBelongFragment());
                        BookCityTracker.trackAdPositionExposure(insideLink);
                        InsideLinkIntent intent = new InsideLinkIntent(v.getContext(), insideLink);
                        // Book links get tracking attached before startActivity, because changes
                        // made to an intent after it is started do not reach the launched
                        // activity.
                        if (InsideLinkType.BOOK == insideLink.getType()) {
                            ExposureTracker.getInstance().attachTrackToIntent(intent, getBelongFragment(), advBean.getTitle(), 0);
                        }
                        v.getContext().startActivity(intent);
                        // Records the adapter position with slot index 0, since this holder shows
                        // a single banner.
                        ExposureTracker.getInstance().trackItemExposure(getBelongFragment(), insideLink.getValue(),
                                getAdapterPosition(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        itemView.setBackgroundColor(0xFFFFFFFF);
    }

    public void bindAdvBean(AdvItemEntity advItemEntity) {
        // Only the first entry is used. The list must hold one, because get(0) runs outside the
        // try.
        advBean = advItemEntity.getAdvList().get(0);
        // Cleared first so a failed parse cannot leave the previous bind's link active.
        insideLink = null;
        try {
            String link = advBean.getLink();
            if (link == null || link.length() < 4) {
                throw new IllegalArgumentException(link + " must have length above 4");
            }
            // Example: "[[x:y z w]]" gives group 1 "x", group 2 "y" and group 3 "z w". The first
            // two groups stop at the first colon and the first space.
            String pattern = "^\\[\\[(.+?):(.+?) (.+)\\]\\]$";
            Matcher matcher = Pattern.compile(pattern).matcher(link);
            if (!matcher.find()) {
                throw new IllegalArgumentException(link + " is in wrong format");
            }
            insideLink = InsideLinkFactory.create(matcher.group(1), matcher.group(2), matcher.group(3));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when insideLink is null after a failed parse.
        BookCityTracker.trackLinkActivityShow(getBelongFragment(), insideLink);

        ImageLoader.getInstance().displayWithPlaceholder(bannerImage, advBean.getImg(), R.drawable.book_city_big_banner_default);
    }

    @Override
    public void onDetach() {
        // Guards against a detach that comes before initView has set the field.
        if (bannerImage != null) {
            bannerImage.setImageDrawable(null);
        }
    }

}
