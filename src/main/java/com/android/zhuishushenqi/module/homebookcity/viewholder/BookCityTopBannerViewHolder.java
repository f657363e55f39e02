/*
 * Drives the top banner carousel. Each bind walks the ad list once, collecting each ad's image and
 * parsed colour and parsing each link into insideLinks under the ad's index. It then installs the
 * click listener, adds a page-change listener only at adapter position 0, loads the images and
 * starts auto-play. onAttach restarts auto-play, onRecycle stops it, and onDetach clears the
 * banner's images.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.android.zhuishushenqi.module.homebookcity.helper.BannerHelper;
import com.android.zhuishushenqi.module.homebookcity.itembean.AdvItemEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.AdvBean;
import com.youth.banner.Banner;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookCityTopBannerViewHolder extends BookCityBaseViewHolder {

    private Banner topBanner;

    /**
     * Indexed by the ad's position in the list, the same order the images are added in. A failed
     * parse stores null at that index, so a link left from a previous bind at that index is
     * overwritten.
     */
    SparseArray<InsideLink> insideLinks = new SparseArray<>();

    public BookCityTopBannerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(Context context, MultiItemEntity data) {
        List<AdvBean> advBeans = ((AdvItemEntity) data).getAdvList();
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<Object> images = new ArrayList<>();
        for (int i = 0, n = advBeans.size(); i < n; i++) {
            AdvBean advBean = advBeans.get(i);
            advBean.parseColor();
            colors.add(advBean.getNavBgColorInInt());
            images.add(advBean.getImg());
            // 解析 link
            try {
                String link = advBean.getLink();
                // A null link, or one under four characters, is rejected before the pattern runs,
                // and the catch turns any rejection into a null entry.
                if (link == null || link.length() < 4) {
                    throw new IllegalArgumentException(link + " must have length above 4");
                }
                // "[[x:y z w]]" yields the three parts "x", "y" and "z w".
                Pattern pattern = Pattern.compile("^\\[\\[(.+?):(.+?) (.+)\\]\\]$");
                Matcher matcher = pattern.matcher(link);
                if (!matcher.find()) {
                    throw new IllegalArgumentException(link + " is in wrong format");
                }
                insideLinks.put(i, InsideLinkFactory.create(matcher.group(1), matcher.group(2), matcher.group(3)));
            } catch (Exception e) {
                e.printStackTrace();
                insideLinks.put(i, null);
            }
        }

        topBanner.setOnBannerListener(new TopBannerItemClickListener(this, context));
        // Only the row at adapter position 0 installs a page-change listener, and that listener is
        // given the ad list.
        if (getAdapterPosition() == 0) {
            itemView.setBackgroundColor(Color.WHITE);
            topBanner.setOnPageChangeListener(new TopBannerPageChangeListener(this, advBeans));
        } else {
            itemView.setBackgroundColor(Color.WHITE);
        }
        topBanner.update(images);
        topBanner.startAutoPlay();
    }

    @Override
    protected void initView(View itemView) {
        topBanner = (Banner) itemView.findViewById(R.id.top_banner);
        BannerHelper.configure(topBanner);
        ViewGroup.LayoutParams params = topBanner.getLayoutParams();
        // The height is written into the banner's existing layout params object once, during
        // setup, not on each bind.
        params.height = BannerHelper.calcBannerHeight();
    }

    @Override
    public void onDetach() {
        BannerHelper.clearImages(topBanner);
    }

    @Override
    public void onAttach() {
        // The null check guards calls made while topBanner is still unassigned.
        if (topBanner != null) {
            topBanner.startAutoPlay();
        }
    }

    @Override
    public void onRecycle() {
        if (topBanner != null) {
            topBanner.stopAutoPlay();
        }
    }
}
