/*
 * Carries one chapter's text, its place inside its VolumeBlock, its display options (covers, ads,
 * title image and qbook title styling) and the pages it has been split into. The page accessors
 * return null instead of throwing when pages is null or empty, or when the index is out of range.
 */
package com.peltario.txtreader.lib.model;

import android.graphics.Bitmap;

import app.util.AppUtils;

import com.peltario.txtreader.lib.reader.OpenMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TxtChapter implements Serializable {

    public String name;
    public OpenMode openMode;
    public boolean showBookCover = false;
    public Bitmap bookCover = null;

    public Bitmap coverBitmap = null;
    public boolean showCover = false;
    public boolean showAd = false;
    public boolean drawChapterName = false;
    public boolean drawChapterImg = false;
    public String qTitleFontStyle; //字体
    public String qTitleColor = "#000000"; //颜色
    public int qTitleSize;
    public int qTitlePostion;
    public int qTitleHeight;
    public int qTitleWidth;
    public int qImagePosition;
    public boolean isQBook = false;
    public Bitmap cover = null;
    public Bitmap qCoverIcon = null;
    public Bitmap qChapterImg = null;

    public int adStrategy;
    public int adHight;
    public int adWidth;

    public int chapterEndAdHight;
    public int chapterEndAdWidth;

    public int chapterHeght;

    //internal infomations begins
    //章节id
    public String chapterId;

    //虚拟章节标记
    public boolean virtual=false;

    public boolean isHeader=false;

    public VolumeBlock mBlock;
    /**
     * For qbook chapters, ChapterNavigator's neighbour setters expect adjacent chapters to differ
     * by exactly one here.
     */
    public int chapterIndex;

    public String charset;
    public String content;

    /**
     * The chapter's offset inside its block; TxtPage.getAbsoluteOffset adds it to the page start
     * and the block offset.
     */
    public long stringOffset;
    public long stringLength;

    public List<TxtPage> pages = new ArrayList<TxtPage>();

    public TxtChapter()
    {

    }

    public TxtPage getEndPage()
    {
        if(pages!=null&&!pages.isEmpty())
            return AppUtils.listItemPlus(pages,-1);
        return null;
    }
    public TxtPage getFiristPage()
    {
        if(pages!=null&&!pages.isEmpty())
            return pages.get(0);
        return null;
    }
    public TxtPage getPage(int index)
    {
        if(pages!=null&&!pages.isEmpty())
        {
            // For example, with three pages, index 3 or -1 yields null.
            if(index>=0&&index<pages.size())
                return pages.get(index);
        }
        return null;
    }

}
