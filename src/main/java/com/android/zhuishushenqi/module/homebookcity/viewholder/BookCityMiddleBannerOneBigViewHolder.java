/*
 * Shows one wide banner with an optional title from the first ad entry. bindItem loads the image
 * with rounded corners, parses the entry's link into the insideLink field and reports it shown. It
 * then sets a BannerClickListener built from this holder and the context, and onDetach clears the
 * image.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.itembean.AdvItemEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.AdvBean;
import com.zhuishushenqi.R;
import app.info.AppInfoHolder;
import image.loader.ImageLoader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookCityMiddleBannerOneBigViewHolder extends BookCityBaseViewHolder {

    private TextView titleView;
    private ImageView bannerImage;
    /**
     * Reset to null on each bind and left null when the link cannot be parsed.
     */
    InsideLink insideLink;

    public BookCityMiddleBannerOneBigViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(Context context, MultiItemEntity itemEntity) {
        // Only the first entry is read, so the list must hold at least one.
        AdvBean advBean = ((AdvItemEntity) itemEntity).getAdvList().get(0);
        // A null or empty title hides the view with GONE, so it takes no space.
        if (advBean.getTitle()==null||advBean.getTitle().isEmpty()){
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }
        titleView.setText(advBean.getTitle());
        // 5dp in pixels. At a density where 1dp is 2px, this is 10.
        int roundingRadius = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 5.0F);

        ImageLoader.getInstance().displayImageWithSize(bannerImage, advBean.getImg(),
                R.drawable.book_city_big_banner_default, roundingRadius);

        // Cleared first so a failed parse does not keep the previous bind's link.
        insideLink = null;
        try {
            String link = advBean.getLink();
            if (link == null || link.length() < 4) {
                throw new IllegalArgumentException(link + " must have length above 4");
            }
            String pattern = "^\\[\\[(.+?):(.+?) (.+)\\]\\]$";
            Matcher matcher = Pattern.compile(pattern).matcher(link);
            if (!matcher.find()) {
                throw new IllegalArgumentException(link + " is in wrong format");
            }
            insideLink = InsideLinkFactory.create(matcher.group(1), matcher.group(2), matcher.group(3));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when parsing failed and insideLink is null.
        BookCityTracker.trackLinkActivityShow(getBelongFragment(), insideLink);

        bannerImage.setOnClickListener(new BannerClickListener(this, context));
    }

    @Override
    protected void initView(View itemView) {
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        bannerImage = (ImageView) itemView.findViewById(R.id.iv_banner);
        itemView.setBackgroundColor(0xFFFFFFFF);
    }

    @Override
    public void onDetach() {
        // Has no null check, so it relies on initView having run.
        bannerImage.setImageDrawable(null);
    }
}
