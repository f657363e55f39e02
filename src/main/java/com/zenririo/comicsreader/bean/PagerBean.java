package com.zenririo.comicsreader.bean;

public class PagerBean {
    public String chapterId;
    public int chapterIndex;
    public String chapterName;
    public int height;
    public String imgurl;
    public int pagerIndex;
    public String pagerType;
    public String pagerid;
    public int totalPager;
    public int width;

    public PagerBean(int p0, int p1, String p2, String p3) {
    }
}
