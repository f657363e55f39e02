package com.sollalix.zhuishushenqi.reader;

import com.zhuishushenqi.R;

/**
 * Background drawables of the EPUB reader's panels, by theme.
 */
public final class ReaderBackgrounds {

    private ReaderBackgrounds() {
    }

    /** Background of the current chapter's row in the table of contents. */
    public static final int current = R.drawable.epub_toc_current_bg_epub;
    /** Background of a page-turn mode option that is not selected. */
    public static final int pageModeBackgroundDay = R.drawable.epub_page_mode_bg_day_epub;
    public static final int pageModeBackgroundNight = R.drawable.epub_page_mode_bg_night_epub;
}
