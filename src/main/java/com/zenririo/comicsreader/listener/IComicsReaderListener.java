package com.zenririo.comicsreader.listener;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zenririo.comicsreader.reader.setting.ChapterMode;
import com.zenririo.comicsreader.reader.setting.PagerMode;
import com.zenririo.comicsreader.reader.setting.PagerType;
import com.zenririo.comicsreader.reader.setting.Status;

/**
 * What the reader tells its host: page and chapter changes, taps, image loading, and the views of
 * pages that are not images.
 */
public interface IComicsReaderListener {
    void onPagerChanged(PagerMode mode, String chapterId, String chapterName, int chapterIndex, String pagerId,
                        int pagerIndex, int totalPager);

    void onPagerLoadingStatus(Status status, String chapterId, String pagerId, int pagerIndex);

    /** The reader reached the end (NEXT_CHAPTER) or the start (PREV_CHAPTER) of a chapter. */
    void onChapterChanged(ChapterMode mode, String chapterId, int chapterIndex);

    boolean onSingleTapUp(MotionEvent event);

    void onBindingView(PagerType pagerType, Object view, String chapterId, int chapterIndex, int pagerIndex);

    void onQualityChanged(String chapterId, String pagerId, int pagerIndex);

    /** A view (or, in list modes, a view holder) for a page that is not an image; null for none. */
    Object onCreateExtraView(PagerType pagerType, ViewGroup parent);
}
