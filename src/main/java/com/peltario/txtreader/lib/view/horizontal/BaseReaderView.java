/*
 * Holds the two full-view bitmaps that a horizontal page turn draws between, and the animation
 * that moves them. onSizeChanged sizes the bitmaps to the view, detach recycles them, and
 * re-attach recreates them once a size is known. swapBitmaps exchanges their roles, so the page
 * that was next becomes current without copying pixels. createAnimation picks the animation from
 * the page style's ordinal and stores it in the animation field, which onSizeChanged keeps sized.
 * settings must be set before createAnimation runs for ordinal 4, because that branch reads the
 * title sizes.
 */
package com.peltario.txtreader.lib.view.horizontal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.peltario.txtreader.lib.animation.BaseAnimation;
import com.peltario.txtreader.lib.animation.BookmarkAnimation;
import com.peltario.txtreader.lib.animation.CoverAnimation;
import com.peltario.txtreader.lib.animation.ScrollAnimation;
import com.peltario.txtreader.lib.animation.SlideAnimation;
import com.peltario.txtreader.lib.animation.SlideAnimation2;
import com.peltario.txtreader.lib.settings.PageStyle;
import com.peltario.txtreader.lib.settings.ReaderSettings;
import com.peltario.txtreader.lib.view.AbstractReaderView;

public abstract class BaseReaderView extends View {

    public ReaderSettings settings;
    /**
     * The linear interpolator makes a scripted turn advance at a constant rate; subclasses step it
     * in computeScroll.
     */
    protected Scroller scroller;
    protected Bitmap nextBitmap;
    // 不同的动画效果管理类
    protected BaseAnimation animation;
    protected Bitmap currentBitmap;
    protected Context context;
    /**
     * Receives every size change from this view through setViewSize.
     */
    public AbstractReaderView readerView;
    /**
     * Stay zero until the first onSizeChanged; attach only rebuilds bitmaps when both are
     * positive.
     */
    protected int viewWidth, viewHeight;
    /**
     * Used only inside swapBitmaps and cleared afterwards, so no third reference to either bitmap
     * stays here.
     */
    private Bitmap tempBitmap;

    public BaseReaderView(Context context) {
        this(context, null);
    }

    public BaseReaderView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BaseReaderView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        this.context=context;
        scroller = new Scroller(getContext(), new LinearInterpolator());
    }

    public void swapBitmaps() {
        tempBitmap = currentBitmap;
        currentBitmap = nextBitmap;
        nextBitmap = tempBitmap;
        tempBitmap = null;
    }

    public BaseAnimation createAnimation(PageStyle pageStyle) {
        // The branch is chosen by ordinal, so reordering the PageStyle constants changes which
        // animation each style gets. Ordinals outside 0–4 fall back to CoverAnimation, the same as
        // ordinal 2.
        switch (pageStyle.ordinal()) {
            case 0: {
               animation = new BookmarkAnimation(this);
                break;
            }
            case 1: {
                animation = new SlideAnimation2(this);
                break;
            }
            case 2:
                animation = new CoverAnimation(this);
                break;
            case 3: {
                animation = new ScrollAnimation(this);
                break;
            }
            case 4: {
                animation = new SlideAnimation(this);
                // The top margin is the title band: the font height at topTitleTextSize, plus
                // topTitleMarginTop and topTitleMarginBottom converted from dp. At density 2,
                // margins of 8 and 12 dp add 40 px to the font height. The bottom margin is a
                // fixed 40 dp, and positions are initialised only after both margins are set.
                if (animation != null) {
                    ((SlideAnimation) animation).setTopMargin(
                            CommonUtils.getFontHeight(CommonUtils.spToPx(context, settings.topTitleTextSize))
                            + CommonUtils.dpToPx(context,settings.topTitleMarginTop+settings.topTitleMarginBottom)
                    );
                    ((SlideAnimation) animation).setBottomMargin(
                            CommonUtils.dpToPx(context,40.0F)
                    );
                    ((SlideAnimation) animation).initPositions();
                }
                break;
            }
            default: {
                animation = new CoverAnimation(this);
            }
        }
        return null;
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public Bitmap getNextBitmap() {
        return nextBitmap;
    }

    public int getViewHeight() {
        return viewHeight;
    }


    public int getViewWidth() {
        return viewWidth;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bitmaps recycled on a previous detach are made again when the size is already known.
        if ((viewWidth > 0) && (viewHeight > 0)) {
            // RGB_565 uses 2 bytes per pixel and has no alpha channel.
            if ((currentBitmap == null) || currentBitmap.isRecycled())
                currentBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
            if ((nextBitmap == null) || nextBitmap.isRecycled())
                nextBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycled bitmaps stay referenced, which is why draw code and re-attach check isRecycled
        // rather than null alone.
        if ((currentBitmap != null) && (!currentBitmap.isRecycled()))
            currentBitmap.recycle();
        if ((nextBitmap != null) && (!nextBitmap.isRecycled()))
            nextBitmap.recycle();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldW, int oldH) {
        super.onSizeChanged(width, height, oldW, oldH);
        // The size is stored before anything else, so re-attach and the subclass's background
        // scaling use the latest values.
        viewWidth = width;
        viewHeight = height;

        if ((width > 0) && (height > 0)) {
            // New blank bitmaps are made on every positive size change. For example, 1080×1920 at
            // 2 bytes per pixel is 4,147,200 bytes each.
            currentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            nextBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
        }

        // The animation may still be null if createAnimation has not run yet.
        if (animation != null) {
            animation.setSize(width, height);
        }

        if (readerView != null) {
            readerView.setViewSize(width, height);
        }
    }
}
