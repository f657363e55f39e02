/*
 * Serves as an image tab for a pager indicator: selecting the tab scales its single ImageView up,
 * and deselecting it sets the scale back to 1. setImageView supplies the image and setScale
 * supplies the selected factor. The content bounds reported to the indicator are the frame's own
 * edges in parent coordinates.
 */
package com.android.zhuishushenqi.module.homebookcity.widget.tab;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class ScaleChangePagerImageView extends FrameLayout implements IMeasurablePagerTitleView {
    /**
     * Applied to both axes in onSelected; as a float field it stays 0 until setScale is called.
     */
    private float scale;
    private ImageView imageView;

    public ScaleChangePagerImageView(Context context) {
        super(context);
        imageView = new ImageView(context);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        imageView.setScaleX(1.0f);
        imageView.setScaleY(1.0f);
    }

    public void setImageView(int resId, int width, int height) {
        // Clearing the frame first lets this run again with a new image without adding the same
        // ImageView twice, which would throw.
        removeAllViews();
        imageView.setImageResource(resId);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams layoutParams = new LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        addView(imageView, layoutParams);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public int getContentTop() {
        return getTop();
    }

    @Override
    public void onEnter(final int index, final int totalCount, final float enterPercent, final boolean leftToRight) {
    }

    @Override
    public int getContentBottom() {
        return getBottom();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
    }

    @Override
    public int getContentLeft() {
        return getLeft();
    }

    @Override
    public int getContentRight() {
        return getRight();
    }

    @Override
    public void onLeave(final int index, final int totalCount, final float leavePercent, final boolean leftToRight) {
    }
}
