package com.zenririo.comicsreader.bean;

import com.zenririo.comicsreader.reader.setting.PagerType;

/**
 * One page of a chapter. The chapter fields and pagerIndex are stamped by ComicsReaderManager when
 * the chapter is handed to the reader.
 */
public class PagerBean {
    public String chapterId;
    public int chapterIndex;
    public String chapterName;
    public int height;
    public String imgurl;
    public int pagerIndex;
    public PagerType pagerType = PagerType.TYPE_IMAGE;
    public String pagerid;
    public int totalPager;
    public int width;

    /** width and height may be 0 when unknown; the page is then sized from the loaded image. */
    public PagerBean(int width, int height, String imgurl, String pagerid) {
        this.width = width;
        this.height = height;
        this.imgurl = imgurl;
        this.pagerid = pagerid;
    }
}
