/*
 * Book cover in a rounded, raised card. It holds a cover image filling the card, a groove drawable
 * over it, and corner badges for comics and for exclusive, first-release or finished books.
 * Children stack in the order they are added, so later ones draw on top, and a foreground drawable
 * covers all of them. The setImageUrl overloads each read a record or bean into the same seven
 * values and pass them to the last overload, which loads the image with a default placeholder and
 * then sets which badges are visible.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.model.BookCornerBean;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.zhuishushenqi.R;
import app.info.AppInfoHolder;
import image.loader.ImageLoader;

/**
 * 书籍封面
 */

public class CoverViewWithShade extends CardView {
    private ImageView coverImage;
    private View grooveView;
    /**
     * Null when teenager mode was on at construction.
     */
    private ImageView topLeftCorner, bottomLeftCorner, topRightCorner;

    public CoverViewWithShade(Context context) {
        super(context);
        initViews(context);
    }

    public CoverViewWithShade(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CoverViewWithShade(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        coverImage = new ImageView(context);
        // One params object, matching the parent in both directions, is shared by the cover and
        // the groove view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        coverImage.setLayoutParams(params);
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(coverImage);

        // Added after the cover so the groove draws over the image.
        grooveView = new View(context);
        grooveView.setLayoutParams(params);
        Resources resources = context.getResources();
        Drawable drawable = resources.getDrawable(R.drawable.ic_book_cover_groove);
        grooveView.setBackground(drawable);
        addView(grooveView);

        // The badge views exist only if teenager mode was off at construction; otherwise they stay
        // null. setImageUrl skips them while the mode is on or when they were never created.
        if (!TeenagerModeManager.isTeenagerModeOn()) {
            Context context1 = getContext();
            topLeftCorner = new ImageView(context1);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // START with no vertical gravity keeps this badge in the top-left corner.
            layoutParams.gravity = Gravity.START;
            topLeftCorner.setLayoutParams(layoutParams);
            topLeftCorner.setScaleType(ImageView.ScaleType.FIT_XY);
            topLeftCorner.setVisibility(GONE);
            addView(topLeftCorner);

            bottomLeftCorner = new ImageView(context1);
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams1.gravity = Gravity.LEFT | Gravity.BOTTOM;
            bottomLeftCorner.setLayoutParams(layoutParams1);
            bottomLeftCorner.setScaleType(ImageView.ScaleType.FIT_XY);
            // The comic badge image is fixed here; later calls only toggle its visibility.
            bottomLeftCorner.setImageResource(R.drawable.ic_corner_comic);
            bottomLeftCorner.setVisibility(GONE);
            addView(bottomLeftCorner);

            topRightCorner = new ImageView(context1);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams2.gravity = Gravity.END;
            topRightCorner.setLayoutParams(layoutParams2);
            topRightCorner.setScaleType(ImageView.ScaleType.FIT_XY);
            topRightCorner.setVisibility(GONE);
            addView(topRightCorner);
        }

        setForeground(context.getResources().getDrawable(R.drawable.bg_book_city_book_cover));
        // Two dp, in pixels, serves as both the elevation and the corner radius.
        float cardElevation = SystemUtils.AppUtils.systemDpToPx(2.0F);
        setCardElevation(cardElevation);
        setRadius(cardElevation);
        // Compat padding reserves room for the shadow inside the view's bounds on all API levels.
        setUseCompatPadding(true);
        // Below API 21, corner overlap prevention is turned off, so content is not padded in from
        // the rounded corners.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setPreventCornerOverlap(false);
        }
    }

    /**
     * Clears only the cover image; badges keep their state.
     */
    public void clearImage() {
        coverImage.setImageDrawable(null);
    }

    public void setImageResource(int resourceId) {
        coverImage.setImageResource(resourceId);
    }

    /**
     * Loads the cover without touching the badges; an empty or null url leaves the current image
     * as it is.
     */
    public void setImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Below API 21 a different loader call is used, given 2 dp in pixels as an extra argument.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {// api < 21
            int dpToPx = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 2.0F);
            ImageLoader.getInstance().displayImageWithSize(coverImage, url, R.drawable.cover_default, dpToPx);
        } else {
            ImageLoader.getInstance().displayWithPlaceholder(coverImage, url, R.drawable.cover_default);
        }

    }


    /**
     * A read record supplies only the cover, the monthly flag and the content type. The other
     * flags are false, so the top-right badge stays hidden and only the comic badge can show.
     */
    public void setImageUrl(BookReadRecord record) {
        String fullCover = record.getFullCover();
        boolean allowMonthly = record.isAllowMonthly();
        boolean allowFree = false;
        String contentType = record.getContentType();
        boolean exclusive = false;
        boolean firstLaunch = false;
        boolean isEnd = false;
        setImageUrl(fullCover, allowMonthly, allowFree, contentType, exclusive, firstLaunch, isEnd);
    }

    /**
     * Finished means not serial.
     */
    public void setImageUrl(BookCornerBean bean) {
        String fullCover = bean.getFullCover();
        boolean allowMonthly = bean.isAllowMonthly();
        boolean allowFree = bean.isAllowFree();
        String contentType = bean.getContentType();
        boolean exclusive = bean.isExclusive();
        boolean firstLaunch = bean.isFirstLaunch();
        boolean isEnd = !bean.isSerial();
        setImageUrl(fullCover, allowMonthly, allowFree, contentType, exclusive, firstLaunch, isEnd);
    }

    public void setImageUrl(BookCityBookBean bean) {
        // A null bean changes nothing, neither the image nor the badges.
        if (bean == null) {
            return;
        }
        String fullCover = bean.getFullCover();
        boolean allowMonthly = bean.isAllowMonthly();
        boolean allowFree = bean.isAllowFree();
        String contentType = bean.getContentType();
        boolean exclusive = bean.isExclusive();
        boolean firstLaunch = bean.isFirstLaunch();
        boolean isEnd = !bean.isIsSerial();
        setImageUrl(fullCover, allowMonthly, allowFree, contentType, exclusive, firstLaunch, isEnd);
    }

    /**
     * Shared by all bean overloads. Unlike the url-only overload, an empty url still updates the
     * badges; only the image load is skipped.
     */
    public void setImageUrl(final String url, boolean allowMonthly, boolean allowFree,
                            String contentType, boolean exclusive, boolean firstLaunch,
                            boolean isEnd) {
        if (!TextUtils.isEmpty(url)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {// api < 21
                int dpToPx = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 2.0F);
                ImageLoader.getInstance().displayImageWithSize(coverImage, url, R.drawable.cover_default, dpToPx);
            } else {
                ImageLoader.getInstance().displayWithPlaceholder(coverImage, url, R.drawable.cover_default);
            }
        }
        // The mode is checked again at call time, so badges built earlier stop updating once it
        // turns on and keep their last state.
        if (TeenagerModeManager.isTeenagerModeOn() || topLeftCorner == null) {
            return;
        }
        cn.jzvd.Utils.getViewCallback();
        // The top-left badge is always hidden here.
        topLeftCorner.setVisibility(GONE);
        // Content type "picture" shows the comic badge; null or any other value hides it.
        if (contentType != null && contentType.equals("picture")) {
            bottomLeftCorner.setVisibility(VISIBLE);
        } else {
            bottomLeftCorner.setVisibility(GONE);
        }
        // At most one top-right badge shows, chosen in the order exclusive, then first release,
        // then finished. A book that is both exclusive and finished gets only the exclusive badge.
        if (exclusive) {
            topRightCorner.setVisibility(VISIBLE);
            topRightCorner.setImageResource(R.drawable.ic_corner_only);
        } else if (firstLaunch) {
            topRightCorner.setVisibility(VISIBLE);
            topRightCorner.setImageResource(R.drawable.ic_corner_first);
        } else if (isEnd) {
            topRightCorner.setVisibility(VISIBLE);
            topRightCorner.setImageResource(R.drawable.ic_corner_end);
        } else {
            topRightCorner.setVisibility(GONE);
        }

    }

}
