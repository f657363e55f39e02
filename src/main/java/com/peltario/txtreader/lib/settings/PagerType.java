package com.peltario.txtreader.lib.settings;

/**
 * Kind of a page in the vertical list; type is the RecyclerView view type of the page.
 */
public enum PagerType {
    PAGE_TEXT(0),
    PAGE_VIEW(1),
    BOOK_COVER(2),
    QPAGE_COVER(3),
    PAGE_COVER(4),
    END_AD(5);

    public final int type;

    PagerType(int type) {
        this.type = type;
    }
}
