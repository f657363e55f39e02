/*
 * Pager tab that pairs a title, whose size, colour and weight change on selection, with a small
 * bubble label placed after the title text. onSelected always hides the bubble, and onDeselected
 * shows it again only if bubbleVisible is set, a flag that just setBubbleText and updateBubbleText
 * change. The bubble's left margin is recomputed from the title text and normal size whenever a
 * non-empty bubble text arrives, so setTitleText and setNormalTitleSize need to run before those
 * calls.
 */
package com.android.zhuishushenqi.module.homebookcity.widget.tab;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.Utils;

import com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;

public class SizeColorMixedChangeTitleView extends RelativeLayout implements IPagerTitleView {
    protected float normalTitleSize;
    protected float selectedTitleSize;
    protected int normalTitleColor;
    protected int selectedTitleColor;
    protected boolean selectedTypeBold;
    /**
     * Position fixed at construction and compared with the current index in updateBubbleText.
     */
    private int index;
    private TextView titleView;
    private TextView bubbleView;
    /**
     * Whether the bubble should show while this tab is not selected.
     */
    private boolean bubbleVisible;
    private String titleText;
    private String bubbleText;
    private String tabId;

    public SizeColorMixedChangeTitleView(Context context, int index) {
        super(context, null);
        // Inflates into this view itself. The layout must contain tv_title, or titleView is null
        // and the next call throws.
        LayoutInflater.from(context).inflate(R.layout.book_city_layout_tab_view, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        bubbleView = (TextView) findViewById(R.id.tv_bubble);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.index = index;
    }

    // 气泡左边距：10dp 加上标题除去末尾两个字符后的宽度
    private void updateBubbleMargin() {
        int margin = Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 10.0F);
        if (!TextUtils.isEmpty(this.titleText) && this.titleText.length() > 2) {
            Paint textPaint = new Paint();
            // Measured with a fresh Paint at the normal size converted from dp, not at the
            // selected size and not with the title's typeface. A title "ABCDE" measures "ABC"; a
            // title of two characters or fewer leaves the margin at 10dp.
            textPaint.setTextSize((float) Utils.dpToPx(AppInfoHolder.getInstance().getContext(), this.normalTitleSize));
            int titleWidth = (int) textPaint.measureText(this.titleText, 0, this.titleText.length() - 2);
            margin += titleWidth;
        }

        ((LayoutParams) this.bubbleView.getLayoutParams()).leftMargin = margin;
    }


    @Override
    public void onDeselected(int tabIndex, int totalCount) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,normalTitleSize);
        titleView.setTextColor(normalTitleColor);
        if (selectedTypeBold) {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Restores the bubble state remembered by the text setters, since onSelected hid it.
        if (this.bubbleVisible) {
            this.bubbleView.setVisibility(View.VISIBLE);
        } else {
            this.bubbleView.setVisibility(GONE);
        }
    }


    @Override
    public void onEnter(int tabIndex, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onSelected(int tabIndex, int totalCount) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,selectedTitleSize);
        titleView.setTextColor(selectedTitleColor);
        if (selectedTypeBold) {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        this.bubbleView.setVisibility(GONE);
    }


    @Override
    public void onLeave(int tabIndex, int totalCount, float leavePercent, boolean leftToRight) {

    }

    public String getTabId() {
        return tabId;
    }

    /**
     * Only records the text and visibility state; the bubble's actual visibility changes at the
     * next onSelected or onDeselected. An empty value keeps the old text in the view but marks the
     * bubble hidden.
     */
    public void setBubbleText(String bubbleText) {
        this.bubbleText = bubbleText;
        if (TextUtils.isEmpty(bubbleText)) {
            this.bubbleVisible = false;
        } else {
            this.bubbleView.setText(bubbleText);
            this.bubbleVisible = true;
            this.updateBubbleMargin();
        }
    }

    public void updateBubbleText(String bubbleText, int curIndex) {
        // TextUtils.equals treats two nulls as equal, so passing the same value again, null
        // included, changes nothing.
        if (TextUtils.equals(this.bubbleText, bubbleText)) {
            return;
        }
        this.bubbleText = bubbleText;
        this.bubbleView.setText(bubbleText);
        if (TextUtils.isEmpty(bubbleText)) {
            this.bubbleVisible = false;
            this.bubbleView.setVisibility(GONE);
        } else {
            this.bubbleVisible = true;
            this.updateBubbleMargin();
            // The current tab keeps its bubble hidden, matching onSelected. With index 2, curIndex
            // 2 hides the bubble and curIndex 0 shows it.
            if (this.index == curIndex) {
                this.bubbleView.setVisibility(GONE);
            } else {
                this.bubbleView.setVisibility(View.VISIBLE);
            }
        }

    }

    public void setNormalTitleColor(int normalTitleColor) {
        this.normalTitleColor = normalTitleColor;
    }

    public void setNormalTitleSize(float normalTitleSize) {
        this.normalTitleSize = normalTitleSize;
    }

    public void setSelectedTitleColor(int selectedTitleColor) {
        this.selectedTitleColor = selectedTitleColor;
    }

    public void setSelectedTitleSize(float selectedTitleSize) {
        this.selectedTitleSize = selectedTitleSize;
    }

    public void setSelectedTypeBold(boolean selectedTypeBold) {
        this.selectedTypeBold = selectedTypeBold;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        titleView.setText(titleText);
    }
}
