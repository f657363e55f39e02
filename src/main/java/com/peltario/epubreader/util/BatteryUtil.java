/*
 * Draws a reading page's status overlay onto a supplied Canvas: a title near the top, the time at
 * bottom left, the page label right-aligned at bottom right, and a battery icon just after the
 * time. setParameters is the entry point. It stores the level, font size, theme and vertical
 * offset, reads the page size and left margin from the shared BookView on its first call, shortens
 * the title, then calls drawBattery. drawBattery rebuilds the paint through initPaint on each draw
 * and reuses two RectF fields as scratch rectangles. updatePageSize replaces the cached size when
 * the page changes.
 */
package com.peltario.epubreader.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.TypedValue;

import com.sdk.EpubReaderManager;
import com.peltario.epubreader.view.BookView;
import com.peltario.epubreader.view.BookViewManager;

public class BatteryUtil {
    private String mTitleText;
    /**
     * Horizontal margin of the BookView, used as the left inset of the title and time and the
     * right inset of the page label.
     */
    private int mLeft;

    private float mBatterryFontSize;
    private Paint mBatterryPaint;
    private EpubReaderManager.ThemeMode mode;
    /**
     * rect1 holds the battery's outer rectangle; rect3 is reused in turn for the clip hole, the
     * fill bar and the terminal.
     */
    private RectF rect1 = new RectF();
    private RectF rect3 = new RectF();
    private BookView mBookView;
    private int textColor = Color.rgb(0, 0, 0);
    private int textColor2 = Color.rgb(250, 250, 250);
    private int width = 0;
    private int height = 0;
    private int charHeight = -1;
    private int currentY; // 电量、时间和页码的纵向偏移

    private Context mContext;
    private float mBatterylevel;
    private String timeText, pageText;

    private void drawBattery(Canvas canvas, String mTitle, String time, String page) {
        float btrRound = convertDpToPixel(mContext, 1);//电池边框的宽度
        float btHeight = convertDpToPixel(mContext, 15);//电池外框的高度

        initPaint();//在这里设置画笔
        float btWidth = convertDpToPixel(mContext, 20) - btrRound;//外框的宽度减去边框
        // 未设置字符高度时按字符'H'测量
        float textHeight = charHeight == -1 ? getCharHeightInternal('H') : charHeight;
        // The bottom row's baseline sits one battery height above the bottom edge, e.g. height
        // 1920 and btHeight 45 give 1875 before currentY is added.
        float baseLine = height - btHeight;

        // 绘制中间标题
        canvas.drawText(mTitle, mLeft, btHeight + textHeight + currentY, mBatterryPaint);
        // 绘制左下角时间
        canvas.drawText(time, mLeft, (int) (baseLine) + currentY, mBatterryPaint);
        // 绘制右下角页码
        canvas.drawText(page, width - (int) mBatterryPaint.measureText(page) - mLeft, (int) baseLine + currentY, mBatterryPaint);

        // 绘制电量
        rect1.set((int) btHeight / 2 + mLeft + (int) mBatterryPaint.measureText(time), (int) (baseLine) + currentY - (int) textHeight, (int) btHeight / 2 + mLeft + (int) mBatterryPaint.measureText(time) + btWidth, (int) (baseLine) + currentY - (int) textHeight + textHeight);
        // The icon starts half a battery height to the right of the end of the time text and spans
        // from textHeight above the baseline down to it; rect3 is rect1 inset by the border width
        // on every side.
        rect3.set((int) btHeight / 2 + mLeft + (int) mBatterryPaint.measureText(time) + btrRound,
                (int) (baseLine) + currentY - (int) textHeight + btrRound,
                (int) btHeight / 2 + mLeft + (int) mBatterryPaint.measureText(time) + btWidth - btrRound,
                (int) (baseLine) + currentY - (int) textHeight + textHeight - btrRound);

        canvas.save(2);//只保存裁剪状态，去除内框
        // Clipping out the inset rectangle means that filling rect1 paints only a frame btrRound
        // thick, which is the battery outline.
        canvas.clipRect(rect3, Region.Op.DIFFERENCE);
        canvas.drawRect(rect1, mBatterryPaint);//这个rect1有内外框一起画上去，
        canvas.restore();
        //画内框
        rect3.left += btrRound;
        rect3.right -= btrRound;
        // The fill width is scaled by the level fraction, e.g. an inner width of 30 at level 0.75
        // becomes 22.5.
        rect3.right = rect3.left + (rect3.width()) * mBatterylevel;//乘上电量的比例
        rect3.top += btrRound;
        rect3.bottom -= btrRound;
        canvas.drawRect(rect3, mBatterryPaint);
        // 画电池正极

        int rectHeight = (int) convertDpToPixel(mContext, 10) / 2;
        rect3.left = rect1.right;
        rect3.top = rect3.top + rectHeight / 4;
        rect3.right = rect3.left + btrRound;
        rect3.bottom = rect3.bottom - rectHeight / 4;
        canvas.drawRect(rect3, mBatterryPaint);
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // A new paint is made for each draw, so size and colour follow the latest setParameters
        // call: black in DayLight mode, near-white in any other mode.
        mBatterryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBatterryPaint.setTextSize(mBatterryFontSize);
        if (mode == EpubReaderManager.ThemeMode.DayLight) {
            mBatterryPaint.setColor(textColor);

        } else {
            mBatterryPaint.setColor(textColor2);
        }
        mBatterryPaint.setTextAlign(Paint.Align.LEFT);
    }
    /**
     * dp转化为像素
     */
    public float convertDpToPixel(Context context, float dp) {
        // e.g. 15dp at density 3 gives 45px.
        return dp * context.getResources().getDisplayMetrics().density;
    }
    /**
     * 测量单个字符的高度
     */
    protected int getCharHeightInternal(char ch) {
        Rect bounds = new Rect();
        // Measures with mBatterryPaint, so initPaint must have run first; the result is the
        // glyph's pixel height at the current text size.
        mBatterryPaint.getTextBounds(new char[]{ch}, 0, 1, bounds);
        return bounds.bottom - bounds.top;
    }

    public void setBatterLevel(int level) {
        // Converts a percentage to a fraction: 75 becomes 0.75.
        mBatterylevel = level / 100.0f;
    }

    public void setParameters(String titleText, String time, String page, Canvas canvas, Context context, float batterryFontSize, float batterylevel, EpubReaderManager.ThemeMode mode, int currentY) {
        mContext = context;
        mBatterylevel = batterylevel / 100.0f;
        mBatterryFontSize = batterryFontSize;
        this.mode = mode;
        // Size and margin are read only on the first call; later size changes arrive through
        // updatePageSize.
        if (mBookView == null) {
            mBookView = BookViewManager.getInstance().mBookView;
            width = mBookView.getWidth();
            height = mBookView.getHeight();
            mLeft = BookViewManager.getInstance().mBookView.horizontalMargin;
        }
        this.timeText = time;
        this.pageText = page;
        this.mTitleText = titleText;
        // A null title skips all drawing, including time, page and battery.
        if (mTitleText != null) {
            try {
                // With no virtual navigation bar, a title of 18 or more characters keeps its first
                // 18 plus an ellipsis. Otherwise a title of 8 or more keeps 7, e.g. a 10-character
                // title becomes 7 characters plus "...".
                if (BookViewManager.getInstance().getVirtualBarHeight(mContext) == 0) {
                    if (mTitleText.length() >= 18) {
                        mTitleText = mTitleText.substring(0, 18) + "...";
                    }
                } else {
                    if (mTitleText.length() >= 8) {
                        mTitleText = mTitleText.substring(0, 7) + "...";
                    }
                }
                this.currentY = currentY;
                drawBattery(canvas, mTitleText, timeText, pageText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public int sp2px(Context context, float value) {
        // Unlike convertDpToPixel, sp units also follow the user's font scale setting.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }
    /**
     * 页面尺寸变化时更新宽高
     */
    public void updatePageSize(int width, int height) {
        this.height = height;
        this.width = width;
    }
}
