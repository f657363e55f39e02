package com.peltario.txtreader.lib.model;

import android.graphics.Rect;

import com.peltario.txtreader.lib.settings.PagerType;

import java.util.List;

public class TxtPage {
    public TxtChapter chapter;
    public String title;
    public int index;
    public int pageIndex;
    public int lineStart;
    public int lineEnd;
    public boolean isFirst = false;
    public boolean isLast;
    public boolean isEmptyLine = false;
    public boolean isCover = false;
    public boolean isFullScreen = false;
    public boolean isBlank = false;
    /**
     * Ad pages: set by the reader callback that fills the page's ad group when a second ad view
     * is shown and has been laid out; CommonUtils.layoutPageView then places child 1.
     */
    public boolean showSecondView;
    public boolean secondViewReady;

    public boolean isTitlePage = false;

    public PagerType pagerType = PagerType.PAGE_TEXT;

    public long startOffset;
    public long endOffset;
    public int count;
    public int height;

    public String text;

    public List<PageRow> rows;
    public List<PageElement> elements;

    public Rect bounds;

    /**
     * Adds the page, chapter and block offsets, for example 100 + 2000 + 50000 = 52100. Returns -1
     * when chapter or its block is unset.
     */
    public long getAbsoluteOffset() {
        if (this.chapter != null && this.chapter.mBlock != null) {
            return this.startOffset + this.chapter.stringOffset + this.chapter.mBlock.offset;
        }
        return -1;
    }
}
