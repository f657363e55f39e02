/*
 * Book cover view that loads a cover image by URL and, outside teenager mode, overlays corner
 * badges chosen from a BookCornerBean's flags. The constructor only reads XML attributes: the
 * default image, the corner radius and the circle flag. The children are built in onFinishInflate,
 * so the view must be inflated from XML before setImageUrl runs, or the cover ImageView is still
 * null. The cover is added first, with a full-size FrameLayout holding the badge views above it.
 * Each setImageUrl overload chooses circle, rounded or plain loading with the same precedence, and
 * the bean overloads then update the badges.
 */
package com.sollalix.zhuishushenqi.community.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jzvd.Utils;

import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.model.BookCornerBean;
import com.zhuishushenqi.R;

import image.loader.ImageLoader;
import image.loader.ImageSize;

public class NewCoverViewWithFlag extends RelativeLayout
{
    /**
     * Default cover resource from new_cover; 0 means none is set.
     */
    private final int mImageRes;
    private ImageView mBookCoverIv;
    private ImageView mLeftUpView;
    private ImageView mRightUpView;
    private ImageView mLeftDownView;
    Context context;
    private ImageSize mImageSize = null;
    /**
     * Corner radius in whole pixels from new_rad. When it is 0 and isCircle is false, plain
     * loading is used.
     */
    private int radius;
    private boolean isCircle;

    public NewCoverViewWithFlag(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.NewCoverView);
        mImageRes = ta.getResourceId(R.styleable.NewCoverView_new_cover, 0);
        radius = ta.getDimensionPixelOffset(R.styleable.NewCoverView_new_rad, 0);
        isCircle = ta.getBoolean(R.styleable.NewCoverView_new_circle, false);
        ta.recycle();
    }

    /**
     * Creates three badges in the overlay, all initially GONE: top-start, bottom-left with the
     * fixed ic_corner_comic drawable, and top-end, whose drawable is chosen per book. Whether this
     * method ran decides whether setImageUrl updates badges, because it tests mLeftUpView for
     * null.
     */
    private void addCornerView(Context context, FrameLayout flContainer) {
        mLeftUpView = new ImageView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.START;
        mLeftUpView.setLayoutParams(layoutParams);
        mLeftUpView.setScaleType(ImageView.ScaleType.FIT_XY);
        mLeftUpView.setVisibility(View.GONE);
        flContainer.addView(mLeftUpView);

        mLeftDownView = new ImageView(context);
        FrameLayout.LayoutParams leftDownLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        leftDownLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        mLeftDownView.setLayoutParams(leftDownLayoutParams);
        mLeftDownView.setScaleType(ImageView.ScaleType.FIT_XY);
        mLeftDownView.setImageResource(R.drawable.ic_corner_comic);
        mLeftDownView.setVisibility(View.GONE);
        flContainer.addView(mLeftDownView);



        mRightUpView = new ImageView(context);
        FrameLayout.LayoutParams rightLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        rightLayoutParams.gravity = Gravity.END;
        mRightUpView.setLayoutParams(rightLayoutParams);
        mRightUpView.setScaleType(ImageView.ScaleType.FIT_XY);
        mRightUpView.setVisibility(View.GONE);
        flContainer.addView(mRightUpView);


    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBookCoverIv = new ImageView(getContext());
        mBookCoverIv.setScaleType(ImageView.ScaleType.FIT_XY);

        FrameLayout flContainer = new FrameLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        flContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mBookCoverIv.setLayoutParams(layoutParams);

        if (mImageRes != 0) {
            mBookCoverIv.setImageResource(mImageRes);
        }

        // Adding the cover before the overlay container draws the badges on top of the cover.
        addView(mBookCoverIv);
        addView(flContainer);
        // corner flags are not shown in teenager mode
        if (!TeenagerModeManager.isTeenagerModeOn()){
            // Teenager mode is checked once, at inflation. If it was on then, no badges exist, and
            // later calls skip badge updates even if the mode is turned off.
            addCornerView(getContext(),flContainer);
        }
    }

    /**
     * isCircle takes precedence over radius, and a radius of 0 falls through to the plain loader.
     * All three loaders get cover_default as placeholder. This overload never touches the badges.
     */
    public void setImageUrl(String url) {
        if (this.isCircle)
        {
            ImageLoader.getInstance().displayCircleImage(mBookCoverIv, url, R.drawable.cover_default);
        }
        else if (radius != 0)
        {
            ImageLoader.getInstance().displayImageWithSize(mBookCoverIv, url, R.drawable.cover_default, radius);
        }
        else
        {
            ImageLoader.getInstance().displayWithPlaceholder(mBookCoverIv, url, R.drawable.cover_default);
        }

    }

    /**
     * Uses the bean's full cover URL. The two-argument overload lets a caller pass another URL
     * with the same bean flags.
     */
    public void setImageUrl(BookCornerBean bookDetailCorner) {
        String url = bookDetailCorner.getFullCover();
        setImageUrl(bookDetailCorner,url);
    }

    public void setImageUrl(BookCornerBean bookDetailCorner,String url) {
        setImageUrl(url, bookDetailCorner.isAllowMonthly(), bookDetailCorner.isAllowFree(), bookDetailCorner.getContentType(), bookDetailCorner.isExclusive(), bookDetailCorner.isFirstLaunch(), bookDetailCorner.isSerial());
    }

    private void setImageUrl(String url, boolean isAllowMonthly, boolean isAllowFree, String mContentType, boolean isExclusive, boolean firstLaunch, boolean isSerial) {
        if (this.isCircle)
        {
            ImageLoader.getInstance().displayCircleImage(mBookCoverIv, url, R.drawable.cover_default);
        }
        else if (radius != 0)
        {
            ImageLoader.getInstance().displayImageWithSize(mBookCoverIv, url, R.drawable.cover_default, radius);
        }
        else
        {
            ImageLoader.getInstance().displayWithPlaceholder(mBookCoverIv, url, R.drawable.cover_default);
        }
        // corner flags are not shown in teenager mode
        if (TeenagerModeManager.isTeenagerModeOn() || mLeftUpView == null){
            return;
        }
        Utils.getViewCallback();
        // The top-start badge is always hidden here, whatever the flags.
        mLeftUpView.setVisibility(View.GONE);

        // Only the content type "picture" shows the bottom-left badge; null or any other value
        // hides it.
        if (mContentType != null && "picture".equals(mContentType)) {
            mLeftDownView.setVisibility(View.VISIBLE);
        } else {
            mLeftDownView.setVisibility(View.GONE);
        }

        // Right badge precedence is exclusive, then first launch, then not serial. For example,
        // exclusive=false, firstLaunch=false and isSerial=false shows ic_corner_end, while
        // isSerial=true hides the badge. Every branch sets visibility explicitly, so a reused view
        // never keeps the previous book's badge.
        if (isExclusive) {
            mRightUpView.setVisibility(View.VISIBLE);
            mRightUpView.setImageResource(R.drawable.ic_corner_only);
        } else {
            if (firstLaunch) {
                mRightUpView.setVisibility(View.VISIBLE);
                mRightUpView.setImageResource(R.drawable.ic_corner_first);
            } else {
                if (isSerial) {
                    mRightUpView.setVisibility(View.GONE);
                } else {
                    mRightUpView.setVisibility(View.VISIBLE);
                    mRightUpView.setImageResource(R.drawable.ic_corner_end);
                }
            }
        }

    }
}
