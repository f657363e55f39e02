package com.zenririo.comicsreader.bean;

import java.util.ArrayList;
import java.util.List;

/** A chapter handed to the reader, with its pages in reading order. */
public class ChapterBean {
    public String chapterId;
    public int chapterIndex;
    public String chapterName;
    public List<PagerBean> pagerList;
    public int totalPager;

    /** currentPager is where reading stands in the chapter; the reader is told that separately. */
    public ChapterBean(String chapterId, String chapterName, int chapterIndex, int currentPager, int totalPager,
                       ArrayList<PagerBean> pagerList) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.chapterIndex = chapterIndex;
        this.totalPager = totalPager;
        this.pagerList = pagerList;
    }
}
