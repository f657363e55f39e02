/*
 * Draws the footer of a reader page: a battery icon with a fill bar proportional to the charge,
 * the current time to its right, and a current-of-total page label right-aligned at the side
 * margin. The constructor decodes the battery icon resource named in settings, and batteryWidth
 * and batteryHeight come from that bitmap, so calling loadBatteryBitmap again refreshes all three.
 * All items are centred on one horizontal line bottomMargin above the page bottom. That line is
 * raised by the banner ad height when advertType is 1. The page numbers come from page.count and
 * page.index, adjusted by the chapter's cover flags.
 */
package com.peltario.txtreader.lib.reader.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.peltario.txtreader.lib.R;
import com.peltario.txtreader.lib.model.TxtChapter;
import com.peltario.txtreader.lib.model.TxtPage;
import com.peltario.txtreader.lib.settings.ReaderSettings;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 页脚渲染器：绘制底部电池、时间与页码。
 */
@NBSInstrumented
public class PageFooterRenderer {
    private int horizontalPadding = 0;
    private int batteryHeight = 0; // 电池高度
    private int batteryWidth = 0;  // 电池宽度

    /**
     * Recomputed on every drawFooter call; kept in fields only between calls.
     */
    private int currentPageNumber = 0; // 当前页码
    private int totalPageNumber = 0;   // 总页数

    private Paint footerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int bottomMargin;
    private Bitmap batteryBitmap;
    private Context context;
    private ReaderSettings settings;

    public PageFooterRenderer(Context context, ReaderSettings settings) {
        this.context = context;
        this.settings = settings;
        CommonUtils.dpToPx(context, 40.0F);
        horizontalPadding = CommonUtils.spToPx(context, 10);
        bottomMargin = CommonUtils.dpToPx(context, 18f);

        loadBatteryBitmap();
    }

    public void loadBatteryBitmap() {
        batteryBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), settings.batteryIcon);
        this.batteryWidth = batteryBitmap.getWidth();
        this.batteryHeight = batteryBitmap.getHeight();
    }

    /**
     * 绘制页脚
     *
     * @param canvas 画布
     * @param paint  绘制画笔
     * @param power  电量百分比
     * @param page   页面模型
     * @param width  页面宽度
     * @param height 页面高度
     */
    public void drawFooter(Canvas canvas, Paint paint, int power, TxtPage page, int width, int height) {
        // Converted from dp on each call, so the battery's left edge and the page label's right
        // edge share the same margin.
        int marginH = CommonUtils.dpToPx(context, settings.sideMargin);
        boolean hasAd = false;
        // advertType 1 counts as an ad only when there is a page with a chapter.
        if (settings != null && settings.advertType == 1 && page != null && page.chapter != null) {
            hasAd = true;
        }

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        // 电池与文字的垂直中线
        float baseline = height - bottomMargin;
        if (hasAd) {
            baseline = height - bottomMargin - CommonUtils.dpToPx(context, settings.bannerAdHeight);
        }

        // Centres the text's font box on the footer line. For example, top -30 and bottom 8 give
        // 19 - 8 = 11, so the drawing baseline is 11 px below that line.
        float textY = baseline + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;

        footerPaint.setDither(true);
        footerPaint.setFilterBitmap(true);
        footerPaint.setSubpixelText(true);

        //画电池
        Rect batteryRect = new Rect(marginH, (int) (baseline - batteryHeight / 2f),
                batteryWidth + marginH,
                (int) (baseline + batteryHeight / 2f));
        // The whole icon bitmap is drawn into a rectangle at the left margin, centred vertically
        // on the footer line.
        canvas.drawBitmap(batteryBitmap,
                new Rect(0, 0, batteryBitmap.getWidth(), batteryBitmap.getHeight()),
                batteryRect, footerPaint);

        //画电量
        int barWidth = batteryRect.right - batteryRect.left - 14; // 留出边框空间
        // The fill is inset 4 px and spans power percent of the icon width minus 14. For example,
        // a 60 px icon at power 50 gives barWidth 46 and a fill 23 px wide.
        int left = batteryRect.left + 4; // 内边距4
        int top = batteryRect.top + 4;
        int right = left + (barWidth * power / 100);
        int bottom = batteryRect.bottom - 4;

        // The fill uses the caller's paint, the same one used for the time and page label.
        canvas.drawRect(new Rect(left, top, right, bottom), paint);
        paint.setTextAlign(Paint.Align.LEFT);

        //画时间
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // Formatted from the clock on every draw as 24-hour hours and minutes, then placed
        // horizontalPadding to the right of the battery.
        String time = sdf.format(new Date(System.currentTimeMillis()));
        canvas.drawText(time, batteryRect.right + horizontalPadding, textY, paint);

        // Right alignment makes the label end exactly at width - marginH.
        paint.setTextAlign(Paint.Align.RIGHT);
        // The branches are tested in order, so a chapter with both showBookCover and showCover
        // takes the minus-one-and-two branch before the plain showCover one. For example, isQBook
        // false, showCover true, count 3 and index 10 show 3 of 9, while the default branch would
        // show 4 of 10.
        if (page != null) {
            TxtChapter chapter = page.chapter;
            if (chapter == null) {
                currentPageNumber = page.count + 1;
                totalPageNumber = page.index;
            } else if (!chapter.isQBook && chapter.showCover) {
                currentPageNumber = page.count;
                totalPageNumber = page.index - 1;
            } else if (chapter.isQBook && chapter.showBookCover && chapter.showCover) {
                currentPageNumber = page.count - 1;
                totalPageNumber = page.index - 2;
            } else if (chapter.isQBook && chapter.showBookCover && !chapter.showCover) {
                currentPageNumber = page.count;
                totalPageNumber = page.index - 1;
            } else if (chapter.isQBook && chapter.showCover) {
                currentPageNumber = page.count;
                totalPageNumber = page.index - 1;
            } else {
                currentPageNumber = page.count + 1;
                totalPageNumber = page.index;
            }
        } else {
            // Without a page, both numbers show as 0.
            currentPageNumber = 0;
            totalPageNumber = 0;
        }

        // The string resource is filled with the current page first and the total second.
        String pageTxt = String.format(context.getString(R.string.txt_sdk_page_number), currentPageNumber, totalPageNumber);
        canvas.drawText(pageTxt, width - marginH, textY, paint);
    }
}
