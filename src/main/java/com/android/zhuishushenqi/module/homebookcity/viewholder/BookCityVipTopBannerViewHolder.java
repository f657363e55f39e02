/*
 * Binds the VIP top card: a banner carousel built the same way as the plain top banner, plus an
 * account strip whose text, button and badges depend on login and monthly-membership state. The
 * membership flag and expiry time come from stored values read through ToastUtil, and the expiry
 * becomes whole days left. Each of the three states (signed in with membership, signed in without
 * it, signed out) sets the button text and listener, the content text and the visibility of
 * vipView and bipTopIcon. As a result, a recycled row keeps none of the previous state.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.zhuishushenqi.module.homebookcity.helper.BannerHelper;
import com.android.zhuishushenqi.module.homebookcity.itembean.AdvItemEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollalix.zhuishushenqi.community.widget.NewCoverView;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.AdvBean;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.youth.banner.Banner;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookCityVipTopBannerViewHolder extends BookCityBaseViewHolder {

    private Banner topBanner;

    private NewCoverView avatarView;

    private TextView contentView;

    private TextView confirmView;

    private ImageView vipBookLibIcon, vipPrivilegeIcon;

    private View vipView;

    private ImageView bipTopIcon;

    /**
     * Keyed by ad index. A failed parse writes null, so a stale link at that index does not
     * survive a rebind.
     */
    SparseArray<InsideLink> insideLinks = new SparseArray<>();

    public BookCityVipTopBannerViewHolder(View itemView) {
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
                // A null link or one shorter than four characters is rejected; the catch below
                // turns this, a pattern mismatch or a factory failure into a null entry.
                if (link == null || link.length() < 4) {
                    throw new IllegalArgumentException(link + " must have length above 4");
                }
                // For "[[x:y z w]]", the groups are "x", then "y" up to the first space, then "z
                // w".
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

        topBanner.setOnBannerListener(new BannerItemClickListener(this, context));
        // Only position 0 gets the page-change listener that carries the ad list.
        if (getAdapterPosition() == 0) {
            itemView.setBackgroundColor(Color.WHITE);
            topBanner.setOnPageChangeListener(new BannerPageChangeListener(this, advBeans));
        } else {
            itemView.setBackgroundColor(Color.WHITE);
        }
        // The images load and auto-play starts before the account section is filled.
        topBanner.update(images);
        topBanner.startAutoPlay();

        // When nothing is stored, the values default to not monthly and zero, which sends a
        // signed-in user to the open-membership branch.
        boolean isMonthly = ToastUtil.getBoolean(context, "user_account_monthly", false);
        long monthlyTime = ToastUtil.getLong(context, "user_account_monthly_time", 0);
        // A missing user is treated as signed out, so the avatar falls back to the local default.
        if (AppHelper.hasAccount() && AppHelper.getAccount().getUser() != null) {
            User user = AppHelper.getAccount().getUser();
            avatarView.setImageUrl(user.getFullAvatar(), R.drawable.avatar_default);
            if (isMonthly) {
                confirmView.setText(context.getString(R.string.book_city_vip_renew_immediately));
                confirmView.setOnClickListener(new VipTopBannerClickListener(this, context));

                /**
                 * 已开通
                 */
                TextView content = contentView;
                // The expiry is compared with the current time in seconds, so it is read as
                // seconds; the difference turns negative once the expiry has passed.
                long monthlyTimeDiff = (monthlyTime - System.currentTimeMillis() / 1000);
                // Integer division truncates toward zero: 259200 seconds left gives 3 days, 50000
                // gives 0, and -100000 gives -1.
                long vipMonthDays = monthlyTimeDiff / (24 * 60 * 60);
                String info = context.getString(R.string.book_city_vip_time_remain, String.valueOf(vipMonthDays));
                SpannableString ss = new SpannableString(info);
                ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.text_red_EE));
                RelativeSizeSpan rss = new RelativeSizeSpan(1.5f);
                // The enlarged red span runs from just after the first "余" up to the first "天", so
                // the formatted string needs both characters in that order.
                int start = info.indexOf("余") + 1;
                int end = info.indexOf("天");
                ss.setSpan(rss, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setText(ss);
                vipView.setVisibility(View.VISIBLE);
                bipTopIcon.setVisibility(View.VISIBLE);// 已开通 引导标记
            } else {
                confirmView.setText(context.getString(R.string.book_city_vip_open_immediately));
                confirmView.setOnClickListener(new VipTopBannerSecondClickListener(this, context));
                contentView.setText(context.getString(R.string.book_city_vip_open_info));
                vipView.setVisibility(View.GONE);
                bipTopIcon.setVisibility(View.GONE);
            }
        } else {
            // The signed-out state shows the login button whatever the stored membership flag
            // says.
            avatarView.setlocalImageUrl(R.drawable.avatar_default);
            confirmView.setText(context.getString(R.string.book_city_login_immediately));
            confirmView.setOnClickListener(new VipBannerLoginClickListener(this, context));
            contentView.setText(context.getString(R.string.book_city_vip_open_info));
            vipView.setVisibility(View.GONE);
            bipTopIcon.setVisibility(View.GONE);
        }
        // These listeners are set after the state branches, so they apply in every state.
        vipBookLibIcon.setOnClickListener(new VipBannerClickListener(this, context));
        vipPrivilegeIcon.setOnClickListener(new FreeZoneBannerClickListener(this, context));

    }

    @Override
    protected void initView(View itemView) {
        topBanner = (Banner) itemView.findViewById(R.id.top_banner);
        avatarView = (NewCoverView) itemView.findViewById(R.id.avatar);
        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        confirmView = (TextView) itemView.findViewById(R.id.tv_confim);
        vipBookLibIcon = (ImageView) itemView.findViewById(R.id.ic_vip_book_lib);
        vipPrivilegeIcon = (ImageView) itemView.findViewById(R.id.ic_vip_privilege);
        vipView = itemView.findViewById(R.id.view_vip);
        bipTopIcon = (ImageView) itemView.findViewById(R.id.iv_bip_top_icon);
        // Banner configuration and height are applied once here, as in the plain top banner
        // holder.
        BannerHelper.configure(topBanner);
        ViewGroup.LayoutParams params = topBanner.getLayoutParams();
        params.height = BannerHelper.calcBannerHeight();
    }

    @Override
    public void onDetach() {
        // Detach clears the images, attach restarts auto-play and recycle stops it; the null
        // checks guard an unassigned banner.
        BannerHelper.clearImages(topBanner);
    }

    @Override
    public void onAttach() {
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
