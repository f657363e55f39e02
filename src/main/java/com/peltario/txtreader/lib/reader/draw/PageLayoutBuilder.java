/*
 * Splits a chapter's text into pages of positioned characters for a text reader and reserves space
 * for ad blocks. buildPages walks the content one character at a time and builds TxtPage objects
 * holding PageRow rows of PageElement boxes. It uses breakWords for line-break hints, layoutTitle
 * for the chapter heading, and createAdRect, createEdgeAdRect and createFooterRect for ad
 * rectangles. justifyLines then stretches the rows of a finished page to the content width.
 * layoutTitle writes the imageHeight field and buildPages reads it back afterwards, so the builder
 * is stateful and each layoutTitle call resets that value.
 */
package com.peltario.txtreader.lib.reader.draw;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.dalnovia.linebreak.LineBreaker;
import com.peltario.txtreader.lib.model.PageElement;
import com.peltario.txtreader.lib.model.PageRow;
import com.peltario.txtreader.lib.model.TxtChapter;
import com.peltario.txtreader.lib.model.TxtPage;
import com.peltario.txtreader.lib.settings.PageStyle;
import com.peltario.txtreader.lib.settings.ReaderSettings;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PageLayoutBuilder {
    /**
     * Default top of the chapter title, 96dp in pixels; layoutTitle uses contentRect.top instead
     * when that is lower on screen.
     */
    public int topOffset;
    private LineBreaker lineBreaker;
    private ReaderSettings settings;
    private Context context;
    /**
     * Height of the chapter image area, written by layoutTitle. buildPages reads it into lineEnd
     * only after a layoutTitle call on the same page.
     */
    private int imageHeight = 0;
    /**
     * Extra size, 10sp in pixels, that layoutTitle adds to the body text size to get the title
     * font size.
     */
    private int textSizeExtra;

    /**
     * Turns the dp and sp constants into pixels once, using the given context's display metrics;
     * the context is also kept for screen-size lookups and for the line breaker's locale.
     */
    public PageLayoutBuilder(Context context, ReaderSettings settings) {
        this.context = context;
        this.settings = settings;
        topOffset = CommonUtils.dpToPx(context, 96);
        CommonUtils.dpToPx(context, 40);
        textSizeExtra = CommonUtils.spToPx(context,10);
    }

    /**
     * Maps the blend-ad alignment setting to a createAdRect position: 1 gives 0 (below three
     * rows), 2 gives 1 (middle) and 3 gives 2 (near the bottom). A missing settings object or any
     * other value picks one of 0, 1 or 2 at random on each call.
     */
    private int pickAdPosition() {
        if (settings == null) {
            return new Random().nextInt(3);
        }
        switch (settings.getBlendAdAlign()) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
        }
        return new Random().nextInt(3);
    }

    /**
     * Spreads the characters of each row so the row fills contentWidth, by moving the element
     * rectangles in place. text must be the same string the page was built from, because row
     * offsets index into it. A row's endOffset is an element count, so the substring has one
     * character per element.
     */
    public TxtPage justifyLines(TxtPage page,
                                String text,
                                Paint paint,
                                int contentWidth){
        // Cover pages have no rows to adjust, and pages with an ad block (isEmptyLine) are
        // returned unchanged.
        if(page.isFirst){
            return page;
        }
        //图片的调整不需要
        if(page.isEmptyLine){return page;}
        // The substring runs from startOffset for endOffset characters. For example, a row
        // starting at 120 with 25 elements covers text[120, 145).
        for (PageRow row : page.rows) {
            long start = row.startOffset;
            long end = row.startOffset + row.endOffset;
            String lineStr = text.substring((int) start,(int)end);
            if(TextUtils.isEmpty(lineStr)){continue;}
            float totalWidth = 0;
            // Indented lines are justified from the first non-blank character, so the leading
            // indent keeps its width. A line ending in a newline is the last line of a paragraph
            // and is left ragged.
            if(CommonUtils.startsWithIndent(lineStr)){
                if(CommonUtils.endsWithNewline(lineStr)){
                    continue;
                }

                String tmpStr = lineStr;
                if(!TextUtils.isEmpty(lineStr)){
                    char target = ' ';
                    int charCount = lineStr.length();
                    int charsFound = 0;
                    // Counts leading characters that are control or space characters (code point
                    // at most ' ') or ideographic spaces U+3000, and stops at the first other
                    // character.
                    for(int i = 0; i < charCount; i++){
                        //跳过行首的空白字符
                        if(((lineStr.charAt(i) <= target) || (lineStr.charAt(i) == '\u3000'))){
                            charsFound++;
                        }else{
                            break;
                        }
                    }
                    if(charsFound > 0){
                        tmpStr = lineStr.substring(charsFound,lineStr.length());
                    }
                }

                // Subtracting the indent width and then the body width leaves contentWidth minus
                // the width of the whole line, which is the free space to distribute.
                totalWidth = contentWidth - (paint.measureText(lineStr) - paint.measureText(tmpStr)) - paint.measureText(tmpStr);

                if(totalWidth <= 0){
                    continue;
                }
                // The free space is split evenly per body character. For example, 40px free over
                // 18 characters gives about 2.22px, so character i moves right by i*2.22px.
                float disX = totalWidth/tmpStr.length();
                for(int i =0 ; i<tmpStr.length(); i++){
                    // Skips the element slots of the leading blanks. With 20 characters and 2
                    // indent spaces, body character 0 maps to element 2.
                    int elIndex = lineStr.length() + i - tmpStr.length();
                    PageElement el = row.elements.get(elIndex);
                    if(el != null){
                        Rect elRect = el.bounds;
                        float left = disX*i + elRect.left;
                        // The left edge moves by disX*i and the right edge by disX*(i+1), so each
                        // box also widens by one disX share.
                        float right = disX*(i+1) + elRect.right;
                        el.bounds = new Rect((int)left,elRect.top,(int)right,elRect.bottom);
                    }
                }
            }else{
                //结尾不是换行符
                if(CommonUtils.endsWithNewline(lineStr)){
                    continue;
                }
                // For rows without an indent, the free space is measured against the trimmed text
                // but divided over the untrimmed length, so surrounding spaces also receive a
                // share.
                String tmpStr = lineStr.trim();
                float disX = (contentWidth - paint.measureText(tmpStr))/lineStr.length();
                for(int i =0 ; i<lineStr.length(); i++){
                    // The length terms cancel, so element i pairs with character i of the row.
                    int elIndex = lineStr.length() + i -lineStr.length();
                    PageElement el = row.elements.get(elIndex);
                    if(el != null){
                        Rect elRect = el.bounds;
                        float left = disX*i + elRect.left;
                        float right = disX*(i+1) + elRect.right;
                        el.bounds = new Rect((int)left,elRect.top,(int)right,elRect.bottom);
                    }
                }
            }
        }
        return page;
    }

    /**
     * Returns the ad rectangle for a text page inside rect. lineHeight, lineSpace and the line
     * count (passed as topOffset) place it on a row boundary. Position 0 sits below three rows, 1
     * near the middle and 2 near the bottom. Position 4 is a strip at the top. Any other value
     * returns null.
     */
    public Rect createAdRect(Rect rect, int lineHeight, int lineSpace, int adHight, int topOffset, int adPosition) {
        Rect adRect = null;
        switch (adPosition) {
            case 0:
                // Three rows and the two gaps between them. With rect.top 100, lineHeight 40 and
                // lineSpace 10 the ad starts at 100 + 120 + 20 = 240.
                int top3 = lineHeight * 3 + rect.top + lineSpace * 2;
                adRect = new Rect(rect.left, top3, rect.right, top3 + adHight);
                break;
            case 1:
                int i = countFittingLines(adHight, lineHeight, lineSpace);

                // Centres by rows: with 20 rows on the page and an ad covering 6, the ad starts
                // after 20/2 - 6/2 = 7 rows, at 7*40 + 100 + 6*10 = 440.
                int offset2 = topOffset / 2 - i / 2;

                int top2 = offset2 * lineHeight + rect.top + (offset2 - 1) * lineSpace;
                adRect = new Rect(rect.left, top2, rect.right, top2 + adHight);
                break;
            case 2:
                int adLines = countFittingLines(adHight, lineHeight, lineSpace);

                // Leaves two rows below the ad. With 20 rows and a 6-row ad the offset is 12, so
                // top = 12*40 + 100 + 11*10 = 690. If the ad is too tall, offset clamps to 0 and
                // top becomes rect.top - lineSpace.
                int offset = topOffset - 2 - adLines;
                if (offset < 0) {
                    offset = 0;
                }
                int top = offset * lineHeight + rect.top + (offset - 1) * lineSpace;
                adRect = new Rect(rect.left, top, rect.right, top + adHight);
                break;
            case 4:
                adRect = new Rect(rect.left, rect.top, rect.right, rect.top + adHight);
                break;
        }
        return adRect;
    }

    /**
     * Variant of createAdRect for the bottom-ad mode, where ads run from the left screen edge.
     * Position 0 starts one row below rect.top, 1 is centred on the screen, 2 keeps two rows free
     * below, 3 copies the whole rect for a standalone ad page, and 4 is a strip at rect.top. Other
     * values return null.
     */
    public Rect createEdgeAdRect(Rect rect, int lineHeight, int lineSpace, int adHight, int topOffset, int adPosition) {
        Rect adRect = null;
        switch (adPosition) {
            case 0:
                int top3 = rect.top + lineHeight;
                adRect = new Rect(0, top3, rect.right, top3 + adHight);
                break;
            case 1:
                // Centred on the full screen, not on rect. With a screen height of 2000 and an ad
                // of 300, the block spans 850 to 1150 across the full screen width.
                int i = CommonUtils.getScreenHeight(context)/2 - adHight / 2;

                adRect = new Rect(0, i, CommonUtils.getScreenWidth(context), CommonUtils.getScreenHeight(context)/2 + adHight / 2);
                break;
            case 2:
                int adLines = countFittingLines(adHight, lineHeight, lineSpace);

                int offset = topOffset - 2 - adLines;
                if (offset < 0) {
                    offset = 0;
                }
                int top = offset * lineHeight + rect.top + (offset - 1) * lineSpace;
                adRect = new Rect(0, top, rect.right, top + adHight);
                break;
            case 3:
                // A new Rect with the same edges, so later changes to the page's bounds do not
                // touch the caller's content rect.
                adRect = new Rect(rect.left,rect.top,rect.right,rect.bottom);
                break;
            case 4:
                adRect = new Rect(rect.left, rect.top, rect.right, rect.top + adHight);
                break;
        }
        return adRect;
    }

    /**
     * 计算文本的断行信息
     **/
    public byte[] breakWords(Context context, String text) {
        // Fills one hint byte per character of text using a LineBreaker that is created on first
        // use with the device locale's language and then reused. The result is null for a null
        // context, empty text, or any Exception or Error thrown by the breaker. buildPages checks
        // the length before reading hints.
        byte[] breaks = null;
        if (context != null && !TextUtils.isEmpty(text)) {
            try {
                if (lineBreaker == null) {
                    lineBreaker = new LineBreaker(context.getResources().getConfiguration().locale.getLanguage());
                }
                breaks = new byte[text.length()];
                lineBreaker.setLineBreaks(text, breaks);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error err) {
                err.printStackTrace();
            }
        }
        return breaks;
    }

    /**
     * Places a full-width chapter-end ad of adHeight pixels. A pageStyle of 0 measures from
     * currPage.height. Any other value measures from the bottom of a row taken from currPage.rows,
     * plus offsetY, lineHeight and lineSpace. If rows is null in that second case, top stays 0.
     */
    public Rect createFooterRect(int adHeight, int pageStyle, int offsetY, TxtPage currPage, int lineHeight, int lineSpace) {
        int top = 0;
        if (pageStyle == 0) {
            // For the standalone end page, buildPages sets height to contentRect.top + lineHeight
            // and offsetY to the comment height. With top 100, lineHeight 48 and comment 200, the
            // ad starts at 200 + 148 + 48 = 396.
            top = offsetY + currPage.height + lineHeight;
        } else {
            List<PageRow> rows = currPage.rows;
            if (rows != null) {
                PageRow lastRow = AppUtils.listItemPlus(rows, -1);
                top = AppUtils.sumInts(lastRow.bounds.bottom, offsetY, lineHeight, lineSpace);
            }
        }
        return new Rect(0, top, CommonUtils.getScreenWidth(context), top + adHeight);
    }

    /**
     * Full line height from the font's lowest bottom to highest top, truncated. For example, top
     * -38.2 and bottom 10.1 give 48.
     */
    public int getLineHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (int) (metrics.bottom - metrics.top);
    }

    /**
     * Returns the page list for one chapter, or null when settings.advertType is 2 and any input
     * is missing. settings must be non-null because advertType is read before the other checks.
     * Cover pages come first, then text pages, each holding rows of per-character boxes with
     * offsets into content. Ad rectangles are stored in a page's bounds. In the advertType 2
     * branch they are inset inside text pages. In the other branch they are centred, set as
     * standalone pages or top strips, or placed after the last row.
     */
    public List<TxtPage> buildPages(TxtChapter chapter,
                                    boolean useTitle,
                                    String title,
                                    String content,
                                    Paint paint,
                                    int lineSpace,
                                    Rect contentRect) {

        List<TxtPage> pageList = null;

        if (settings.advertType == 2) {
            //顶部显示广告模式
            if (chapter == null
                    || contentRect == null
                    || TextUtils.isEmpty(content)
                    || paint == null)
                return pageList;

            // Scales the ad to the content width while keeping its aspect ratio. A 640x360 ad
            // across 1000px gives 1000*360/640 = 562px.
            int splashScreenWeight = 0;
            boolean isShowAd = chapter.showAd;
            int adStrategy = chapter.adStrategy;
            if (isShowAd) {
                int contentWidth = contentRect.width();
                int ad_width = chapter.adWidth;
                int ad_hight = chapter.adHight;
                int imageHeight = 0;
                if (contentWidth > 0) {
                    imageHeight = (contentWidth * ad_hight) / ad_width;
                }
                splashScreenWeight = imageHeight;
            }
            byte[] breaks = this.breakWords(context, content);
            //行高
            int lineHeight = getLineHeight(paint);
            int contentOffsetY = contentRect.top;
            int remainingHeight = contentRect.height();
            int topOffset = 0;
            // Counts how many rows fit, each row needing lineHeight plus the gap below it. Height
            // 1000, lineHeight 40 and lineSpace 10 give 20 rows. This count is passed to the
            // ad-rect helpers as their topOffset.
            while (remainingHeight >= lineHeight) {
                topOffset++;
                remainingHeight -= lineHeight + lineSpace;
            }

            pageList = new ArrayList<>();

            // A QBook chapter with a book cover gets a leading page flagged isFirst. Its presence
            // shifts the ad page index computed later by one.
            if (chapter.isQBook && chapter.showBookCover && pageList.size() == 0) {
                //若有封面图,则将封面图放在第一页
                TxtPage page = new TxtPage();
                page.isFirst = true;
                page.count = 0;
                pageList.add(page);
            }

            if (chapter.showCover) {
                TxtPage page = new TxtPage();
                page.isFirst = true;
                page.isLast = true;
                page.count = 0;
                pageList.add(page);
            }

            TxtPage currentPage = new TxtPage();
            currentPage.startOffset = 0;
            currentPage.rows = new ArrayList<PageRow>();
            // Strategy 0 puts an ad on the first text page. Marking it isEmptyLine keeps
            // justifyLines from moving its rows.
            if (isShowAd && adStrategy == 0) {
                currentPage.bounds = createAdRect(contentRect, lineHeight, lineSpace, splashScreenWeight, topOffset, pickAdPosition());
                if (currentPage.bounds != null) {
                    currentPage.isEmptyLine = true;
                }
            }
            pageList.add(currentPage);

            int xOffset = 0;

            // layoutTitle returns the y where body text starts below the heading. The same call
            // also sets the imageHeight field read on the next lines.
            if (useTitle) {
                contentOffsetY = layoutTitle(chapter, currentPage, paint, title, contentRect.width(), lineSpace, contentRect, true);
                //整个标题作为一个文本页元素
                currentPage.text = title;
                currentPage.isBlank = true;
                //书籍模板
                if (chapter.isQBook && chapter.drawChapterImg) {
                    // Reads the field set by layoutTitle, not the ad-height local of the same
                    // name, which is out of scope here.
                    currentPage.lineEnd = imageHeight;
                    currentPage.isTitlePage = true;
                }
            } else {
                if (chapter.isQBook && chapter.drawChapterImg) {
                    //计算imageHeight
                    contentOffsetY = layoutTitle(chapter, currentPage, paint, title, contentRect.width(), lineSpace, contentRect, false);
                    currentPage.isTitlePage = true;
                    currentPage.lineEnd = imageHeight;
                }

            }

            // The first body row starts at offset 0 at the y returned for the title, or at
            // contentRect.top when there is no title.
            PageRow startRow = new PageRow();
            startRow.bounds = new Rect(contentRect.left, contentOffsetY, contentRect.right, contentOffsetY + lineHeight);
            startRow.startOffset = 0;
            startRow.elements = new ArrayList<>();
            currentPage.rows.add(startRow);

            int textEnd = content.length();
            //下一次可插入广告的页序号
            int currentAdPos = adStrategy;
            // Each character is handled separately. A newline ends the row, and a character that
            // does not fit wraps to a new row. Either one may also end the page when the next row
            // would pass contentRect.bottom.
            for (int i = 0; i < textEnd; i++) {

                String charString = content.substring(i, i + 1);
                // The newline gets a zero-size element so the row's element count still matches
                // its character span. That lets justifyLines rebuild the row text from startOffset
                // and endOffset.
                if (TextUtils.equals(charString, "\n")) {
                    PageElement element = new PageElement();
                    element.offset = i;
                    element.bounds = new Rect(0, 0, 0, 0);
                    startRow.elements.add(element);
                    startRow.endOffset = startRow.elements.size();
                    xOffset = 0;
                    contentOffsetY += lineHeight + lineSpace;
                    //排除第一页的广告影响
                    if (isShowAd) {
                        //如果当前广告存在
                        if (currentPage.bounds != null) {
                            // If the next row's top lands inside the ad block, the row jumps to
                            // the ad's bottom so text never overlaps the ad.
                            if (contentOffsetY >= currentPage.bounds.top && contentOffsetY < currentPage.bounds.bottom) {
                                //如果下一行文字落在广告区域内,则移到广告下方
                                contentOffsetY = currentPage.bounds.bottom;
                            }
                        }
                    }
                    startRow = new PageRow();
                    startRow.elements = new ArrayList<>();
                    startRow.startOffset = i + 1;
                    startRow.endOffset = 0;
                    // Checks the bottom of the next row, not its top, so a row that would be cut
                    // off starts a new page. The page text is stored in title, and the new page
                    // starts at the newline's index.
                    if (contentOffsetY + lineHeight > contentRect.bottom) {
                        currentPage.endOffset = i - currentPage.startOffset;
                        currentPage.title = content.substring((int) currentPage.startOffset, (int) (currentPage.startOffset + currentPage.endOffset));
                        contentOffsetY = contentRect.top;
                        //分页
                        currentPage = new TxtPage();
                        currentPage.bounds = null;
                        int curInsertIndex = 0;
                        if (pageList.isEmpty()) {
                            curInsertIndex = 0;
                        } else {
                            // Page index for the ad schedule, not counting a leading cover page.
                            // With a cover and three pages in the list, the new page is index 2.
                            curInsertIndex = pageList.get(0).isFirst ? pageList.size() - 1 : pageList.size();
                        }
                        // currentAdPos 0 puts an ad on every new page. Otherwise it steps by
                        // adStrategy + 1. With adStrategy 3, ads land on page indexes 3, 7, 11 and
                        // so on.
                        if (isShowAd && (curInsertIndex == currentAdPos || 0 == currentAdPos)) {
                            currentAdPos = adStrategy == 0 ? 0 : (adStrategy + 1 + currentAdPos);
                            currentPage.bounds = createAdRect(contentRect, lineHeight, lineSpace, splashScreenWeight, topOffset, pickAdPosition());
                            if (currentPage.bounds != null) {
                                currentPage.isEmptyLine = true;
                            }
                        }
                        pageList.add(currentPage);
                        currentPage.startOffset = i;
                        currentPage.rows = new ArrayList<>();
                    }

                    startRow.bounds = new Rect(contentRect.left, contentOffsetY, contentRect.right, contentOffsetY + lineHeight);
                    currentPage.rows.add(startRow);

                    continue;
                }

                // Width is truncated to whole pixels and summed into xOffset, so boxes tile
                // without gaps.
                int charWidth = (int) paint.measureText(charString);
                //计算文字宽度
                if (xOffset + charWidth <= contentRect.width()) {
                    PageElement element = new PageElement();
                    element.offset = i;
                    element.bounds = new Rect(contentRect.left + xOffset, contentOffsetY, contentRect.left + xOffset + charWidth, contentOffsetY + lineHeight);
                    startRow.elements.add(element);
                    xOffset += charWidth;
                } else {

                    PageRow currentRow = startRow;
                    //分页时的文本位置
                    int breakOffset;
                    // Line-break hints are used only when breakWords succeeded for exactly this
                    // text. Otherwise the row simply breaks before the character that overflowed.
                    if (breaks != null && breaks.length == content.length()) {
                        // A hint of 2 on the preceding character makes that character move down
                        // with the current one. typeF 0 marks this case, and the page break then
                        // falls one character earlier.
                        int typeF = (i > 0 && breaks[i - 1] == 2) ? 0 : 1;

                        xOffset = 0;
                        contentOffsetY += lineHeight + lineSpace;

                        //排除第一页的广告影响
                        if (isShowAd) {
                            //如果当前广告存在
                            if (currentPage.bounds != null) {
                                if (contentOffsetY >= currentPage.bounds.top && contentOffsetY < currentPage.bounds.bottom) {
                                    //如果下一行文字落在广告区域内,则移到广告下方
                                    contentOffsetY = currentPage.bounds.bottom;
                                }
                            }
                        }

                        startRow = new PageRow();
                        startRow.elements = new ArrayList<>();
                        // The moved element is removed from the old row before its endOffset is
                        // recounted, and it is placed at x = 0 of the new row, which shifts
                        // xOffset by its width.
                        if (typeF == 0) {
                            //上一行的最后一个字符移到新行开头
                            PageElement element2 = AppUtils.listItemPlus(currentRow.elements, -1);
                            currentRow.elements.remove(element2);
                            element2.bounds = new Rect(contentRect.left + xOffset, contentOffsetY, contentRect.left + xOffset + element2.bounds.width(), contentOffsetY + lineHeight);
                            startRow.elements.add(element2);
                            startRow.startOffset = element2.offset;
                            xOffset += element2.bounds.width();
                            breakOffset = i - 1;
                        } else {
                            startRow.startOffset = i;
                            breakOffset = i;
                        }
                        currentRow.endOffset = currentRow.elements.size();
                    } else {
                        currentRow.endOffset = currentRow.elements.size();
                        xOffset = 0;
                        contentOffsetY += lineHeight + lineSpace;
                        startRow = new PageRow();
                        startRow.elements = new ArrayList<>();
                        startRow.startOffset = i;
                        breakOffset = i;
                    }

                    // When the wrap also ends the page, the carried-over element already has its y
                    // on the old page. The loop below resets it to the top of the new page.
                    if (contentOffsetY + lineHeight > contentRect.bottom) {
                        currentPage.endOffset = breakOffset - currentPage.startOffset;
                        currentPage.title = content.substring((int) currentPage.startOffset, (int) (currentPage.startOffset + currentPage.endOffset));
                        contentOffsetY = contentRect.top;
                        //分页
                        currentPage = new TxtPage();
                        int curInsertIndex = 0;
                        if (pageList.isEmpty()) {
                            curInsertIndex = 0;
                        } else {
                            curInsertIndex = pageList.get(0).isFirst ? pageList.size() - 1 : pageList.size();
                        }
                        if (isShowAd && (curInsertIndex == currentAdPos || 0 == currentAdPos)) {
                            currentAdPos = adStrategy == 0 ? 0 : (adStrategy + 1 + currentAdPos);
                            currentPage.bounds = createAdRect(contentRect, lineHeight, lineSpace, splashScreenWeight, topOffset, pickAdPosition());
                            if (currentPage.bounds != null) {
                                currentPage.isEmptyLine = true;
                            }
                        }
                        pageList.add(currentPage);
                        currentPage.startOffset = breakOffset;
                        currentPage.rows = new ArrayList<>();

                        // Only the moved character can be in the row at this point. The current
                        // character is added after the new row's bounds are set.
                        if (startRow.elements.size() > 0) {
                            for (PageElement element2 : startRow.elements) {
                                element2.bounds.top = contentOffsetY;
                                element2.bounds.bottom = element2.bounds.top + lineHeight;
                            }
                        }
                    }

                    startRow.bounds = new Rect(contentRect.left, contentOffsetY, contentRect.right, contentOffsetY + lineHeight);
                    currentPage.rows.add(startRow);

                    PageElement element = new PageElement();
                    element.offset = i;
                    element.bounds = new Rect(contentRect.left + xOffset, contentOffsetY, contentRect.left + xOffset + charWidth, contentOffsetY + lineHeight);
                    startRow.elements.add(element);
                    xOffset += charWidth;
                }
            }
            // Closes the last page at the end of the text. For a page starting at 4200 in 4500
            // characters, endOffset is 300.
            currentPage.endOffset = textEnd - currentPage.startOffset;
            currentPage.title = content.substring((int) currentPage.startOffset, (int) (currentPage.startOffset + currentPage.endOffset));
            //判断最后一页的广告能否上移到正文下方
            if (isShowAd && currentPage.bounds != null) {
                int preRowsBounds = 0;
                if (currentPage.rows != null && !currentPage.rows.isEmpty()) {
                    PageRow preRos = AppUtils.listItemMinus(currentPage.rows, 1);
                    if (preRos != null && preRos.bounds != null) {
                        preRowsBounds = preRos.bounds.bottom;
                    }
                }
                if (preRowsBounds > 0) {
                    //如果当前广告存在
                    if (currentPage.bounds != null) {
                        //如果广告位于最后一行文字下方
                        if (currentPage.bounds.top > preRowsBounds) {
                            //广告上移后的结束位置
                            int endAdPosition = preRowsBounds + currentPage.bounds.height();
                            if (endAdPosition > contentRect.bottom) {
                                //如果广告的结束位置超出一页，则此页不显示广告
                                currentPage.bounds = null;
                            } else {
                                //如果广告的结束位置在内容范围内
                                currentPage.bounds.top = preRowsBounds;
                                currentPage.bounds.bottom = endAdPosition;
                            }
                        }
                    }
                }
            }

        } else if (chapter != null && contentRect != null && !TextUtils.isEmpty(content) && paint != null) {
            //底部显示广告模式
            int splashScreenWeight = 0;
            // Height of the chapter-end ad. It stays 0 unless ads are shown and the chapter-end
            // setting is on.
            int chapterEndAd = 0;
            boolean isShowAd = chapter.showAd;
            int adStrategy = chapter.adStrategy;
            if (isShowAd) {
                if (settings.isChapterEndAd()) {
                    chapterEndAd = chapter.chapterEndAdHight;
                }
                int contentWidth = contentRect.width();
                int ad_width = chapter.adWidth;
                int ad_hight = chapter.adHight;
                int imageHeight = 0;
                if (contentWidth > 0) {
                    imageHeight = (contentWidth * ad_hight) / ad_width;
                }
                splashScreenWeight = imageHeight;
            }
            byte[] breaks = this.breakWords(context, content);
            //行高
            int lineHeight = getLineHeight(paint);

            //计算获取一些文字的高以得出中文字符的高度
            Rect bounds = new Rect();
            String centText = "测试文字高度";
            // Measures only the first character of the sample string. Its height is used to add
            // paragraph spacing.
            paint.getTextBounds(centText, 0, 1, bounds);
            int h_text = bounds.height();
            int contentOffsetY = contentRect.top;
            int remainingHeight = contentRect.height();
            int topOffset = 0;
            while (remainingHeight >= lineHeight) {
                topOffset++;
                remainingHeight -= lineHeight + lineSpace;
            }

            pageList = new ArrayList<>();

            if (chapter.isQBook && chapter.showBookCover && pageList.size() == 0) {
                //若有封面图,则将封面图放在第一页
                TxtPage page = new TxtPage();
                page.isFirst = true;
                page.count = 0;
                pageList.add(page);
            }

            if (chapter.showCover) {
                TxtPage page = new TxtPage();
                page.isFirst = true;
                page.isLast = true;
                page.count = 0;
                pageList.add(page);
            }

            TxtPage currentPage = new TxtPage();
            currentPage.startOffset = 0;
            currentPage.rows = new ArrayList<PageRow>();

            if (isShowAd && adStrategy == 0) {
                // On the first page the ad is centred on the screen (position 1). Unlike the other
                // mode, this page is not flagged isEmptyLine.
                currentPage.bounds = createEdgeAdRect(contentRect, lineHeight, lineSpace, splashScreenWeight, topOffset, 1);
            }
            pageList.add(currentPage);

            int xOffset = 0;
            if (useTitle) {
                contentOffsetY = layoutTitle(chapter, currentPage, paint, title, contentRect.width(), lineSpace, contentRect, true);
                //整个标题作为一个文本页元素
                currentPage.isBlank = true;
                currentPage.text = title;
                //书籍模板
                if (chapter.isQBook && chapter.drawChapterImg) {
                    currentPage.lineEnd = imageHeight;
                    currentPage.isTitlePage = true;
                }
            } else {
                if (chapter.isQBook && chapter.drawChapterImg) {
                    //计算imageHeight
                    contentOffsetY = layoutTitle(chapter, currentPage, paint, title, contentRect.width(), lineSpace, contentRect, false);
                    currentPage.isTitlePage = true;
                    currentPage.lineEnd = imageHeight;

                }
            }

            PageRow startRow = new PageRow();
            startRow.bounds = new Rect(contentRect.left, contentOffsetY, contentRect.right, contentOffsetY + lineHeight);
            startRow.startOffset = 0;
            startRow.elements = new ArrayList<>();
            currentPage.rows.add(startRow);

            int textEnd = content.length();
            //下一次可插入广告的页序号
            int currentAdPos = adStrategy;
            for (int i = 0; i < textEnd; i++) {

                String charString = content.substring(i, i + 1);
                if (TextUtils.equals(charString, "\n")) {
                    PageElement element = new PageElement();
                    element.offset = i;
                    element.bounds = new Rect(0, 0, 0, 0);
                    startRow.elements.add(element);
                    startRow.endOffset = startRow.elements.size();
                    // Paragraphs add extra space. With lineHeight 48, a glyph height of 36 and
                    // lineSpace 10, y advances 12 + 68 = 80px instead of the 58px used for a
                    // wrapped row.
                    xOffset = 0;
                    //段落之间额外增加间距
                    contentOffsetY += (lineHeight - h_text) + (lineHeight + lineSpace * 2);
                    //排除第一页的广告影响
                    if (settings.getPageStyle() == PageStyle.SCROLL_VERTICAL && isShowAd) {
                        //如果当前广告存在
                        if (currentPage.bounds != null) {
                            if (contentOffsetY >= currentPage.bounds.top && contentOffsetY < currentPage.bounds.bottom) {
                                //如果下一行文字落在广告区域内
                                if (contentOffsetY > currentPage.bounds.top) {
                                    //将广告移到当前行位置,文字从广告下方继续
                                    int cH = currentPage.bounds.height();
                                    // In vertical scrolling, an ad that the text reaches mid-block
                                    // is moved up to two gaps above the current y and widened to
                                    // the full screen. Text resumes at its new bottom. The wrap
                                    // path uses one gap instead of two.
                                    currentPage.bounds.top = contentOffsetY - lineSpace * 2;
                                    currentPage.bounds.left = 0;
                                    currentPage.bounds.bottom = currentPage.bounds.top + cH;
                                    currentPage.bounds.right = CommonUtils.getScreenWidth(context);
                                    contentOffsetY = currentPage.bounds.bottom;
                                } else {
                                    contentOffsetY = currentPage.bounds.bottom;
                                }

                            }
                        }
                    }
                    startRow = new PageRow();
                    startRow.elements = new ArrayList<>();
                    startRow.startOffset = i + 1;
                    startRow.endOffset = 0;
                    if (contentOffsetY + lineHeight > contentRect.bottom) {
                        // In page-flip mode the ad is a separate page added right after the page
                        // being closed. It shares that page's startOffset so position lookups map
                        // it to the same text.
                        if (settings.getPageStyle() != PageStyle.SCROLL_VERTICAL) {
                            int curInsertIndex = 0;
                            if (pageList.isEmpty()) {
                                curInsertIndex = 0;
                            } else {
                                curInsertIndex = pageList.get(0).isFirst ? pageList.size() - 1 : pageList.size();
                            }
                            if (isShowAd && (curInsertIndex == currentAdPos || 0 == currentAdPos)) {
                                currentAdPos = adStrategy == 0 ? 0 : (adStrategy + 1 + currentAdPos);
                                //翻页模式插入一个独立的广告页
                                TxtPage adPage = new TxtPage();
                                adPage.bounds = createEdgeAdRect(contentRect, lineHeight, lineSpace, splashScreenWeight, topOffset, 3);
                                if (adPage.bounds != null) {
                                    // Uses the start of the page that is ending, because
                                    // currentPage has not been replaced yet.
                                    adPage.startOffset = currentPage.startOffset;
                                    adPage.isEmptyLine = true;
                                    pageList.add(adPage);
                                }
                            }
                        }
                        currentPage.endOffset = i - currentPage.startOffset;
                        currentPage.title = content.substring((int) currentPage.startOffset, (int) (currentPage.startOffset + currentPage.endOffset));
                        contentOffsetY = contentRect.top;
                        //分页
                        currentPage = new TxtPage();
                        // In vertical scrolling the ad is instead a strip at the top of the new
                        // page (position 4).
                        if (settings.getPageStyle() == PageStyle.SCROLL_VERTICAL) {
                            int curInsertIndex = 0;
                            if (pageList.isEmpty()) {
                                curInsertIndex = 0;
                            } else {
                                curInsertIndex = pageList.get(0).isFirst ? pageList.size() - 1 : pageList.size();
                            }
                            if (isShowAd && (curInsertIndex == currentAdPos || 0 == currentAdPos)) {
                                currentAdPos = adStrategy == 0 ? 0 : (adStrategy + 1 + currentAdPos);
                                currentPage.bounds = createEdgeAdRect(contentRect, lineHeight, lineSpace, splashScreenWeight, topOffset, 4);
                            }
                        }
                        pageList.add(currentPage);
                        currentPage.startOffset = i;
                        currentPage.rows = new ArrayList<>();
                    }

                    startRow.bounds = new Rect(contentRect.left, contentOffsetY, contentRect.right, contentOffsetY + lineHeight);
                    currentPage.rows.add(startRow);

                    continue;
                }

                int charWidth = (int) paint.measureText(charString);
                //计算文字宽度
                if (xOffset + charWidth <= contentRect.width()) {
                    PageElement element = new PageElement();
                    element.offset = i;
                    element.bounds = new Rect(contentRect.left + xOffset, contentOffsetY, contentRect.left + xOffset + charWidth, contentOffsetY + lineHeight);
                    startRow.elements.add(element);
                    xOffset += charWidth;
                } else {

                    PageRow currentRow = startRow;
                    //分页时的文本位置
                    int breakOffset;
                    if (breaks != null && breaks.length == content.length()) {
                        int typeF = (i > 0 && breaks[i - 1] == 2) ? 0 : 1;

                        xOffset = 0;
                        contentOffsetY += lineHeight + lineSpace;

                        //排除第一页的广告影响
                        if (settings.getPageStyle() == PageStyle.SCROLL_VERTICAL && isShowAd) {
                            //如果当前广告存在
                            if (currentPage.bounds != null) {
                                if (contentOffsetY >= currentPage.bounds.top && contentOffsetY < currentPage.bounds.bottom) {
                                    //如果下一行文字落在广告区域内
                                    if (contentOffsetY > currentPage.bounds.top) {
                                        //将广告移到当前行位置,文字从广告下方继续
                                        int cH = currentPage.bounds.height();
                                        currentPage.bounds.left = 0;
                                        // A wrapped row leaves one lineSpace above it, where a
                                        // newline leaves two.
                                        currentPage.bounds.top = contentOffsetY - lineSpace;
                                        currentPage.bounds.bottom = currentPage.bounds.top + cH;
                                        currentPage.bounds.right = CommonUtils.getScreenWidth(context);
                                        contentOffsetY = currentPage.bounds.bottom;
                                    } else {
                                        contentOffsetY = currentPage.bounds.bottom;
                                    }

                                }
                            }
                        }

                        startRow = new PageRow();
                        startRow.elements = new ArrayList<>();
                        if (typeF == 0) {
                            //上一行的最后一个字符移到新行开头
                            PageElement element2 = AppUtils.listItemPlus(currentRow.elements, -1);
                            currentRow.elements.remove(element2);
                            element2.bounds = new Rect(contentRect.left + xOffset, contentOffsetY, contentRect.left + xOffset + element2.bounds.width(), contentOffsetY + lineHeight);
                            startRow.elements.add(element2);
                            startRow.startOffset = element2.offset;
                            xOffset += element2.bounds.width();
                            breakOffset = i - 1;
                        } else {
                            startRow.startOffset = i;
                            breakOffset = i;
                        }
                        currentRow.endOffset = currentRow.elements.size();
                    } else {
                        currentRow.endOffset = currentRow.elements.size();
                        xOffset = 0;
                        contentOffsetY += lineHeight + lineSpace;
                        startRow = new PageRow();
                        startRow.elements = new ArrayList<>();
                        startRow.startOffset = i;
                        breakOffset = i;
                    }

                    if (contentOffsetY + lineHeight > contentRect.bottom) {
                        if (settings.getPageStyle() != PageStyle.SCROLL_VERTICAL) {
                            int curInsertIndex = 0;
                            if (pageList.isEmpty()) {
                                curInsertIndex = 0;
                            } else {
                                curInsertIndex = pageList.get(0).isFirst ? pageList.size() - 1 : pageList.size();
                            }
                            if (isShowAd && (curInsertIndex == currentAdPos || 0 == currentAdPos)) {
                                currentAdPos = adStrategy == 0 ? 0 : (adStrategy + 1 + currentAdPos);
                                //翻页模式插入一个独立的广告页
                                TxtPage adPage = new TxtPage();
                                adPage.bounds = createEdgeAdRect(contentRect, lineHeight, lineSpace, splashScreenWeight, topOffset, 3);
                                if (adPage.bounds != null) {
                                    adPage.isEmptyLine = true;
                                    adPage.startOffset = currentPage.startOffset;
                                    pageList.add(adPage);
                                }
                            }
                        }
                        currentPage.endOffset = breakOffset - currentPage.startOffset;
                        currentPage.title = content.substring((int) currentPage.startOffset, (int) (currentPage.startOffset + currentPage.endOffset));
                        contentOffsetY = contentRect.top;
                        //分页
                        currentPage = new TxtPage();
                        if (settings.getPageStyle() == PageStyle.SCROLL_VERTICAL) {
                            int curInsertIndex = 0;
                            if (pageList.isEmpty()) {
                                curInsertIndex = 0;
                            } else {
                                curInsertIndex = pageList.get(0).isFirst ? pageList.size() - 1 : pageList.size();
                            }
                            if (isShowAd && (curInsertIndex == currentAdPos || 0 == currentAdPos)) {
                                // Same schedule as the other branches, written as step then reset.
                                // Strategy 0 keeps currentAdPos at 0, so every page gets an ad.
                                currentAdPos = adStrategy + 1 + currentAdPos;
                                if (adStrategy == 0) {
                                    currentAdPos = 0;
                                }
                                currentPage.bounds = createEdgeAdRect(contentRect, lineHeight, lineSpace, splashScreenWeight, topOffset, 4);
                            }
                        }
                        pageList.add(currentPage);
                        currentPage.startOffset = breakOffset;
                        currentPage.rows = new ArrayList<>();

                        if (startRow.elements.size() > 0) {
                            for (PageElement element2 : startRow.elements) {
                                element2.bounds.top = contentOffsetY;
                                element2.bounds.bottom = element2.bounds.top + lineHeight;
                            }
                        }
                    }

                    startRow.bounds = new Rect(contentRect.left, contentOffsetY, contentRect.right, contentOffsetY + lineHeight);
                    currentPage.rows.add(startRow);

                    PageElement element = new PageElement();
                    element.offset = i;
                    element.bounds = new Rect(contentRect.left + xOffset, contentOffsetY, contentRect.left + xOffset + charWidth, contentOffsetY + lineHeight);
                    startRow.elements.add(element);
                    xOffset += charWidth;
                }
            }
            currentPage.endOffset = textEnd - currentPage.startOffset;
            currentPage.title = content.substring((int) currentPage.startOffset, (int) (currentPage.startOffset + currentPage.endOffset));

            // In page-flip mode with chapter-end ads on, the end ad goes either on the last text
            // page or on its own page, depending on the space left below the final row after
            // reserving the discussion block.
            if (settings.getPageStyle() != PageStyle.SCROLL_VERTICAL && settings.isChapterEndAd()) {

                //翻页模式加入章节末讨论位
                int commentHeight = 0;
                if (settings.isEndPageDiscuss()) {
                    commentHeight = settings.getChapterCommentHeight();
                } else {
                    commentHeight = 0;
                }
                //当前页rows的最下面高度
                int preRowsBounds = 0;
                if (currentPage.rows != null && !currentPage.rows.isEmpty()) {
                    PageRow preRos = AppUtils.listItemMinus(currentPage.rows, 1);
                    if (preRos != null && preRos.bounds != null) {
                        preRowsBounds = preRos.bounds.bottom;
                    }
                }
                //剩余空间不足时,章节末广告单独成页
                int adSpace = contentRect.bottom - preRowsBounds - commentHeight;
                // For example, with a bottom of 1200, the last row ending at 900 and a 100px
                // discussion block, 200px are free. A 250px ad therefore goes on its own
                // full-screen page.
                if (adSpace <= chapterEndAd) {
                    TxtPage scrollPage = new TxtPage();
                    scrollPage.isFullScreen = true;
                    // Gives the standalone page a synthetic height so that createFooterRect with
                    // style 0 places the ad two rows below contentRect.top, after the comment
                    // height.
                    scrollPage.height = contentRect.top + lineHeight;
                    scrollPage.bounds = createFooterRect(chapterEndAd, 0, commentHeight, scrollPage, lineHeight, lineSpace);
                    scrollPage.startOffset = currentPage.startOffset;
                    scrollPage.isEmptyLine = true;
                    scrollPage.isCover = true;
                    pageList.add(scrollPage);
                } else {
                    currentPage.isFullScreen = true;
                    // Passing the row count as the style makes createFooterRect measure from the
                    // rows when there is at least one. With zero rows, it falls back to the
                    // height-based formula.
                    currentPage.bounds = createFooterRect(chapterEndAd, currentPage.rows.size(), commentHeight, currentPage, lineHeight, lineSpace);
                    //当前页rows的最下面高度
                    int preRowsBounds2 = 0;
                    if (currentPage.rows != null && !currentPage.rows.isEmpty()) {
                        PageRow preRos = AppUtils.listItemMinus(currentPage.rows, 1);
                        if (preRos != null && preRos.bounds != null) {
                            preRowsBounds2 = preRos.bounds.bottom;
                        }
                    }
                    if(preRowsBounds2>0){
                        if(currentPage.bounds != null){
                            currentPage.isCover = true;
                        }
                    }
                }
            }
        }
        return pageList;
    }

    /**
     * Lays out the chapter title on startPage and returns the y where body text should start. It
     * returns 0 for a null paint or an empty title. Titles use a paint 10sp larger than the body
     * and wrap character by character. For QBook chapters with an image, it also sets the
     * imageHeight field and pushes the title below that area.
     */
    public int layoutTitle(TxtChapter chapter,TxtPage startPage,Paint paint , String title , int contentWidth,int lineSpace, Rect contentRect,boolean useTitle){
        if(paint == null || TextUtils.isEmpty(title)){
            return 0;
        }

        // Reset first so a chapter without an image does not reuse the height from an earlier
        // call.
        imageHeight = 0;
        float textSize = paint.getTextSize()+ textSizeExtra;
        //标题画笔
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        List<PageElement> lineList = new ArrayList<PageElement>(title.length());
        int lineHeight = getLineHeight(textPaint);
        int imageTitleTextOffset = CommonUtils.dpToPx(context,39);
        int yOffset = topOffset;
        // Uses the larger of the 96dp default and the content top. With a content top of 120px and
        // a default of 288px, the title starts at 288.
        if(topOffset <= contentRect.top){
            yOffset = contentRect.top;
        }
        startPage.lineStart = yOffset;

        // In vertical scrolling, for non-QBook chapters, the title moves up by the header's text
        // height and margins.
        if(!(chapter.isQBook)
                && settings.getPageStyle() == PageStyle.SCROLL_VERTICAL){
            //滚动样式中补偿顶部标题占用的高度
            //文本行高。即文本的高度。
            int topTitleHeight = CommonUtils.getFontHeight(CommonUtils.spToPx(context,settings.topTitleTextSize));
            yOffset -= CommonUtils.dpToPx(context,settings.topTitleMarginTop+settings.topTitleMarginBottom) + topTitleHeight;
        }

        if(useTitle){
            //标题
            if(chapter.isQBook == true && chapter.drawChapterImg){
                //为书籍模板且有图片时设置起始高度(仅限于标题)
                imageHeight = (int) (yOffset*1.8);
                // The image area is 1.8 times the start y, so 288 gives 518. In page-flip mode the
                // title then starts at 518 plus lineStart, and in scrolling at 518.
                if(settings.getPageStyle() != PageStyle.SCROLL_VERTICAL){
                    yOffset = imageHeight+startPage.lineStart;
                }else{
                    yOffset = imageHeight;
                }
            }
            // Stores the content width in pageIndex, not a page number.
            startPage.pageIndex = contentWidth;
            int xOffset = 0;
            for(int i = 0; i< title.length(); i++){
                PageElement element = new PageElement();
                element.offset = i;
                String charString = title.substring(i,i+1);
                float charWidth = textPaint.measureText(charString);
                if(xOffset+charWidth <= contentWidth){
                    //单行标题时
                    element.bounds = new Rect(contentRect.left +xOffset,yOffset,(int)(contentRect.left + xOffset + charWidth),yOffset+lineHeight);
                    // paddedBounds points at the same Rect object as bounds, so changing one
                    // changes both.
                    element.paddedBounds = element.bounds;
                    xOffset += charWidth;
                }else{
                    //排版出两行标题换行时
                    yOffset += lineHeight + lineSpace;
                    xOffset = 0;
                    element.bounds = new Rect(contentRect.left +xOffset,yOffset,(int)(contentRect.left + xOffset + charWidth),yOffset +lineHeight);
                    element.paddedBounds = element.bounds;
                    xOffset += charWidth;
                }
                lineList.add(element);
            }
            startPage.elements = lineList;
        } else {

            startPage.elements = lineList;
            //不排版标题,书籍模板只计算imageHeight
            if(chapter.isQBook == true && chapter.drawChapterImg){
                //为书籍模板且有图片时设置起始高度(仅限于标题)
                imageHeight = (int) (yOffset*1.8);
                if(settings.getPageStyle() != PageStyle.SCROLL_VERTICAL){
                    yOffset += startPage.lineStart;
                }
            } else {
                // Without a title and without an image, only the title start y plus one line is
                // returned, with no 39dp gap.
                return yOffset + lineHeight;
            }
        }
        // The 39dp gap separates the title or image area from the first body row.
        return yOffset+lineHeight + imageTitleTextOffset;
    }

    /**
     * Counts the rows an ad of cropHeight overlaps, taking lineHeight plus lineSpace per row while
     * more than one line height remains. For 300px, 40px lines and 10px gaps, it subtracts 50 six
     * times and returns 6. A height of zero or less returns 0.
     */
    public int countFittingLines(int cropHeight, int lineHeight, int lineSpace) {
        int totalLines = 0;
        while (true) {
            if (cropHeight > 0 && cropHeight > lineHeight) {
                cropHeight = (cropHeight - lineHeight) - lineSpace;
                totalLines++;
            } else {
                return totalLines;
            }
        }
    }
}
