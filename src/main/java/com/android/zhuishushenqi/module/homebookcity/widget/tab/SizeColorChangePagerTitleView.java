/*
 * Text tab for a pager indicator that, on selection, switches text size, colour and optionally
 * bold weight, and restores the normal values on deselection. Sizes are applied in dp units, not
 * the scaled-pixel default that the size-only tab uses. Content bounds are the text's measured box
 * centred in the view, so they follow whichever size was applied last.
 */
package com.android.zhuishushenqi.module.homebookcity.widget.tab;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class SizeColorChangePagerTitleView extends TextView implements IMeasurablePagerTitleView {
    protected float normalTitleSize;
    protected float selectedTitleSize;
    protected int normalTitleColor;
    protected int selectedTitleColor;
    /**
     * When false, neither callback touches the typeface, so any typeface set elsewhere is kept.
     */
    protected boolean selectedTypeBold;

    public SizeColorChangePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // With an explicit COMPLEX_UNIT_DIP, the system font-scale setting does not change these
        // titles.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalTitleSize);
        setTextColor(normalTitleColor);
        if (this.selectedTypeBold) {
            // Resets to the default normal typeface, not to whatever face the view had before it
            // was made bold.
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public int getContentTop() {
        // Same centering as SizeChangePagerTitleView: height 40 and text height 20 give 10 here
        // and 30 in getContentBottom().
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        float textHeight = (fm.bottom - fm.top);
        // The font metrics from top to bottom span the full line box, with room for ascenders and
        // descenders, so this is taller than the glyphs of the actual title.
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
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectedTitleSize);
        // Colours are ARGB ints; a colour left at 0 is fully transparent until its setter is
        // called.
        setTextColor(selectedTitleColor);
        if (this.selectedTypeBold) {
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    public int getContentLeft() {
        // Horizontal text bounds in parent coordinates, measured at the size last applied. Width
        // 100, left 200 and text width 40 give 230 here and 270 in getContentRight(). Integer division truncates
        // odd widths.
        Rect bound = new Rect();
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
        // Uses the same centre as getContentLeft plus half the text width. The width is measured
        // with the paint after any size change made by onSelected.
        return getWidth() / 2 + left + textWidth / 2;
    }

    @Override
    public void onLeave(final int index, final int totalCount, final float leavePercent, final boolean leftToRight) {
    }

    public void setNormalTitleColor(int titleColor) {
        this.normalTitleColor = titleColor;
    }

    public void setNormalTitleSize(float titleSize) {
        this.normalTitleSize = titleSize;
    }

    public void setSelectedTitleColor(int titleColor) {
        this.selectedTitleColor = titleColor;
    }

    public void setSelectedTitleSize(float size) {
        this.selectedTitleSize = size;
    }

    public void setSelectedTypeBold(boolean selectedTypeBold) {
        this.selectedTypeBold = selectedTypeBold;
    }
}
