/*
 * Half-width banner card with a title, a subtitle and an image. initView sizes the image so two
 * cards fit side by side. bindBanner sets all three parts at once, while setTitle, setSubTitle,
 * setBannerImage and clearBannerImage each change one part.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sollalix.zhuishushenqi.ui.endpage.shelf.EndPageShelfHelper;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;
import cn.jzvd.JZUtils;
import image.loader.ImageLoader;

public class BookCityMiddleBannerHalfView extends LinearLayout {

    private TextView titleView;
    private TextView subTitleView;
    private ImageView bannerView;

    public BookCityMiddleBannerHalfView(Context context) {
        super(context);
        initView(context);
    }

    public BookCityMiddleBannerHalfView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookCityMiddleBannerHalfView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.book_city_middle_banner_half_view, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        subTitleView = (TextView) findViewById(R.id.tv_subtitle);
        bannerView = (ImageView) findViewById(R.id.iv_banner);
        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        // Each card takes half of the screen width left after 52dp of spacing. On a 1080px screen
        // at density 3 this is (1080 - 156) / 2 = 462px.
        int width = (EndPageShelfHelper.getScreenWidth() - JZUtils.dip2px(AppInfoHolder.getInstance().getContext(), 52)) / 2;
        //banner 宽高比为 7:3
        float bannerWidthHeightRatio = 2.3333333F;
        // Height follows the ratio: 462 / 2.3333 truncates to 198px. Only the height changes, on
        // the params object the image already holds, before its first layout pass.
        int height = (int) (width / bannerWidthHeightRatio);
        layoutParams.height = height;
    }

    public void bindBanner(String title, String subtitle, String bannerUrl) {
        titleView.setText(title);
        subTitleView.setText(subtitle);
        // Corners are rounded by 3dp in pixels. book_city_small_banner_default is shown until the
        // image loads.
        int radius = JZUtils.dip2px(AppInfoHolder.getInstance().getContext(), 3f);
        ImageLoader.getInstance().displayImageWithSize(bannerView, bannerUrl, R.drawable.book_city_small_banner_default, radius);
    }

    /**
     * Leaves the image empty until a later bindBanner or setBannerImage call.
     */
    public void clearBannerImage() {
        bannerView.setImageDrawable(null);
    }

    public void setBannerImage(String bannerUrl) {
        // A null or empty URL changes nothing, so the previous image stays.
        if (!TextUtils.isEmpty(bannerUrl)) {
            // Below Lollipop the image is loaded with the 3dp corner radius, and from Lollipop on
            // with only a placeholder. Both paths use ic_banner_default, not the placeholder that
            // bindBanner uses.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                int radius = JZUtils.dip2px(AppInfoHolder.getInstance().getContext(), 3f);
                    ImageLoader.getInstance().displayImageWithSize(bannerView, bannerUrl, R.drawable.ic_banner_default, radius);
            } else {
                ImageLoader.getInstance().displayWithPlaceholder(bannerView, bannerUrl, R.drawable.ic_banner_default);
            }
        }
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
