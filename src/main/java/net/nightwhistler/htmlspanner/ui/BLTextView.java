package net.nightwhistler.htmlspanner.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.peltario.epubreader.epub.Border;
import com.peltario.epubreader.epub.StyleConfigure;
import com.peltario.epubreader.epub.StyleRule.StylePropertyKind;
import com.peltario.epubreader.epub.value.ColorValue;
import com.peltario.epubreader.epub.value.DecorationValue;
import com.peltario.epubreader.epub.value.FontStyleValue;
import com.peltario.epubreader.epub.value.FontWeightValue;
import com.peltario.epubreader.event.BLViewEnums;
import com.peltario.epubreader.util.AndroidColorUtil;
import com.peltario.epubreader.util.BatteryUtil;
import com.peltario.epubreader.view.BookView;
import com.peltario.epubreader.view.BookViewManager;
import com.sdk.EpubReaderManager;
import com.sdk.Setting;
import com.sdk.ZLColor;

import java.util.ArrayList;
import java.util.List;

import net.nightwhistler.htmlspanner.style.TextPageGenerator;

/**
 * Draws the pages TextPageGenerator laid out: box backgrounds and borders, the text and pictures
 * of each line, and the page header (chapter title) and footer (time, battery, page number). It
 * holds the page list of the chapter and which page is the current one; previous and next pages
 * are drawn relative to it.
 */
public class BLTextView {
    public boolean isNext = true;
    public boolean isSwitchChapter = false;
    /** Scroll offset in vertical scroll mode. */
    public int currentY = 0;

    private final BookView mBookView;
    private final TextPageGenerator mTextPageGenerator;
    private final BLAndroidPaintContext mDrawContext;
    private final BatteryUtil mBatteryUtil = new BatteryUtil();
    private final Paint mBoxPaint = new Paint();
    private final int mVerticalMargin;
    private final int mHorizontalMargin;
    private int mWidth;
    private int mHeight;
    private final int mTextSize;

    private List<BLTextPage> mPages = new ArrayList<BLTextPage>();
    private int mCurrentIndex = 0;
    private String mTitle = "";
    private String mTime = "";
    private int mBatteryLevel = 100;
    private boolean mVerticalMode = false;
    private String mScrollPageNumber = "";

    public BLTextView(BookView bookView, TextPageGenerator textPageGenerator, BLAndroidPaintContext paintContext,
                      int verticalMargin, int horizontalMargin, int width, int height, int textSize) {
        mBookView = bookView;
        mTextPageGenerator = textPageGenerator;
        mVerticalMargin = verticalMargin;
        mHorizontalMargin = horizontalMargin;
        mWidth = width;
        mHeight = height;
        mTextSize = textSize;
        // Drawing has its own paint, so a pagination running in the background does not change
        // the font of a page being drawn.
        mDrawContext = new BLAndroidPaintContext();
        mDrawContext.preloadDrawResources(textSize, verticalMargin, horizontalMargin, width, height);
        mBoxPaint.setAntiAlias(true);
    }

    public boolean isScrollAnimationProvider() {
        return mBookView.isScrollANimationProvider();
    }

    public void switchPageMode(boolean vertical) {
        mVerticalMode = vertical;
        currentY = 0;
    }

    public void updatePageSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        mDrawContext.updatePageSize(width, height);
        mBatteryUtil.updatePageSize(width, height);
    }

    public void preloadPageData(int index, List<BLTextPage> pages) {
        mPages = pages != null ? pages : new ArrayList<BLTextPage>();
        mCurrentIndex = Math.max(0, Math.min(index, mPages.size() - 1));
    }

    /** pageNum is 1-based. */
    public void setTextPage(BLViewEnums.PageIndex index, int pageNum) {
        if (mPages.isEmpty()) {
            return;
        }
        mCurrentIndex = Math.max(0, Math.min(pageNum - 1, mPages.size() - 1));
    }

    public BLTextPage getCurrentTextPage() {
        if (mPages.isEmpty() || mCurrentIndex >= mPages.size()) {
            return null;
        }
        return mPages.get(mCurrentIndex);
    }

    public boolean canScroll(BLViewEnums.PageIndex index) {
        switch (index) {
            case next:
                return mCurrentIndex + 1 < mPages.size();
            case previous:
                return mCurrentIndex > 0 && !mPages.isEmpty();
            default:
                return true;
        }
    }

    public void onScrollingFinished(BLViewEnums.PageIndex index) {
        currentY = 0;
    }

    public void setTitle(String title) {
        mTitle = title != null ? title : "";
    }

    public void setTime(String time) {
        mTime = time != null ? time : "";
    }

    public void setBatteryLevel(int level) {
        mBatteryLevel = level;
    }

    /** Vertical scroll mode shows one long page; its number is the share of it scrolled. */
    public void setPageNumber(BLTextPage page) {
        setScrollPageNumber();
    }

    public void setScrollPageNumber() {
        int total = 0;
        BLTextPage page = mTextPageGenerator.getScrollTextPage();
        if (page != null && !page.getLines().isEmpty()) {
            total = page.getLines().get(page.getLines().size() - 1).y;
        }
        int percent = total > 0 ? Math.min(100, currentY * 100 / Math.max(1, total)) : 0;
        mScrollPageNumber = percent + "%";
    }

    public boolean isImageElementLine(BLTextLine line) {
        List<BLElement> elements = line.getElementList();
        return !elements.isEmpty() && elements.get(0) instanceof BLTextImage;
    }

    /** The page colour in scroll mode, where pages are not drawn on cached bitmaps. */
    public void drawBackground(Setting setting) {
        if (setting != null && setting.getBackground() != null) {
            mBoxPaint.setColor(AndroidColorUtil.rgb(setting.getBackground()));
        }
    }

    public void drawViewWithBackground(Canvas canvas) {
        Setting setting = BookViewManager.getInstance().getViewSetting();
        ZLColor background = setting != null ? setting.getBackground() : null;
        if (mBookView.mBackgroundBitmap != null && !mBookView.mBackgroundBitmap.isRecycled()) {
            canvas.drawBitmap(mBookView.mBackgroundBitmap, 0, currentY, null);
        } else if (background != null) {
            canvas.drawColor(AndroidColorUtil.rgb(background));
        }
        BLTextPage page = mTextPageGenerator.getScrollTextPage();
        if (page != null) {
            drawLines(canvas, page);
        }
        drawHeaderAndFooter(canvas, mScrollPageNumber, currentY);
    }

    public void paint(Canvas canvas, BLViewEnums.PageIndex index) {
        int pageIndex = mCurrentIndex;
        if (index == BLViewEnums.PageIndex.next) {
            pageIndex++;
        } else if (index == BLViewEnums.PageIndex.previous) {
            pageIndex--;
        }
        if (pageIndex < 0 || pageIndex >= mPages.size()) {
            return;
        }
        BLTextPage page = mPages.get(pageIndex);
        if (page.isCoverPage) {
            Bitmap cover = mBookView.getBookViewSnapshot();
            if (cover != null) {
                canvas.drawBitmap(cover, 0, 0, null);
            }
            return;
        }
        drawBoxes(canvas, page);
        drawLines(canvas, page);
        drawHeaderAndFooter(canvas, (pageIndex + 1) + "/" + mPages.size(), 0);
    }

    private void drawHeaderAndFooter(Canvas canvas, String pageText, int y) {
        float fontSize = mBatteryUtil.sp2px(mBookView.getContext(), 12);
        mBatteryUtil.setParameters(mTitle, mTime, pageText, canvas, mBookView.getContext(), fontSize, mBatteryLevel,
                BookViewManager.getInstance().getThemeMode(), y);
    }

    private void drawLines(Canvas canvas, BLTextPage page) {
        for (BLTextLine line : new ArrayList<BLTextLine>(page.getLines())) {
            line.baseLine = 0;
            for (BLElement element : new ArrayList<BLElement>(line.getElementList())) {
                if (element instanceof BLTextImage) {
                    mDrawContext.drawImageElement((BLTextImage) element, canvas);
                } else if (element instanceof BLTextWord && element.style != null && !"\n".equals(element.text)
                        && !"\ufffd".equals(element.text) && !"\ufffe".equals(element.text)) {
                    applyFont(element);
                    mDrawContext.drawTextElement((BLTextWord) element, canvas, line);
                }
            }
        }
    }

    private void applyFont(BLElement element) {
        StyleConfigure style = element.style;
        FontStyleValue fontStyle = style.getFontStyleValue(StylePropertyKind.FONT_STYLE);
        FontWeightValue fontWeight = style.getFontWeightValue(StylePropertyKind.FONT_WEIGHT);
        DecorationValue decoration = style.getDecorationValue(StylePropertyKind.TEXT_DECORATION);
        boolean italic = fontStyle != null && fontStyle.getFontStyle() == FontStyleValue.FontStyle.FONT_STYLE_ITALIC;
        boolean bold = fontWeight != null && fontWeight.getWeight() > 400;
        boolean strike = decoration != null && decoration.getType() == DecorationValue.DecorationType.DECORATION_TYPE_LINE_THROUGH;
        boolean underline = decoration != null && decoration.getType() == DecorationValue.DecorationType.DECORATION_TYPE_UNDERLINE;
        mDrawContext.updateTextaint(bold, italic, element.fontSize > 0 ? element.fontSize : mTextSize, underline, strike, null);
    }

    /** Backgrounds and borders of the blocks that show on this page. */
    private void drawBoxes(Canvas canvas, BLTextPage page) {
        int pageBottom = mHeight - mVerticalMargin;
        boolean night = BookViewManager.getInstance().getThemeMode() != EpubReaderManager.ThemeMode.DayLight;
        for (StyleConfigure box : new ArrayList<StyleConfigure>(mTextPageGenerator.getBackgroundList())) {
            if (!onPage(box, page)) {
                continue;
            }
            ColorValue color = box.getColorValue(StylePropertyKind.BACKGROUND_COLOR);
            if (color == null || color.getColor() == 0) {
                continue;
            }
            mBoxPaint.setStyle(Paint.Style.FILL);
            mBoxPaint.setColor(night ? mDrawContext.reverColor(color.getColor()) : color.getColor());
            canvas.drawRect(box.startX, top(box, page), box.endX, bottom(box, page, pageBottom), mBoxPaint);
        }
        for (StyleConfigure box : new ArrayList<StyleConfigure>(mTextPageGenerator.getBorderList())) {
            Border border = box.getBorder();
            if (border == null || !onPage(box, page)) {
                continue;
            }
            int top = top(box, page);
            int bottom = bottom(box, page, pageBottom);
            mBoxPaint.setStyle(Paint.Style.STROKE);
            drawSide(canvas, border.top, box.startX, top, box.endX, top, box.start >= page.start, night);
            drawSide(canvas, border.bottom, box.startX, bottom, box.endX, bottom, box.end <= page.end, night);
            drawSide(canvas, border.left, box.startX, top, box.startX, bottom, true, night);
            drawSide(canvas, border.right, box.endX, top, box.endX, bottom, true, night);
        }
    }

    private void drawSide(Canvas canvas, Border.BorderSide side, int x1, int y1, int x2, int y2, boolean shown, boolean night) {
        if (side == null || !shown) {
            return;
        }
        int color = side.color != null && side.color.getColor() != 0 ? side.color.getColor() : 0xFF000000;
        mBoxPaint.setColor(night ? mDrawContext.reverColor(color) : color);
        mBoxPaint.setStrokeWidth(Math.max(1, mTextPageGenerator.getBorderPxValue(side.width, mBookView.getContext(), mTextSize)));
        canvas.drawLine(x1, y1, x2, y2, mBoxPaint);
    }

    private static boolean onPage(StyleConfigure box, BLTextPage page) {
        return box.start >= 0 && box.start < page.end && box.end > page.start;
    }

    private int top(StyleConfigure box, BLTextPage page) {
        return box.start >= page.start ? box.startY : mVerticalMargin;
    }

    private int bottom(StyleConfigure box, BLTextPage page, int pageBottom) {
        return box.end <= page.end ? box.endY : pageBottom;
    }

    public void releaseResouce() {
        mPages = new ArrayList<BLTextPage>();
        mCurrentIndex = 0;
        currentY = 0;
    }
}
