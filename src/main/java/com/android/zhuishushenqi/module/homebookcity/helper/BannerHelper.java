/*
 * Sets up the carousel banner and its page views. configure installs a loader that wraps each page
 * image in a RelativeLayout with fixed dp margins. It also turns on autoplay with a 3000 ms delay
 * and an accordion page transition. calcBannerHeight works out the height the banner should take
 * from the screen width. clearImages drops the drawables of the banner's existing image views
 * through reflection, so it depends on the banner keeping a private field of that exact name.
 */
package com.android.zhuishushenqi.module.homebookcity.helper;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sollalix.zhuishushenqi.ui.endpage.shelf.EndPageShelfHelper;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;
import com.zhuishushenqi.R;
import app.info.AppInfoHolder;
import image.loader.ImageLoader;

import java.lang.reflect.Field;
import java.util.List;

public class BannerHelper {

    static {
        new ArgbEvaluator();
    }


    public static void configure(Banner banner) {
        banner.setBannerStyle(1);

        banner.setImageLoader(new BannerImageLoader());
        banner.setBannerAnimation(com.youth.banner.transformer.AccordionTransformer.class);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);
    }


    /**
     * The height is the screen width minus 36 dp of side space, divided by 2.4285715 (about 17:7),
     * plus 19 dp. For example, on a 1080 px screen where the two margins come to 108 px and 57 px,
     * (1080 − 108) / 2.4285715 ≈ 400, and 400 + 57 gives 457 px. The 36 dp matches the 18 dp left
     * and right margins the loader puts on each image, and the 19 dp matches its 7 dp top plus 12
     * dp bottom margins.
     */
    public static int calcBannerHeight() {
        int margin = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 36.0f);
        int margin2 = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 19.0f);
        int height = (int) ((EndPageShelfHelper.getScreenWidth() - margin) / 2.4285715f);
        height = height + margin2;
        return height;
    }

    /**
     * A null banner, or a null or empty view list, returns without changing anything.
     */
    public static void clearImages(Banner mBanner) {
        if (mBanner == null) {
            return;
        }
        try {
            // Reads the banner's private view list by the field name "imageViews". If that field is absent
            // or holds another type, the exception is caught and logged and nothing is cleared.
            Field f = Banner.class.getDeclaredField("imageViews");
            f.setAccessible(true);
            List<View> infoList = (List<View>) f.get(mBanner);
            if (infoList == null || infoList.size() == 0) {
                return;
            }
            int size = infoList.size();
            for (int i = 0; i < size; i++) {
                View view = infoList.get(i);
                // Only ImageView entries are cleared, and views of other types are left as they
                // are. Setting the drawable to null releases the banner's hold on the bitmap while
                // the view itself stays in place.
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page factory for the banner. createImageView builds a RelativeLayout holding one full-size
     * ImageView, and displayImage depends on that ImageView being child 0 of the layout.
     */
    private static class BannerImageLoader implements ImageLoaderInterface<RelativeLayout> {

        @Override
        public RelativeLayout createImageView(Context context) {
            RelativeLayout rl = new RelativeLayout(context);
            ImageView imageView = new ImageView(context);
            // The margins (18 dp left and right, 7 dp top, 12 dp bottom) inset the image within
            // its page, and calcBannerHeight adds matching space back.
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((RelativeLayout.LayoutParams) params).leftMargin = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 18.0f);
            ((RelativeLayout.LayoutParams) params).rightMargin = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 18.0f);
            ((RelativeLayout.LayoutParams) params).topMargin = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 7.0f);
            ((RelativeLayout.LayoutParams) params).bottomMargin = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 12.0f);
            imageView.setLayoutParams(params);
            // FIT_XY stretches the image to fill the inset area and ignores its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            rl.addView(imageView);
            return rl;
        }

        @Override
        public void displayImage(Context context, Object path, RelativeLayout rl) {
            ImageView imageView = (ImageView) rl.getChildAt(0);
            // String.valueOf accepts any path object, and a null path becomes the text "null".
            String urlImg = String.valueOf(path);
            int radius = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 8.0f);
            // Passes the default banner drawable and an 8 dp corner radius to the image loader.
            ImageLoader.getInstance().displayImageWithSize(imageView, urlImg, R.drawable.book_city_big_banner_default, radius);
        }
    }
}
