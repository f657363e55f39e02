/*
 * Text tab for a pager indicator that switches between two text sizes on selection. It reports the
 * glyph area of its text, not the whole view, as its content bounds. The sizes come from the two
 * setters and take effect only when the indicator calls onSelected or onDeselected.
 */
package com.android.zhuishushenqi.module.homebookcity.widget.tab;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class SizeChangePagerTitleView extends TextView implements IMeasurablePagerTitleView {
    /**
     * Both sizes go through TextView.setTextSize(float), which takes scaled pixels; they stay 0
     * until the setters run.
     */
    protected float normalTitleSize;
    protected float selectedTitleSize;

    public SizeChangePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextSize(normalTitleSize);
    }

    @Override
    public int getContentTop() {
        // Text bounds are centered in the view's own height, not offset by getTop(); height 40 and
        // text height 20 give 10 here and 30 in getContentBottom().
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        float textHeight = (fm.bottom - fm.top);
        // getHeight() / 2 is integer division done before the float maths, and the final cast
        // truncates toward zero.
        return (int) (getHeight() / 2 - textHeight / 2);
    }

    @Override
    public void onEnter(final int index, final int totalCount, final float enterPercent, final boolean leftToRight) {
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        float textHeight = (fm.bottom - fm.top);
        return (int) (getHeight() / 2 + textHeight / 2);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextSize(selectedTitleSize);
    }

    @Override
    public int getContentLeft() {
        // Bounds come from the current paint, so they depend on the size last applied. Width 100,
        // left 200 and text width 40 give 230 here and 270 in getContentRight().
        Rect bound = new Rect();
        // A new Rect is made on each call; getTextBounds gives the smallest box enclosing the
        // glyphs, which can be narrower than the advance width.
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        int textWidth = bound.width();
        int left = getLeft();
        return getWidth() / 2 + left - textWidth / 2;
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        int textWidth = bound.width();
        int left = getLeft();
        // Mirrors getContentLeft but adds the half width. For an odd text width both halves drop
        // the same remainder, so width 41 gives a right minus left of 40.
        return getWidth() / 2 + left + textWidth / 2;
    }

    @Override
    public void onLeave(final int index, final int totalCount, final float leavePercent, final boolean leftToRight) {
    }

    public void setNormalTitleSize(float titleSize) {
        this.normalTitleSize = titleSize;
    }

    public void setSelectedTitleSize(float size) {
        this.selectedTitleSize = size;
    }
}
