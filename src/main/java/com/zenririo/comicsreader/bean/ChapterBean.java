package com.zenririo.comicsreader.bean;

import java.util.ArrayList;
import java.util.List;

public class ChapterBean {
    public String chapterId;
    public int chapterIndex;
    public String chapterName;
    public List<PagerBean> pagerList;
    public int totalPager;

    public ChapterBean(String p0, String p1, int p2, int p3, int p4, ArrayList<PagerBean> p5) {
    }
}
