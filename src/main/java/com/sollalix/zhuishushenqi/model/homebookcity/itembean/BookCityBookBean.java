/*
 * Describes one book as shown on the book-city pages: metadata, rating, rank, video, pricing and
 * editor fields, in a class that implements Serializable. Most members are plain getters and
 * setters; the few with logic derive values: getFullCover builds an image address, getUpdated
 * substitutes the epoch for a missing date, and isExclusive and isFirstLaunch test the superscript
 * string against fixed tags. isSerial starts true while every other boolean field starts false.
 */
package com.sollalix.zhuishushenqi.model.homebookcity.itembean;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.homebookcity.BookRankBean;
import com.sollalix.zhuishushenqi.model.homebookcity.BookVideosBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class BookCityBookBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across compatible changes to
     * this class.
     */
    private static final long serialVersionUID = 7514798189298471469L;

    private String author;
    private String bookIndicator;
    private BookRankBean rank;
    private String bigCover;
    private String shortIntro;
    /**
     * Defaults to true, so a book whose data never sets it counts as serial; it is read through
     * isIsSerial.
     */
    private boolean isSerial = true;
    private String lastChapter;
    private String contentType;
    private String majorCate;
    private boolean allowVoucher;
    /**
     * Tag text that isExclusive and isFirstLaunch compare against "exclusive" and "firstlaunch".
     */
    private String superscript;
    private String cover;
    private List<String> tags;
    private String recommendIntro;
    /**
     * A boolean here, unlike the int allowFree in ContactRecBookModel.Recbook.
     */
    private boolean allowFree;
    /**
     * May be null when never set; getUpdated hides this from readers.
     */
    private Date updated;
    private double retentionRatio;
    private boolean isFineBook;
    private String copyrightDesc;
    private boolean allowMonthly;
    /**
     * Refers to the nested RatingBean below, not to the same-named classes elsewhere.
     */
    private RatingBean rating;
    private boolean _gg;

    private int latelyFollower;

    private int buyType;

    private int chaptersCount;
    private String editor;

    private String title;
    private String editorDate;
    private String editorTitle;
    private String rectangleCover;
    private int wordCount;
    private boolean hasCp;


    private int sizetype;


    /**
     * price is kept as a String and discount as a float; nothing in this class combines them, so
     * any price arithmetic must parse price first.
     */
    private String price;
    private float discount;


    private String minorCate;

    private BookVideosBean video;


    private String editorComment;
    private String editorCover;
    private String _id;
    private boolean advertRead;

    /**
     * score is a double, so fractional ratings are kept. The class must be Serializable because it
     * is a field of the enclosing Serializable class; a non-serializable rating would make
     * serializing a book fail.
     */
    public static class RatingBean implements Serializable {
        private static final long serialVersionUID = -7083824681720293710L;

        private int count;
        private double score;

        public int getCount() {
            return count;
        }

        public double getScore() {
            return this.score;
        }

        public void setCount(int count2) {
            this.count = count2;
        }

        public void setScore(double score2) {
            this.score = score2;
        }
    }


    public String getAuthor() {
        return author;
    }

    public String getBigCover() {
        return this.bigCover;
    }

    public String getBookIndicator() {
        return this.bookIndicator;
    }

    public int getBuyType() {
        return this.buyType;
    }

    public int getChaptersCount() {
        return this.chaptersCount;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCopyrightDesc() {
        return copyrightDesc;
    }

    public String getCover() {
        return cover;
    }

    public float getDiscount() {
        return this.discount;
    }

    public String getEditor() {
        return this.editor;
    }

    public String getEditorComment() {
        return this.editorComment;
    }

    public String getEditorCover() {
        return this.editorCover;
    }

    public String getEditorDate() {
        return this.editorDate;
    }

    public String getEditorTitle() {
        return this.editorTitle;
    }

    /**
     * Concatenates IMG_BASE_URL, the cover path and "-coverxxl", e.g. a cover of "/a.jpg" gives
     * IMG_BASE_URL + "/a.jpg-coverxxl"; a null cover is written as the text "null" by string
     * concatenation.
     */
    public String getFullCover() {
        return ApiService.IMG_BASE_URL + getCover() + "-coverxxl";
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public int getLatelyFollower() {
        return latelyFollower;
    }

    public String getMajorCate() {
        return majorCate;
    }

    public String getMinorCate() {
        return this.minorCate;
    }

    public String getPrice() {
        return this.price;
    }

    public BookRankBean getRank() {
        return this.rank;
    }

    public RatingBean getRating() {
        return this.rating;
    }

    public String getRecommendIntro() {
        return recommendIntro;
    }

    public String getRectangleCover() {
        return this.rectangleCover;
    }

    public double getRetentionRatio() {
        return this.retentionRatio;
    }

    public String getShortIntro() {
        return this.shortIntro;
    }

    public int getSizetype() {
        return this.sizetype;
    }

    public String getSuperscript() {
        return this.superscript;
    }


    public List<String> getTags() {
        return this.tags;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Never returns null: a missing date yields new Date(0), the epoch, so date formatting needs
     * no null check, but such books sort as the oldest.
     */
    public Date getUpdated() {
        return this.updated == null ? new Date(0) : this.updated;
    }

    public BookVideosBean getVideo() {
        return this.video;
    }

    public int getWordCount() {
        return this.wordCount;
    }

    public String get_id() {
        return _id;
    }

    public boolean isAdvertRead() {
        return this.advertRead;
    }

    public boolean isAllowFree() {
        return allowFree;
    }

    public boolean isAllowMonthly() {
        return allowMonthly;
    }

    public boolean isAllowVoucher() {
        return allowVoucher;
    }

    /**
     * True only when SystemUtils.AppUtils.isBlank reports superscript as not blank and it equals
     * "exclusive" exactly; the comparison is case-sensitive, so "Exclusive" gives false.
     */
    public boolean isExclusive() {
        if (!SystemUtils.AppUtils.isBlank(this.superscript)) {
            return this.superscript.equals("exclusive");
        }
        return false;
    }

    public boolean isFineBook() {
        return isFineBook;
    }

    /**
     * Same test as isExclusive against "firstlaunch"; since superscript holds one string, the two
     * checks are never both true.
     */
    public boolean isFirstLaunch() {
        if (!SystemUtils.AppUtils.isBlank(this.superscript)) {
            return this.superscript.equals("firstlaunch");
        }
        return false;
    }

    public boolean isHasCp() {
        return this.hasCp;
    }

    /**
     * Stored as given; no other member of this class reads or changes advertRead.
     */
    public void setAdvertRead(boolean isadvertRead) {
        this.advertRead = isadvertRead;
    }

    public boolean isIsSerial() {
        return this.isSerial;
    }

    public boolean is_gg() {
        return this._gg;
    }

    public void setAllowFree(boolean allowFree2) {
        this.allowFree = allowFree2;
    }

    public void setAllowMonthly(boolean allowMonthly2) {
        this.allowMonthly = allowMonthly2;
    }

    public void setAllowVoucher(boolean allowVoucher2) {
        this.allowVoucher = allowVoucher2;
    }

    public void setAuthor(String author2) {
        this.author = author2;
    }

    public void setBigCover(String bigCover2) {
        this.bigCover = bigCover2;
    }

    public void setBookIndicator(String str) {
        this.bookIndicator = str;
    }

    public void setBuyType(int buyType2) {
        this.buyType = buyType2;
    }

    public void setChaptersCount(int chaptersCount2) {
        this.chaptersCount = chaptersCount2;
    }

    public void setContentType(String contentType2) {
        this.contentType = contentType2;
    }

    public void setCopyrightDesc(String str) {
        this.copyrightDesc = str;
    }

    public void setCover(String cover2) {
        this.cover = cover2;
    }

    public void setDiscount(float discount2) {
        this.discount = discount2;
    }

    public void setEditor(String editor2) {
        this.editor = editor2;
    }

    public void setEditorComment(String editorComment2) {
        this.editorComment = editorComment2;
    }

    public void setEditorCover(String editorCover2) {
        this.editorCover = editorCover2;
    }

    public void setEditorDate(String editorDate2) {
        this.editorDate = editorDate2;
    }

    public void setEditorTitle(String editorTitle2) {
        this.editorTitle = editorTitle2;
    }

    public void setFineBook(boolean isFineBook2) {
        this.isFineBook = isFineBook2;
    }

    public void setHasCp(boolean hasCp2) {
        this.hasCp = hasCp2;
    }

    public void setIsSerial(boolean z) {
        this.isSerial = z;
    }

    public void setLastChapter(String lastChapter2) {
        this.lastChapter = lastChapter2;
    }

    public void setLatelyFollower(int latelyFollower2) {
        this.latelyFollower = latelyFollower2;
    }

    public void setMajorCate(String majorCate2) {
        this.majorCate = majorCate2;
    }

    public void setMinorCate(String minorCate2) {
        this.minorCate = minorCate2;
    }

    public void setPrice(String price2) {
        this.price = price2;
    }

    public void setRank(BookRankBean rankBean) {
        this.rank = rankBean;
    }

    public void setRating(RatingBean ratingBean) {
        this.rating = ratingBean;
    }

    public void setRecommendIntro(String recommendIntro2) {
        this.recommendIntro = recommendIntro2;
    }

    public void setRectangleCover(String str) {
        this.rectangleCover = str;
    }

    public void setRetentionRatio(double retentionRatio2) {
        this.retentionRatio = retentionRatio2;
    }

    public void setShortIntro(String shortIntro2) {
        this.shortIntro = shortIntro2;
    }

    public void setSizetype(int sizetype2) {
        this.sizetype = sizetype2;
    }

    public void setSuperscript(String superscript2) {
        this.superscript = superscript2;
    }


    public void setTags(List<String> tags2) {
        this.tags = tags2;
    }

    public void setTitle(String title2) {
        this.title = title2;
    }

    /**
     * Accepts null; getUpdated then reports the epoch instead.
     */
    public void setUpdated(Date updated2) {
        this.updated = updated2;
    }

    public void setVideo(BookVideosBean bookVideosBean) {
        this.video = bookVideosBean;
    }

    /**
     * Stores the given int as the word count with no range check.
     */
    public void setWordCount(int str) {
        this.wordCount = str;
    }

    public void set_gg(boolean z) {
        this._gg = z;
    }

    public void set_id(String id) {
        this._id = id;
    }
}
