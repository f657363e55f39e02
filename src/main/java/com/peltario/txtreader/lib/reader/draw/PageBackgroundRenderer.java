/*
 * Draws one reader page onto a canvas in a fixed order: the background, then the chapter-title
 * glyphs from page.elements in an enlarged paint, then an optional chapter image on title pages,
 * then the body glyphs from page.rows. The background is black in the night theme, the settings
 * wallpaper scaled to the page, or a solid settings colour. Each glyph is drawn one character at a
 * time from its offset into a source string. A highlight rectangle is painted before a selected
 * glyph, so the glyph sits on top of it. The scaled wallpaper is cached in scaledBackground
 * between calls; scaleBackground and rescaleBackground refresh it on size changes, and
 * drawBackground builds it if it is still missing.
 */
package com.peltario.txtreader.lib.reader.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.peltario.txtreader.lib.cover.ChapterImageLayout;
import com.peltario.txtreader.lib.model.PageElement;
import com.peltario.txtreader.lib.model.PageRow;
import com.peltario.txtreader.lib.model.TxtPage;
import com.peltario.txtreader.lib.reader.ReaderStateListener;
import com.peltario.txtreader.lib.settings.ReaderSettings;
import com.peltario.txtreader.lib.settings.Theme;
import com.peltario.txtreader.lib.view.horizontal.HorizontalPageView;

/**
 * 页面背景渲染器：绘制章节内容与背景壁纸。
 */
public class PageBackgroundRenderer {
    /**
     * Extra pixels added to the title paint's text size; the constructor sets it from 10 sp.
     */
    private int textSizeDelta = 0;
    private Context context;
    private ReaderSettings settings;
    private ReaderStateListener pageListener;
    /**
     * Cached wallpaper at page size; null makes drawBackground rebuild it from the settings
     * drawable on the next draw.
     */
    private Bitmap scaledBackground;
    /**
     * Paint for the highlight boxes behind selected glyphs; drawPageContent resets its colour from
     * highlightColor on every call.
     */
    private Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String highlightColor = "#9e9d89";

    public PageBackgroundRenderer(Context context, ReaderSettings settings) {
        this.context = context;
        this.settings = settings;
        // Converted from sp, so the title enlargement follows the device's font scale.
        textSizeDelta = CommonUtils.spToPx(context, 10);
    }

    /**
     * Always clears the cache first; with no wallpaper in settings it stays null and
     * drawBackground falls back to the background colour. The cast requires the drawable to be a
     * BitmapDrawable, otherwise it throws ClassCastException.
     */
    public void scaleBackground(int width, int height) {
        scaledBackground = null;
        Drawable background = settings.getBackgroundDrawable();
        if (background != null) {
            background.setBounds(0, 0, width, height);
            Bitmap oldBitmap = ((BitmapDrawable)background).getBitmap();
            scaledBackground = CommonUtils.scaleBitmap(oldBitmap, width, height);
        }
    }

    /**
     * The night theme returns before the wallpaper is read, so the cache is neither built nor used
     * in that mode.
     */
    public void drawBackground(Canvas cv, int width, int height, Paint paint) {
        if (settings.getTheme() == Theme.NIGHT_LIGHT) {
            cv.drawColor(Color.parseColor("#000000"));
            return;
        }
        Drawable background = settings.getBackgroundDrawable();

        if (background != null) {
            background.setBounds(0, 0, width, height);
            long start = System.currentTimeMillis();
            // Lazily builds the cache when scaleBackground was not called or found no wallpaper at
            // that time.
            if (scaledBackground == null) {
                Bitmap oldBitmap = ((BitmapDrawable)background).getBitmap();
                scaledBackground = CommonUtils.scaleBitmap(oldBitmap, width, height);
                if (oldBitmap != null && !oldBitmap.isRecycled()) {
                    oldBitmap.isRecycled();
                }
            }

            // A null source rect draws the whole cached bitmap stretched into the full page
            // rectangle.
            cv.drawBitmap(scaledBackground, null, new RectF(0, 0, width, height), paint);
            Log.d("reader_dev", "画背景用时========================="+(System.currentTimeMillis()-start));
        } else {
            cv.drawColor(settings.getBackgroundColor());
        }
    }

    /**
     * Returns without drawing anything, background included, when paint is null; page must be
     * non-null. The title elements index into text, and the body rows index into page.title.
     */
    public void drawPageContent(Canvas cv, TxtPage page, String text, Paint paint, int width, int height) {
        if (paint == null) return;
        drawBackground(cv, width, height, paint);
        selectionPaint.setColor(Color.parseColor(highlightColor));

        // The title pass runs only when there is both source text and at least one title element.
        if (!TextUtils.isEmpty(text) && page.elements != null && !page.elements.isEmpty()) {
            // Works on a copy, so the size and colour changes stay out of the caller's paint,
            // which the body pass still uses.
            Paint tmpPaint = new Paint(paint);
            tmpPaint.setTextSize(paint.getTextSize() + textSizeDelta);
            // Chapters with isQBook false use the settings title colour, else the settings text
            // colour. isQBook chapters in the day theme use qTitleColor, then the settings title
            // colour, then black. All other isQBook chapters get #666666.
            if(!TextUtils.isEmpty(settings.titleColor) && !page.chapter.isQBook){
                tmpPaint.setColor(Color.parseColor(settings.titleColor));
            }else if(!page.chapter.isQBook){
                tmpPaint.setColor(Color.parseColor(settings.textColor));
            }else  if(settings.getTheme() == Theme.DAY_LIGHT){
                if(!TextUtils.isEmpty(page.chapter.qTitleColor)){
                    tmpPaint.setColor(Color.parseColor(page.chapter.qTitleColor));
                }else if(!TextUtils.isEmpty(settings.titleColor)){
                    tmpPaint.setColor(Color.parseColor(settings.titleColor));
                } else{
                    tmpPaint.setColor(Color.parseColor("#000000"));
                }
            }else{
                tmpPaint.setColor(Color.parseColor("#666666"));;
            }
            // fm.top is negative, so bounds.top - fm.top puts the baseline below the element's top
            // edge; for example, top 100 with fm.top -30 gives a baseline at 130.
            Paint.FontMetrics fm = tmpPaint.getFontMetrics();
            float elemTop = 0;

            int totalTitleWidth = 0;
            float startTitleLeftEx = 0;

            int titleOffset = 0;
            // When qImagePosition is 13, the title is shifted by pageIndex minus the summed
            // element widths. For 121, 122 or 123, it is shifted by half of each instead. With
            // pageIndex 1000 and widths summing to 400, that gives 600 or 300. A negative shift is
            // clamped to 0, and any other position keeps 0.
            if (page.chapter.isQBook && page.chapter.drawChapterName && page.chapter.drawChapterImg) {
                for (PageElement e : page.elements) {
                    totalTitleWidth += (e.bounds.right - e.bounds.left);
                }
                // The x where drawing restarts once a title element's left edge reaches pageIndex.
                startTitleLeftEx = page.elements.get(0).bounds.left;
                // 根据章节图片位置调整标题偏移
                int position = page.chapter.qImagePosition;
                if (position == 13) {
                    titleOffset = page.pageIndex - totalTitleWidth;
                    if (titleOffset < 0) {
                        titleOffset = 0;
                    }
                } else if (position == 121 || position == 122 || position == 123) {
                    titleOffset = page.pageIndex / 2 - totalTitleWidth / 2;
                    if (titleOffset < 0) {
                        titleOffset = 0;
                    }
                }
            }
            for (PageElement e : page.elements) {
                int left = e.bounds.left;
                elemTop = e.bounds.top - fm.top;  // 使用元素的实际top位置

                // The offset bounds check keeps substring inside text. Full-width and half-width
                // spaces are drawn but never get a highlight box.
                if (e.highlighted && e.offset >= 0 && e.offset + 1 <= text.length()) {
                    int index = (int)e.offset;
                    String sub = text.substring(index, index+1);
                    boolean isSpaceOrEmpty = TextUtils.isEmpty(sub) ||
                            TextUtils.equals(sub, "　") || // 全角空格
                            TextUtils.equals(sub, " ");  // 半角空格
                    // paddedBounds takes priority; the plain bounds are used only when it is null.
                    if (!isSpaceOrEmpty && e.paddedBounds != null) {
                        // 填充区域的高亮
                        Rect drawRect = e.paddedBounds;
                        cv.drawRect(new Rect(drawRect.left, drawRect.top, drawRect.right, drawRect.bottom), selectionPaint);
                    } else if (!isSpaceOrEmpty && e.paddedBounds == null) {
                        // 原始区域的高亮
                        Rect drawRect = e.bounds;
                        cv.drawRect(new Rect(drawRect.left, drawRect.top, drawRect.right, drawRect.bottom), selectionPaint);
                    }
                }

                // Once an element's left edge is at or past pageIndex, titleOffset becomes 0 for
                // it and for every later element in this loop.
                if (e.offset >= 0 && e.offset + 1 <= text.length()) {
                    if (left >= page.pageIndex) {
                        left = (int) startTitleLeftEx;
                        titleOffset = 0;
                    }
                    int index = (int)e.offset;
                    // Uses the range overload of drawText to draw the single character at index
                    // without building a substring.
                    cv.drawText(text, index, index+1, left + titleOffset, elemTop, tmpPaint);

                }
            }
        }

        //章节封面
        if (page.chapter != null && page.chapter.isQBook && page.isTitlePage) {
            // Lays the image out against the full screen width. It is then drawn into the
            // rectangle held in ChapterImageLayout.imageBounds as left, top, right and bottom.
            int contentWidth = CommonUtils.getScreenWidth(context);
            CommonUtils.getScreenHeight(context);

            Bitmap chapterImage = ChapterImageLayout.layoutChapterImage(page, contentWidth, settings, context);

            if (chapterImage != null) {
                if (chapterImage != null && !chapterImage.isRecycled() && ChapterImageLayout.imageBounds != null) {
                    try {
                        int[] bounds = ChapterImageLayout.imageBounds;
                        // An OutOfMemoryError here is caught, so the page still gets its body text
                        // without the image.
                        cv.drawBitmap(chapterImage, null, new Rect(bounds[0], bounds[1], bounds[2], bounds[3]), paint);
                    } catch (OutOfMemoryError oomError) {
                        // 内存不足时跳过章节图片
                    }
                }
            }
        }

        // Body text is drawn with the caller's paint unchanged; its metrics give the baseline
        // offset, as in the title pass.
        Paint.FontMetrics fmBase = paint.getFontMetrics();
        if (page.rows != null && !page.rows.isEmpty()) {
            for (PageRow row : page.rows) {
                for (PageElement e : row.elements) {
                    Rect pb = e.bounds;
                    String sub; 
                    // Body offsets are absolute, and subtracting page.startOffset gives the index
                    // into page.title. For example, startOffset 500, a title of length 300 and
                    // offset 650 give index 150, which passes the upper bound check.
                    if(e.offset >= 0 && e.offset + 1 <= page.title.length() + page.startOffset) {
                        sub = page.title.substring((int)(e.offset - page.startOffset), (int)((e.offset - page.startOffset)+1));
                        if (e.highlighted) {
                            // 跳过\r字符的背景绘制
                            if (!sub.equals("\r")) {
                                if (e.paddedBounds != null) {
                                    // 填充区域的高亮
                                    Rect drawRect = e.paddedBounds;
                                    cv.drawRect(new Rect(drawRect.left, drawRect.top, drawRect.right, drawRect.bottom), selectionPaint);
                                } else {
                                    // 原始区域的高亮
                                    Rect drawRect = pb;
                                    cv.drawRect(new Rect(drawRect.left, drawRect.top, drawRect.right, drawRect.bottom), selectionPaint);
                                }
                            }
                        }
                        cv.drawText(sub, pb.left, pb.top - fmBase.top, paint);
                    }
                }
            }
            if (pageListener != null) {
                HorizontalPageView v = (HorizontalPageView) pageListener;
            }
        }
    }

    public void setPageListener(ReaderStateListener l) {
        pageListener = l;
    }

    /**
     * Rescales the already cached bitmap rather than the settings drawable. With no cache it does
     * nothing, and drawBackground builds one at the next draw.
     */
    public void rescaleBackground(int width, int height) {
        if (scaledBackground != null) {
            scaledBackground = CommonUtils.scaleBitmap(scaledBackground, width, height);
        }
    }
}
