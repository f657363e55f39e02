/*
 * Draws laid-out text, images, backgrounds and borders of a reader page onto an Android Canvas,
 * and measures strings for layout. One TextPaint carries the current font size, style and colour
 * for text, background fills and mark lines. A separate fill paint serves the page background,
 * circles and rectangles. preloadDrawResources, or updateTextaint plus updatePageSize, must set
 * font size, margins and page size before drawing, because drawBackground clamps to those values.
 * Element text and background colours outside day mode have each RGB channel inverted.
 */
package net.nightwhistler.htmlspanner.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.sdk.EpubReaderManager;
import com.sdk.ZLColor;
import com.peltario.epubreader.epub.Border;
import com.peltario.epubreader.epub.StyleRule;
import com.peltario.epubreader.epub.value.BorderStyleValue;
import com.peltario.epubreader.epub.value.ColorValue;
import com.peltario.epubreader.util.StringMeasureUtil;
import com.peltario.epubreader.view.BookViewManager;

import app.util.AppUtils;

import net.nightwhistler.htmlspanner.style.BorderStyleEntity;

public class BLAndroidPaintContext {

    public TextPaint mTextPaint;
    /**
     * Its colour is set only by drawBookViewBackgroud(Canvas, int), so fillCircle and
     * fillRectangle use whatever colour that call left.
     */
    private final Paint myFillPaint = new Paint();
    private int mBaseFontSize;
    public int mVerticalMargin;
    public int mHorizionMargin;
    public int mScreenWidth;
    public int mScreenHeight;
    /**
     * Descent of mTextPaint at its current size, rounded to whole pixels.
     */
    private int mDescent;

    public BLAndroidPaintContext() {
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mDescent = 0;
    }

    public int getDescentInternal() {
        return mDescent;
    }

    protected int getStringHeightInternal() {
        // Adding 0.5 before truncating leaves an integer size unchanged, e.g. 16 stays 16.
        return (int) (mBaseFontSize + 0.5f);
    }
    public void preloadDrawResources(int fontSize, int vMargin, int hMargin, int screenWidth, int screenHeight) {
        mBaseFontSize = fontSize;
        mTextPaint.setTextSize(mBaseFontSize);
        // Descent is read after setTextSize so it matches the new size; rounding gives 4 for 4.3
        // and 5 for 4.6.
        mDescent = (int) (mTextPaint.descent() + 0.5f);
        mVerticalMargin = vMargin;
        mHorizionMargin = hMargin;
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
    }

    public void updateTextaint(boolean blod, boolean italic, int fontSize, boolean withUnderline, boolean withStrikethru, String family) {
        mBaseFontSize = fontSize;
        mTextPaint.setTextSize(fontSize);
        mTextPaint.setStrikeThruText(withStrikethru);
        // Descent is taken before the typeface below is set, so it reflects the earlier typeface
        // at the new size.
        mDescent = (int) (mTextPaint.descent() + 0.5f);
        mTextPaint.setFakeBoldText(blod);
        // A null family falls back to monospace; bold is produced with fake bold rather than a
        // bold typeface.
        if(family == null) {
            mTextPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, italic? Typeface.ITALIC : Typeface.NORMAL));
        } else {
            mTextPaint.setTypeface(Typeface.create(family, italic? Typeface.ITALIC : Typeface.NORMAL));
        }
    }

    public void updatePageSize(int width, int height) {
        mScreenWidth = width;
        mScreenHeight = height;
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
    }

    /**
     * node.style is dereferenced, so it must be non-null. A colour of 0 counts as unset: day mode
     * then uses black, other modes a fixed grey, and any other colour is inverted via reverColor.
     */
    public void setTextColor(BLElement node) {

        int color = Color.BLACK;
        if (node.style.getColorValue(StyleRule.StylePropertyKind.COLOR) != null) {
            color = node.style.getColorValue(StyleRule.StylePropertyKind.COLOR).getColor();
        }
        if(BookViewManager.getInstance().getThemeMode() == EpubReaderManager.ThemeMode.DayLight) {
            setTextColor(color == 0 ? Color.BLACK : color);
        } else {
            setTextColor(color == 0 ? Color.parseColor("#6b6b6b") : reverColor(color));
        }
    }

    public void setTextShadow(BorderStyleEntity.TextShadow shadow) {
        // Clears any shadow layer; the shadow argument is not read.
        mTextPaint.clearShadowLayer();
    }

    public void setTextShadow(int hShadow, int vShadow, int radius, int color) {
        // setShadowLayer takes radius first, then the x and y offsets.
        mTextPaint.setShadowLayer((float) radius, (float) hShadow, (float) vShadow, color);
    }

    private void drawTextLine() {}

    public void drawTextElement(BLTextWord element, Canvas c, BLTextLine textLine) {
        if(element == null || c == null) {
            return;
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        int vLineTop = textLine.yEnd;
        int vLineHeight = element.height;
        int vElementTop = element.yEnd / 2;
        float adjustTop = AppUtils.divideFloat(vLineTop, vLineHeight, 2, vElementTop);
        // The offset equals -(top+bottom)/2, which centres the glyph box on adjustTop; with top
        // -20 and bottom 5 the baseline sits 7.5 below adjustTop.
        float ty = adjustTop + fm.bottom / 2 - fm.top / 2 - fm.bottom;
        // The line keeps the lowest baseline seen so far, and the underline and background bottom
        // are drawn from it.
        textLine.baseLine = Math.max(ty, textLine.baseLine);
        int fontSize = mBaseFontSize;
        // Background first: drawBackground recolours mTextPaint, and setTextColor afterwards
        // restores the text colour.
        drawBackground(element, textLine, c);
        setTextColor(element);

        if (element.isSubScription) {
            // Integer division happens before widening to float, so 17 gives 68/5 = 13. The
            // reduced size stays on the paint and in mBaseFontSize until updateTextaint or
            // preloadDrawResources sets it again.
            float out = fontSize * 4 / 5;
            mTextPaint.setTextSize(out);
            mBaseFontSize = (int) out;
            mDescent = (int) (mTextPaint.descent() + 0.5f);
            // y grows downward, so subscript moves down by the new size and superscript moves up.
            ty += out;
        } else if (element.isSupScription) {
            float inner =  fontSize * 4 / 5;
            mTextPaint.setTextSize(inner);
            mBaseFontSize = (int) inner;
            mDescent = (int) (mTextPaint.descent() + 0.5f);
            ty -= inner;
        }

        c.drawText(element.text, element.xStart, ty, mTextPaint);

        // A mark takes priority over underline. It turns mTextPaint blue, which stays until the
        // next setTextColor; underline instead uses its own 4-pixel stroke paint in the text
        // colour.
        if (element.isMarked) {
            mTextPaint.setColor(Color.BLUE);
            c.drawLine(element.xStart, textLine.baseLine + textLine.decent, element.xEnd + 1, textLine.baseLine + textLine.decent, mTextPaint);
        } else if (element.isUnderLine) {
            Paint lp = new Paint(Paint.ANTI_ALIAS_FLAG);
            lp.setColor(mTextPaint.getColor());
            lp.setStyle(Paint.Style.STROKE);
            lp.setStrokeWidth(4);
            c.drawLine(element.xStart, textLine.baseLine + textLine.decent,
                    element.xEnd + 1, textLine.baseLine + textLine.decent, lp);
        }
    }

    public void drawImageElement(BLTextImage element, Canvas c) {
        if(element == null || c == null) {
            return;
        }
        Bitmap src = element.getSrcBitmap();
        int x = element.yEnd / 2;

        int top = element.yStart ;
        int left = top / 2;
        // The bitmap is drawn at its own pixel size with its top-left at (xStart, yStart); a null
        // bitmap draws nothing.
        if (src != null) {
            c.drawBitmap(src, element.xStart, element.yStart, mTextPaint);
        }
    }

    public void drawBookViewBackgroud(Canvas c, int color) {
        myFillPaint.setColor(color);
        // Covers the whole page from (0,0), ignoring margins.
        c.drawRect(0, 0, mScreenWidth, mScreenHeight, myFillPaint);
    }

    public void drawBookViewBackgroud(Canvas c, Bitmap bkImage) {
        c.drawBitmap(bkImage, 0, 0, null);
    }

    public void drawBackground(BLElement elem, BLTextLine textLine, Canvas c) {
        ColorValue cv = elem.style == null ? null : elem.style.getColorValue(StyleRule.StylePropertyKind.BACKGROUND_COLOR);
        // No style, no background colour or a colour of 0 means no fill.
        if (elem.style == null || cv == null || cv.getColor() == 0) {
            return;
        }
        int color = cv.getColor();
        if(BookViewManager.getInstance().getThemeMode() == EpubReaderManager.ThemeMode.DayLight) {
            mTextPaint.setColor(color);
        } else {
            mTextPaint.setColor(reverColor(color));
        }
        // A baseline of 0 is treated as not yet computed, so the same centring formula sets it
        // here.
        if (textLine.baseLine == 0) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            int vLineTop = textLine.yEnd;
            int vElementTop = 2;

            float adjustTop =  AppUtils.divideFloat(vLineTop,elem.height, vElementTop,elem.yEnd / 2);
            float ty = adjustTop + fm.bottom / 2 - fm.top / 2 - fm.bottom;
            textLine.baseLine = ty;
        }
        // Edges are clamped inside the margins. With hMargin 20 and width 1080, xStart 10 and xEnd
        // 1100 become 20 and 1060.
        int left = elem.xStart > mHorizionMargin ? elem.xStart : mHorizionMargin;
        int right = elem.xEnd < mScreenWidth - mHorizionMargin ? elem.xEnd : mScreenWidth - mHorizionMargin;
        int startY = elem.yStart > mVerticalMargin ? elem.yStart : mVerticalMargin;
        float heightY = textLine.baseLine + textLine.decent;
        float height = heightY < mScreenHeight - mVerticalMargin ? heightY : mScreenHeight - mVerticalMargin;
        // Skips the fill when the clamped area has no height or the element is a lone newline;
        // elem.text must be non-null.
        if (startY < height  && !elem.text.equalsIgnoreCase("\n")) {
            c.drawRect(left, startY, right, height, mTextPaint);
        }
    }

    /**
     * Builds one side of a border as a path, drawn with the caller's paint. Vertical extent runs
     * from yStart minus style.paddingTop to the line baseline plus style.paddingBottom. An
     * unmatched direction draws an empty path.
     */
    public void drawBorderElement(BLTextWord element, Canvas c, BorderStyleValue.BorderStyleType type,
                                  int widthInfo, Border.BorderDirection direction, BLTextView view, BLTextLine textLine, Paint paint) {
        if(element == null || c == null) {
            return;
        }

        int xLeft = element.xStart;
        int xRight = element.xEnd;
        int yTop = element.yStart;
        int yBottom = (int) textLine.baseLine;
        Path dst = new Path();
        if (Border.BorderDirection.BORDER_DIRECTION_LEFT == direction) {
            dst.moveTo(xLeft, yTop - element.style.paddingTop);
            dst.lineTo(xLeft, yBottom + element.style.paddingBottom);
            if (BorderStyleValue.BorderStyleType.BORDER_STYLE_TYPE_DOUBLE == type) {
                dst.moveTo(xLeft + widthInfo * 2, yTop - element.style.paddingTop);
                dst.lineTo(xLeft + widthInfo * 2, yBottom + element.style.paddingBottom);
            }
        } else if (Border.BorderDirection.BORDER_DIRECTION_RIGHT == direction) {
            dst.moveTo(xRight, yTop - element.style.paddingTop);
            dst.lineTo(xRight, yBottom + element.style.paddingBottom);
            if (BorderStyleValue.BorderStyleType.BORDER_STYLE_TYPE_DOUBLE == type) {
                dst.moveTo(xRight - widthInfo * 2, yTop - element.style.paddingTop);
                dst.lineTo(xRight - widthInfo * 2, yBottom + element.style.paddingBottom);
            }
        } else if (Border.BorderDirection.BORDER_DIRECTION_BOTTOM == direction) {
            dst.moveTo(xLeft, yBottom + element.style.paddingBottom);
            dst.lineTo(xRight, yBottom + element.style.paddingBottom);
            if (BorderStyleValue.BorderStyleType.BORDER_STYLE_TYPE_DOUBLE == type) {
                dst.moveTo(xLeft, yBottom + widthInfo * 2 + element.style.paddingBottom);
                dst.lineTo(xRight, yBottom + widthInfo * 2 + element.style.paddingBottom);
            }
        } else if (Border.BorderDirection.BORDER_DIRECTION_TOP == direction) {
            dst.moveTo(xLeft, yTop - element.style.paddingTop);
            dst.lineTo(xRight, yTop - element.style.paddingTop);
            if (BorderStyleValue.BorderStyleType.BORDER_STYLE_TYPE_DOUBLE == type) {
                dst.moveTo(xLeft, yTop - widthInfo * 2 - element.style.paddingTop);
                dst.lineTo(xRight, yTop - widthInfo * 2 - element.style.paddingTop);
            }
        }
        c.drawPath(dst, paint);
    }


    public void fillCircle(Canvas c, int x, int y, int radius) {
        c.drawCircle((float)x, (float)y, (float)radius, myFillPaint);
    }

    public void fillRectangle(Canvas c, int xmin, int ymin, int xmax, int ymax) {
        // Corners may arrive in either order and are swapped into min/max.
        if(xmax < xmin) {
            int s = xmin;
            xmin = xmax;
            xmax = s;
        }
        if(ymax < ymin) {
            int s = ymin;
            ymin = ymax;
            ymax = s;
        }
        // Max edges become inclusive, so (2,2,5,5) fills pixels 2 through 5, a 4x4 block.
        xmax += 1;
        ymax += 1;
        c.drawRect((float)xmin, (float)ymin, (float)xmax, (float)ymax, myFillPaint);
    }

    public int getWidthInternal(String string) {
        // Measures through StringMeasureUtil at mBaseFontSize, not with mTextPaint.
        return StringMeasureUtil.getStringWidth(string, mBaseFontSize);
    }

    public int getSpaceWidthInternal() {
        float count = mTextPaint.measureText(" ", 0, 1);
        return (int) (count + 0.5f);
    }

    public int getCharHeightInternal(char chr) {
        Rect rect = new Rect();
        char [] ch = {chr} ;
        mTextPaint.getTextBounds(ch, 0,1, rect);
        // Height of the tight glyph bounds at the current paint size.
        return rect.bottom - rect.top;
    }

    public int reverColor(ZLColor colorValue){
        int color = Color.BLACK;
        try {
            // Each channel becomes 255 minus itself, with full alpha. Channels 16, 32, 48 give
            // rgb(239,223,207); on an exception the result is black.
            color = Color.rgb(255-colorValue.Red, 255-colorValue.Green, 255-colorValue.Blue);
        }  catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    public int reverColor(int color) {
        ZLColor colorValue = null;
        try {
            // On an exception the input colour is returned unchanged.
            colorValue = new ZLColor(color);
            color = Color.rgb(255-colorValue.Red, 255-colorValue.Green, 255-colorValue.Blue);
        }  catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }
}
