package com.zenririo.comicsreader.listener;

/** What the host asks of the reader: turn pages and chapters, drop cached images. */
public interface IReaderChangerListener {
    void onNextChapter();

    void onPreviousChapter();

    void onNextPager();

    void onPreviousPager();

    void cleanCaches();

    void cleanDiskCaches();

    void clearMemoryCaches();
}
