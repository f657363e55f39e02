/*
 * Plain data holder for one book-store section whose public fields are read and written directly,
 * with no accessors; the section's books are held as BooksBean entries, each of which can carry a
 * RatingBean.
 */
package com.android.zhuishushenqi.module.homebookcity.itembean;

import java.io.Serializable;
import java.util.List;

public class BooKStore implements Serializable {
    public String bookType;

    public String dataType;
    public String title;
    public String majorCat;
    public List<BooksBean> books;
    public boolean gender;
    public String sex;
    public String icon;
    public boolean sort;
    public String sellType;
    public String showDataType;
    public int rotateDetail;
    public int rotateNum;
    public int endTime;

    public int showReadButton;
    public int exposureType;
    public int order;
    /**
     * The outer class and both nested classes implement Serializable, so a whole BooKStore with
     * its books and their ratings can go through Java serialization.
     */
    public static class BooksBean implements Serializable{
        public String  author;
        public RatingBean rating;
        public boolean  is_finished;

        public String  _id;
        public String  cover;
        public String  title;
        public String  shortIntro;
        public String  editorComment;

        public String  minorCate;
        public String  majorCate;
        public String  copyrightDesc;

        public int     totalFollower;
        public int     wordCount;
        public int     libraryId;
    }
    /**
     * Rating data referenced from the rating field of BooksBean.
     */
    public static class RatingBean implements Serializable{
        public int  count;
        public double score;
    }
}
